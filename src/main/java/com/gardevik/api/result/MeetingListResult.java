/*
 * Extends BaseResult directly with a list of MeetingInfo read from the list_data key, rather than
 * going through AbsListResult.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.MeetingInfo;
import com.gardevik.common.net.entity.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MeetingListResult extends BaseResult {


    /**
     * Gson leaves this at its null default when the payload has no list_data key.
     */
    @SerializedName("list_data")
    public ArrayList<MeetingInfo> list_data;

    private static final long serialVersionUID = -8252504826496917440L;

}
