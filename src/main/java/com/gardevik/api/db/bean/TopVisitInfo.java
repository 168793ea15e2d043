/*
 * Holds one visit or follow-up record with contact details, timing, content, feedback and an
 * account id, all as strings under same-named JSON keys. It has two date fields, start_dt and
 * start_date, each filled from its own key; no method relates them or parses their text.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class TopVisitInfo implements BaseInfo
{
	private static final long serialVersionUID = -8223785916470995736L;
	
	@SerializedName("style")
	public String style;
	
	@SerializedName("relation")
	public String relation;
	
	@SerializedName("status")
	public String status;
	
	@SerializedName("phone")
	public String phone;
	
	@SerializedName("last_name")
	public String last_name;
	
	@SerializedName("record")
	public String record;
	
	@SerializedName("start_dt")
	public String start_dt;
	
	@SerializedName("effect")
	public String effect;
	
	@SerializedName("contact_id")
	public String contact_id;
	
	@SerializedName("feedback")
	public String feedback;

	//反馈日期
	@SerializedName("start_date")
	public String start_date;

	//内容
	@SerializedName("note")
	public String note;

	//活动ID
	@SerializedName("activity_id")
	public String activity_id;

	@SerializedName("job_title")
	public String job_title;

	@SerializedName("purpose")
	public String purpose;

	@SerializedName("accnt_id")
	public String accnt_id;

	//联系人重要度
	@SerializedName("important")
	public String important;

}
