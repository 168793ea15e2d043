/*
 * List response whose items are raw string-to-string maps, so each row keeps whatever keys the
 * server sends, plus a status flag.
 */
package com.gardevik.api.result;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class ScheduleDetailListResult extends AbsListResult<HashMap<String, String>>
{

    private static final long serialVersionUID = 7328635658641262232L;

    @SerializedName("status")
    public boolean status;

}
