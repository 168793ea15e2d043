/*
 * List response of ScheduleNextNodeInfo items plus a boolean flag bound to the JSON key "status".
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.ScheduleNextNodeInfo;
import com.google.gson.annotations.SerializedName;

public class ScheduleNextNodeListResult extends AbsListResult<ScheduleNextNodeInfo>
{

    private static final long serialVersionUID = -570018413305333221L;

    @SerializedName("status")
    public boolean status;

}
