/*
 * Response that carries two reward strings, a flag and a result, on top of the fields it inherits
 * from BaseResult.
 */
package com.gardevik.api.result;

import com.gardevik.common.net.entity.BaseResult;
import com.google.gson.annotations.SerializedName;

public class ShakeResult extends BaseResult
{

    private static final long serialVersionUID = 4746885222065777288L;

    @SerializedName("reward_flag")
    public String reward_flag;

    @SerializedName("reward_result")
    public String reward_result;

}
