/*
 * Holds one record from either a sign-in list or a reward list. The alternate keys let Gson fill
 * signin_dttm from reward_dttm, sub_activity from reward_src and sub_activity_id from reward_name,
 * so one class parses both shapes.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class ActivityRecordInfo implements BaseInfo {
	private static final long serialVersionUID = 8388208733185206516L;
	@SerializedName(value = "signin_dttm", alternate = "reward_dttm")
	public String signin_dttm;
	@SerializedName("signin_result")
	public String signin_result;
	@SerializedName(value = "sub_activity", alternate = "reward_src")
	public String sub_activity;
	@SerializedName(value = "sub_activity_id", alternate = "reward_name")
    public String sub_activity_id;
	@SerializedName("start_date")
	public String start_date;
	@SerializedName("start_time")
	public String start_time;
	@SerializedName("end_time")
	public String end_time;
    @SerializedName("signin_flag")
    public String signin_flag;
    @SerializedName("prize_flag")
    public String prize_flag;
}
