/*
 * Holds the basic user data obtained through a token: domain account, display name, phone and
 * secret, each behind a getter and setter. With no @SerializedName, Gson matches JSON keys to the
 * field names exactly, underscores included.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

/**
 * 通过token获得的用户基本信息
 */
public class GTokenUserInfo implements BaseInfo {

    private static final long serialVersionUID = -2631796811804042257L;

    private String domain_account;
    private String name_display;
    private String phone;
    private String secret;

    public String getDomain_account() {
        return domain_account;
    }

    public void setDomain_account(String domain_account) {
        this.domain_account = domain_account;
    }

    public String getName_display() {
        return name_display;
    }

    public void setName_display(String name_display) {
        this.name_display = name_display;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    @Override
    public String toString() {
        return "GTokenUserInfo{" +
                "domain_account='" + domain_account + '\'' +
                ", name_display='" + name_display + '\'' +
                ", phone='" + phone + '\'' +
                ", secret='" + (secret == null ? null : "****") + '\'' +
                '}';
    }
}
