/*
 * Holds the secret and server time returned by a GToken login, each behind a plain getter and
 * setter. The JSON key "server-time" contains a hyphen, so @SerializedName maps it onto
 * server_time.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

/**
 * GToken登录信息
 */
public class GTokenInfo implements BaseInfo {

    private static final long serialVersionUID = -1282805034424960106L;

    private String secret;
    @SerializedName(value = "server-time")
    private String server_time;

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getServer_time() {
        return server_time;
    }

    public void setServer_time(String server_time) {
        this.server_time = server_time;
    }

    @Override
    public String toString() {
        return "GTokenInfo{" +
                "secret='" + (secret == null ? null : "****") + '\'' +
                ", server_time='" + server_time + '\'' +
                '}';
    }
}
