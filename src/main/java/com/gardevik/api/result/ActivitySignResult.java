/*
 * Sign-in response whose fields Gson fills from JSON keys of the same names. Because seqnbr is an
 * int, a missing key leaves it 0, while missing strings stay null.
 */
package com.gardevik.api.result;

import com.gardevik.common.net.entity.BaseResult;
import com.google.gson.annotations.SerializedName;

public class ActivitySignResult extends BaseResult {
    private static final long serialVersionUID = 8588374229886945952L;
    @SerializedName("activity_id")
    public String activity_id;
    @SerializedName("activity_name")
    public String activity_name;
    @SerializedName("sub_activity")
    public String sub_activity;
    @SerializedName("signin_flag")
    public String signin_flag;
    @SerializedName("seqnbr")
    public int seqnbr;
}
