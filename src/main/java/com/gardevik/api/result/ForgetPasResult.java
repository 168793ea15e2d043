/*
 * Result carrying just a phone string read from the phone key, next to what BaseResult declares.
 */
package com.gardevik.api.result;

import com.gardevik.common.net.entity.BaseResult;
import com.google.gson.annotations.SerializedName;

public class ForgetPasResult extends BaseResult{
    private static final long serialVersionUID = 4990022173083741008L;

    @SerializedName("phone")
    public String phone;

}
