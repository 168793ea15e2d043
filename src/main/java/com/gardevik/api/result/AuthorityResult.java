/*
 * Response carrying a list of AuthInfo and a version string. The list is read from the capitalized
 * JSON key Model, not from models.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.AuthInfo;
import com.gardevik.common.net.entity.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AuthorityResult extends BaseResult {
    private static final long                      serialVersionUID = 1449343575046933553L;

    @SerializedName("Model")
    public ArrayList<AuthInfo> models;

    @SerializedName("version")
    public String version;
}
