/*
 * Describes one image for JSON exchange, with a name, a thumbnail URL and a full-size URL, plus an
 * isOriginal flag.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class DodImageInfo implements BaseInfo {


    private static final long serialVersionUID = -4962046519302135125L;

    /**
     * image_name : image01
     */

    public DodImageInfo() {
        // Sets the flag to false on every construction, including when Gson creates the object
        // through this no-arg constructor. A payload containing "isOriginal" can still overwrite
        // it afterwards.
        isOriginal = false;
    }

    @SerializedName("image_name")
    public String image_name;

    @SerializedName("thumbnail_url")
    public String thumbnail_url;

    @SerializedName("image_url")
    public String image_url;

    /**
     * This field has no annotation, so Gson maps it under the key "isOriginal".
     */
    public boolean isOriginal;

    @Override
    public String toString() {
        return "DodImageInfo{" +
                "image_name='" + image_name + '\'' +
                ", thumbnail_url='" + thumbnail_url + '\'' +
                ", image_url='" + image_url + '\'' +
                ", isOriginal=" + isOriginal +
                '}';
    }
}
