/*
 * Detail response for a NoticeInfo that also carries the notice text and a background colour as
 * top-level JSON fields.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.NoticeInfo;
import com.google.gson.annotations.SerializedName;

public class NoticeDetailResult extends AbsDetailResult<NoticeInfo> {


    private static final long serialVersionUID = 5755992366299128729L;

    @SerializedName("content")
    public String content;

    @SerializedName("background_color")
    public String background_color;


}
