/*
 * List response of ScheduleApprovalInfo items that also carries a boolean read from the JSON key
 * "status".
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.ScheduleApprovalInfo;
import com.google.gson.annotations.SerializedName;

public class ScheduleApprovalListResult extends AbsListResult<ScheduleApprovalInfo>
{

    private static final long serialVersionUID = -7127051922285415924L;

    @SerializedName("status")
    public boolean status;

}
