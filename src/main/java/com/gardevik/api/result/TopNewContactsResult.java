/*
 * Response that carries one contact_id string beside the fields it inherits from BaseResult.
 */
package com.gardevik.api.result;

import com.gardevik.common.net.entity.BaseResult;
import com.google.gson.annotations.SerializedName;

public class TopNewContactsResult extends BaseResult
{

    private static final long serialVersionUID = -4458956822821594389L;

    @SerializedName("contact_id")
    public String contact_id;
}
