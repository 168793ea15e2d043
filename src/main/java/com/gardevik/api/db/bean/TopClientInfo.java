/*
 * Holds one account record read from JSON keys that match the field names, covering identity,
 * location, parent linkage and a sub-account count. Every field is a String, and a key missing
 * from the JSON leaves its field null. toString prints all ten fields.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class TopClientInfo implements BaseInfo
{
	private static final long serialVersionUID = -7586257795645963219L;
	
	@SerializedName("login")
	public String login;
	
	@SerializedName("accnt_id")
	public String accnt_id;
	
	@SerializedName("accnt_name")
	public String accnt_name;
	
	@SerializedName("address")
	public String address;
	
	@SerializedName("par_accnt")
	public String par_accnt;
	
	@SerializedName("crm_accnt_num")
	public String crm_accnt_num;
	
	@SerializedName("province")
	public String province;
	
	@SerializedName("city")
	public String city;
	
	/**
	 * Kept as text, so a value such as "12" must be parsed before any arithmetic, and a
	 * non-numeric value makes Integer.parseInt throw.
	 */
	@SerializedName("sub_accnt_count")
	public String sub_accnt_count;
	
	@SerializedName("type")
	public String type;

	@Override
	public String toString() {
		return "TopClientInfo{" +
				"login='" + login + '\'' +
				", accnt_id='" + accnt_id + '\'' +
				", accnt_name='" + accnt_name + '\'' +
				", address='" + address + '\'' +
				", par_accnt='" + par_accnt + '\'' +
				", crm_accnt_num='" + crm_accnt_num + '\'' +
				", province='" + province + '\'' +
				", city='" + city + '\'' +
				", sub_accnt_count='" + sub_accnt_count + '\'' +
				", type='" + type + '\'' +
				'}';
	}
}
