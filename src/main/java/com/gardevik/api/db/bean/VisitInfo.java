/*
 * Holds one visit record with account, opportunity, contact, timing, purpose and summary text,
 * plus lists built from inner classes. Several fields accept alternate JSON keys, so either naming
 * style fills the same field. A newly constructed instance starts with "N" flags and empty
 * key_action and key_effect lists, which stay in place when the JSON omits those keys.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VisitInfo implements BaseInfo
{
	private static final long serialVersionUID = -3507396422169675716L;
    
	//活动ID
	@SerializedName(value = "action_id", alternate = { "actionId" })
	public String action_id;

	@SerializedName("contact_id")
	public String contact_id;
	
	@SerializedName("contact_name")
	public String contact_name;
	
	//跟进目的
	@SerializedName("purpose")
	public String purpose;
	
	//内容点要点
	@SerializedName("comments")
	public String comments;

	/**
	 * Has no SerializedName, unlike comments, so it is filled only under its own name; the two
	 * fields are not linked.
	 */
	public String comment;
	
	//主题
	@SerializedName("topic")
	public String topic;
	
	//交付成果（list）
	@SerializedName(value = "content_list", alternate = { "delivery" })
	public ArrayList<VisitContentInfo> delivery;
	
	/**
	 * Inner rather than static, so each instance needs an enclosing VisitInfo; creating one in
	 * code reads visit.new VisitContentInfo().
	 */
	public final class VisitContentInfo implements BaseInfo
	{
		private static final long serialVersionUID = 8682654199152841494L;

		//交付内容
		@SerializedName("product")
		public String product;
		
		//作用效果
		@SerializedName("effect")
		public String effect;
		
		//跟进时效
		@SerializedName("close_date")
		public String close_date;
	}

	//商机成果
	@SerializedName("gains")
	public String gains;
	
	//类型
	@SerializedName("type")
	public String type;

	//记录ID
	@SerializedName("sign_id")
	public String sign_id;
	
	@SerializedName("accnt_id")
	public String account_id;
	
	//客户名称
	@SerializedName(value = "accnt_name", alternate = { "accntName" })
	public String accnt_name;
	
	//商机名称
	@SerializedName("opty_name")
	public String opty_name;
	
	//商机ID
	@SerializedName("opty_id")
	public String opty_id;

	//阶段
	@SerializedName("stage")
	public String stage;

	//开始时间
	@SerializedName(value="start_dt", alternate = { "start_date", "startDate" })
	public String start_dt;

	@SerializedName("sub_type")
	public String sub_type;

	@SerializedName("summary")
	public String summary;

	/**
	 * Starts as "N" and keeps it unless JSON or code sets it; an explicit null in the JSON
	 * replaces it.
	 */
	@SerializedName("construct_flag")
	public String construct_flag = "N";
	
	@SerializedName("overtime_flag")
	public String overtime_flag = "N";
	
	@SerializedName("key_action")
	public ArrayList<KeyActionInfo> key_action = new ArrayList<KeyActionInfo>();
	
	public final class KeyActionInfo implements BaseInfo
	{
		private static final long serialVersionUID = -1083243923819807054L;

		@SerializedName("action")
		public String action;
	}
	
	@SerializedName("key_effect")
	public ArrayList<KeyEffectInfo> key_effect = new ArrayList<KeyEffectInfo>();
	
	public final class KeyEffectInfo implements BaseInfo
	{
		private static final long serialVersionUID = -266470589328730352L;

		@SerializedName("effect")
		public String effect;
	}
	
}
