/*
 * List response whose items are LinkedHashMaps, which keep each row's keys in the order the JSON
 * gives them, plus a status flag.
 */
package com.gardevik.api.result;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;

public class WindowListResult extends AbsListResult<LinkedHashMap<String, String>>
{

    private static final long serialVersionUID = 6276675702108607461L;

    @SerializedName("status")
    public boolean status;

}
