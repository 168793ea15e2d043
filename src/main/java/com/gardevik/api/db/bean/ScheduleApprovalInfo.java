/*
 * Holds one entry of a workflow's processing record, with five String fields each bound by
 * @SerializedName to the key of the same name; user_name is the one not shown in the sample above.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 处理记录
 */
public class ScheduleApprovalInfo implements BaseInfo{

    /**
     * node_name : 主办
     * action_name : 提交
     * comment : 深圳阿斯顿发
     * action_time : 2017-11-28 14:15:44
     */

    private static final long serialVersionUID = -2430225594943996902L;
    @SerializedName("node_name")
    public String node_name;
    @SerializedName("action_name")
    public String action_name;
    @SerializedName("user_name")
    public String user_name;
    @SerializedName("comment")
    public String comment;
    @SerializedName("action_time")
    public String action_time;
}
