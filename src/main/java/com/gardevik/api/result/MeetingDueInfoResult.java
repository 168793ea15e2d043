/*
 * Adds one MeetingDueInfo to BaseResult, read from the JSON key detail.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.MeetingDueInfo;
import com.gardevik.common.net.entity.BaseResult;
import com.google.gson.annotations.SerializedName;

public class MeetingDueInfoResult extends BaseResult {

    private static final long serialVersionUID = 7449659246881383150L;

    /**
     * The field name info differs from the key, so this annotation is what maps it.
     */
    @SerializedName("detail")
    public MeetingDueInfo info;
}
