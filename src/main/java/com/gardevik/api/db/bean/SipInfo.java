/*
 * Carries three strings under the JSON keys auth_flag, sip_handle and sip_password, with getters
 * and setters that neither check nor convert values.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class SipInfo implements BaseInfo
{
	private static final long serialVersionUID = -6620351115898073854L;
	
	/**
	 * Each SerializedName repeats its field name, so renaming a Java field leaves the JSON key
	 * unchanged.
	 */
	@SerializedName("auth_flag")
	public String auth_flag;
	
	@SerializedName("sip_handle")
	public String sip_handle;
	
	@SerializedName("sip_password")
	public String sip_password;

	public String getAuth_flag() {
		return auth_flag;
	}

	public void setAuth_flag(String auth_flag) {
		this.auth_flag = auth_flag;
	}

	public String getSip_handle() {
		return sip_handle;
	}

	public void setSip_handle(String sip_handle) {
		this.sip_handle = sip_handle;
	}

	public String getSip_password() {
		return sip_password;
	}

	public void setSip_password(String sip_password) {
		this.sip_password = sip_password;
	}
	
}
