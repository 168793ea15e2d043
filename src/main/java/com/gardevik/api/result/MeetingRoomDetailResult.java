/*
 * Adds to BaseResult one MeetingInfo read from the detail key, the same bean that
 * MeetingListResult carries in its list.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.MeetingInfo;
import com.gardevik.common.net.entity.BaseResult;
import com.google.gson.annotations.SerializedName;

public class MeetingRoomDetailResult extends BaseResult {

    private static final long serialVersionUID = 8062303824939280167L;

    @SerializedName("detail")
    public MeetingInfo detail;

    @Override
    public String toString() {
        // Uses MeetingInfo's own toString for the detail text, and a missing detail prints as
        // null.
        return "MeetingRoomDetailResult{" +
                "detail=" + detail +
                '}';
    }
}
