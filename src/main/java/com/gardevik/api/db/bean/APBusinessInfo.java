/*
 * Plain data holder filled from JSON. Each @SerializedName gives the key a field is read from and
 * written to, and every value, counts and dates included, is kept as a String, so callers parse
 * numbers and dates themselves.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class APBusinessInfo implements BaseInfo {
	/**
	 * Pins the Java serialization stream version for this class.
	 */
	private static final long serialVersionUID = 1334312886978114662L;
	@SerializedName("company")
	public String company;
	@SerializedName("order_num")
	public String order_num;
	@SerializedName("ap_num")
	public String ap_num;
	@SerializedName("dog_num")
	public String dog_num;
	@SerializedName("status")
	public String status;
	@SerializedName("prog_name")
	public String prog_name;
	@SerializedName("latest_use_date")
	public String latest_use_date;
	@SerializedName("contact")
	public String contact;
	@SerializedName("cellphone")
	public String cellphone;
	@SerializedName("created")
	public String created;
	@SerializedName("login")
	public String login;
	@SerializedName("opty_id")
	public String opty_id;
	@SerializedName("cust_name")
	public String cust_name;
	@SerializedName("phone")
	public String phone;
	@SerializedName("org")
	public String org;
	@SerializedName("ap_type")
	public String ap_type;
	@SerializedName("accnt_name")
	public String accnt_name;
}
