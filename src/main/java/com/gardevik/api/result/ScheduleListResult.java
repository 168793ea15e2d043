/*
 * List of ScheduleInfo items with a status flag that starts as true instead of Java's default
 * false.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.ScheduleInfo;
import com.google.gson.annotations.SerializedName;

public class ScheduleListResult extends AbsListResult<ScheduleInfo>
{

    private static final long serialVersionUID = -326568487960891610L;

    @SerializedName("status")
    public boolean status = true;
}
