/*
 * Holds one schedule or workflow item read through Gson, as a flat set of String fields each bound
 * to a single key. The exceptions are start_time, which accepts three keys, and isNew, the only
 * non-String field. Nothing here parses the dates, amounts or url, so consumers get the text
 * exactly as sent.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 日程
 */
public class ScheduleInfo implements BaseInfo{

    /**
     * status : 1
     * created : 2017-11-14
     * id : 4344
     * flow_status : InProgress
     * flow_name : 员工报销
     * url : /webadmin/oa/formDetail.html?type=baoxiao&id=4344&pid=&petition=wait&formbh=
     * flow_id : BPB
     */

    private static final long serialVersionUID = 8447428951548630407L;
    @SerializedName("id")
    public String id;
    @SerializedName("status")
    public String status; //状态，1 :未读，2: 已读
    @SerializedName("created")
    public String created;  //创建时间 2017-10-18
    @SerializedName("creator")
    public String creator; //创建人
    @SerializedName("author")
    public String author; //创建人
    /**
     * creator, author and creator_id come from separate keys, and nothing in this class reconciles
     * them.
     */
    @SerializedName("creator_id")
    public String creator_id; //createor_id
    @SerializedName("auth")
    public String auth;
    @SerializedName("sy")
    public String sy;
    @SerializedName("fygsbm")
    public String fygsbm;
    @SerializedName("fygsbm_id")
    public String fygsbm_id;
    @SerializedName("bm")
    public String bm;
    @SerializedName("bm_id")
    public String bm_id;
    @SerializedName("ysje")
    public String ysje;
    @SerializedName("ccts")
    public String ccts;
    @SerializedName("isbx")
    public String isbx;
    @SerializedName("cwbm")
    public String cwbm;
    @SerializedName("fhsj")
    public String fhsj;
    @SerializedName("fygsgs")
    public String fygsgs;
    @SerializedName("fygsgs_id")
    public String fygsgs_id;
    @SerializedName("ejspr")
    public String ejspr;
    @SerializedName("ejspr_id")
    public String ejspr_id;
    @SerializedName("yjspr")
    public String yjspr;
    @SerializedName("modificator")
    public String modificator;
    @SerializedName("modified")
    public String modified;
    @SerializedName("wf_type")
    public String wf_type;
    @SerializedName("flow_status")
    public String flow_status; //状态，和status不同，它是流程的状态
    @SerializedName("title")
    public String title; //日程名称
    @SerializedName("flow_name")
    public String flow_name; //流程名称，比如有员工出差，员工报销
    /**
     * url is a relative path with its own query string in the sample above. It is kept as text,
     * and no base address is attached in this class.
     */
    @SerializedName("url")
    public String url;
    @SerializedName("flow_id")
    public String flow_id;
    @SerializedName("yjspr_id")
    public String yjspr_id;
    @SerializedName("creator_name")
    public String creator_name;
    @SerializedName("work_id")
    public String work_id;
    @SerializedName("sqr")
    public String sqr;
    @SerializedName("sqr_id")
    public String sqr_id;
    @SerializedName("sqrq")
    public String sqrq;
    @SerializedName("zdr")
    public String zdr;
    @SerializedName("zdr_id")
    public String zdr_id;
    @SerializedName("yszx")
    public String yszx;
    @SerializedName("yszx_bh")
    public String yszx_bh;
    @SerializedName("formbh")
    public String formbh;
    /**
     * Gson reads "start_time", "send_time" or "startTime" into this field and writes it back only
     * as "start_time". If a payload holds more than one of them, the last one read wins.
     */
    @SerializedName(alternate = {"send_time", "startTime"}, value = "start_time")
    public String start_time;
    @SerializedName("cfsj")
    public String cfsj;
    /**
     * isNew is a primitive boolean, so a payload without "isNew" leaves it false.
     */
    @SerializedName("isNew")
    public boolean isNew;
    @SerializedName("flow_status_desc")
    public String flow_status_desc;
    @SerializedName("lsh")
    public String lsh;
}
