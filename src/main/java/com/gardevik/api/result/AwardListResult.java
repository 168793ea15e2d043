/*
 * List response of AwardsResultInfo entries that also carries one top-level award_name string from
 * the same JSON.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.AwardsResultInfo;
import com.google.gson.annotations.SerializedName;

public class AwardListResult extends AbsListResult<AwardsResultInfo> {
    private static final long serialVersionUID = -2405669135352093938L;
    @SerializedName("award_name")
    public String award_name;
}
