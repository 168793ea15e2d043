/*
 * Data holder for one activity read from JSON. Flags, counts and timestamps are all kept as
 * Strings, and the sign-up subjects are nested in listdata as a list of SignUpSubjectInfo that
 * Gson builds element by element.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ActivityInfo implements BaseInfo {
	/**
	 * Pins the Java serialization stream version for this class.
	 */
	private static final long serialVersionUID = 4224335868746323120L;
	@SerializedName("activity_id")
	public String activity_id;
	@SerializedName("start_dttm")
	public String start_dttm;
	@SerializedName("end_dttm")
	public String end_dttm;
	@SerializedName("activity_name")
	public String activity_name;
	@SerializedName("activity_icon")
	public String activity_icon;
	@SerializedName("cur_signin")
	public String cur_signin;
	@SerializedName("summary")
	public String summary;
	@SerializedName("seat")
	public String seat;
	@SerializedName("shake_flag")
	public String shake_flag;
	@SerializedName("speak_flag")
	public String speak_flag;
	@SerializedName("reward_flag")
	public String reward_flag;
	@SerializedName("award_flag")
	public String award_flag;
	@SerializedName("background_img")
	public String background_img;
	@SerializedName("activity_type")
	public String activity_type;

	@SerializedName("join_num")
	public String join_num;
	@SerializedName("is_join")
	public String is_join;
	@SerializedName("is_answer")
	public String is_answer;
	/**
	 * Gson leaves this null when the key is absent from the JSON, so callers must check it before
	 * iterating.
	 */
	@SerializedName("listdata")
	public ArrayList<SignUpSubjectInfo> listdata;

	@Override
	public String toString() {
		return "ActivityInfo{" +
				"activity_id='" + activity_id + '\'' +
				", start_dttm='" + start_dttm + '\'' +
				", end_dttm='" + end_dttm + '\'' +
				", activity_name='" + activity_name + '\'' +
				", activity_icon='" + activity_icon + '\'' +
				", cur_signin='" + cur_signin + '\'' +
				", summary='" + summary + '\'' +
				", seat='" + seat + '\'' +
				", shake_flag='" + shake_flag + '\'' +
				", speak_flag='" + speak_flag + '\'' +
				", reward_flag='" + reward_flag + '\'' +
				", award_flag='" + award_flag + '\'' +
				", background_img='" + background_img + '\'' +
				", activity_type='" + activity_type + '\'' +
				'}';
	}
}
