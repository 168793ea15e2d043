/*
 * Carries one selectable feedback option parsed from JSON: three text values under keys equal to
 * their field names, plus a select flag that Gson maps under "select".
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class FeedBackValueInfo implements BaseInfo {

    private static final long serialVersionUID = -7725934312512493736L;

    @SerializedName(value = "short_descr")
    public String short_descr;

    @SerializedName(value = "long_descr")
    public String long_descr;

    @SerializedName(value = "field_value")
    public String field_value;

    public boolean select;
}
