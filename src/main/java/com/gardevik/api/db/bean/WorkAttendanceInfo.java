/*
 * Holds one day's attendance: date, weekday, start and end times and a result from JSON keys.
 * leave_result, final_status and an integer type go under their own names. toString prints all
 * eight fields.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class WorkAttendanceInfo implements BaseInfo
{
	private static final long serialVersionUID = 7083821566737627817L;
    
	@SerializedName("att_date")
	public String att_date;
	
	@SerializedName("day_ofweek")
	public String day_ofweek;
	
	@SerializedName("start_time")
	public String start_time;
	
	@SerializedName("end_time")
	public String end_time;
	
	@SerializedName("final_result")
	public String final_result;

   	//出差或请假审批结果
	public String leave_result;

	// 最终考勤结果
	public String final_status;
	
	/**
	 * Defaults to 0 when nothing sets it.
	 */
	public int type;

	@Override
	public String  toString( ) {
		return "WorkAttendanceInfo{" +
				"att_date='" + att_date + '\'' +
				", day_ofweek='" + day_ofweek + '\'' +
				", start_time='" + start_time + '\'' +
				", end_time='" + end_time + '\'' +
				", final_result='" + final_result + '\'' +
				", leave_result='" + leave_result + '\'' +
				", final_status='" + final_status + '\'' +
				", type=" + type +
				'}';
	}
}
