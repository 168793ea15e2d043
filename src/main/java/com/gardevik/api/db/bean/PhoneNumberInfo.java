/*
 * Wraps a single String that Gson reads from and writes to the JSON key complementNumber.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class PhoneNumberInfo implements BaseInfo {
    private static final long serialVersionUID = 761865802833115838L;

    @SerializedName("complementNumber")
    public String complementNumber;
}
