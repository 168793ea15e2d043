/*
 * Detail response with an untyped Object payload plus three strings, secret, server_time and
 * verify_code, each bound to the JSON key of the same name.
 */
package com.gardevik.api.result;

import com.google.gson.annotations.SerializedName;

public class TwoFactorAuthResult extends AbsDetailResult<Object>
{
    private static final long serialVersionUID = 3692066766575075802L;

    @SerializedName("secret")
    public String secret;
    @SerializedName("server_time")
    public String server_time;
    @SerializedName("verify_code")
    public String verify_code;
}
