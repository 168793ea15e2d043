/*
 * Carries one schedule entry as public fields: creator, director, participants, date, time span,
 * location, type, title, summary and reminder values. Each field maps to the JSON key of the same
 * name.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DailyInfo implements BaseInfo {

    private static final long serialVersionUID = -6283815639855478383L;

    @SerializedName("create_oprid")
    public String create_oprid;

    @SerializedName("director")
    public String director;

    @SerializedName("director_name")
    public String director_name;

    @SerializedName("director_photo")
    public String director_photo;

    @SerializedName("end_time")
    public String end_time;

    @SerializedName("location")
    public String location;

    /**
     * Null when the payload has no "participant" key.
     */
    @SerializedName("participant")
    public ArrayList<EmployeeInfo> participant;

    @SerializedName("sche_date")
    public String sche_date;

    @SerializedName("sche_id")
    public String sche_id;

    @SerializedName("sche_type")
    public String sche_type;

    @SerializedName("start_time")
    public String start_time;

    @SerializedName("summary")
    public String summary;

    @SerializedName("title")
    public String title;

    /**
     * Gson builds this class through its implicit no-arg constructor, so these initializers run
     * first. A payload without these keys keeps "101" and "无", and any value in the payload
     * overwrites them.
     */
    @SerializedName("rem_time_value")
    public String rem_time_value = "101";

    @SerializedName("rem_time_value_desc")
    public String rem_time_value_desc = "无";

}
