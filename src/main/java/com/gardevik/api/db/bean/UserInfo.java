/*
 * Holds one employee profile from JSON: identity, department, job, contact and photo details, all
 * strings. It has no methods, so keys missing from the JSON leave their fields null.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class UserInfo implements BaseInfo
{
	private static final long serialVersionUID = 2299425070134735901L;
    
	@SerializedName("empl_name")
	public String empl_name;
	
	@SerializedName("emplid")
	public String emplid;
	
	@SerializedName("deptid")
	public String deptid;
	
	@SerializedName("jobcode_descr")
	public String jobcode_descr;

	@SerializedName("photo_url")
	public String photo_url;
	
	@SerializedName("extension")
	public String extension;
	
	@SerializedName("phone")
	public String phone;

	@SerializedName("domain_account")
	public String domain_account;
	
	/**
	 * The Java name differs from the JSON key: setid is filled from "setid_dept", so searching the
	 * JSON for "setid" finds nothing.
	 */
	@SerializedName("setid_dept")
	public String setid;
	
	@SerializedName("full_dept_id")
	public String full_dept_id;
	
	@SerializedName("dept_descr")
	public String dept_descr;
	
	@SerializedName("full_dept_descr")
	public String full_dept_descr;
	
	@SerializedName("manager_id")
	public String manager_id;
	
	@SerializedName("oprid")
	public String oprid;
	
	@SerializedName("sex")
	public String sex;
	
	@SerializedName("email")
	public String email;
	
}
