/*
 * Holds one collaboration task read through Gson: its label, description, status, timing, form
 * title, handler and a list of CollaborationFileInfo attachments. The no-argument constructor
 * fills files with an empty list, so a new instance, or one read from JSON without a files key,
 * can be iterated without a null check.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * task_status starts as "" rather than null, so a check like task_status.equals("WAIT") on a new
 * instance returns false instead of throwing.
 */
public class CollaborationInfo implements BaseInfo {

    private static final long serialVersionUID = 5231011979963068619L;

    public CollaborationInfo() {
        files = new ArrayList<CollaborationFileInfo>();
    }

    /**
     * [客户协作] Y 、 [拜访协作] VISIT  、 [邮件协作] EMAIL
     */
    @SerializedName("label_list")
    public String label_list;

    /**
     * 各种描述
     */
    @SerializedName("descr")
    public String descr;

    /**
     * 协作任务状态
     * WAIT、等待、CANCEL、取消、COMPLETE、完成
     */
    @SerializedName("task_status")
    public String task_status = "";

    /**
     * 协作任务状态详细描述
     */
    @SerializedName("task_status_desc")
    public String task_status_desc;

    /**
     * 协作开始时间
     */
    @SerializedName("start_time")
    public String start_time;

    /**
     * 协作执行完成时间
     */
    @SerializedName("submit_date")
    public String submit_date;

    /**
     * 协作单据标题
     */
    @SerializedName("form_title")
    public String form_title;

    /**
     * 协作单据编号
     */
    @SerializedName("task_no")
    public String task_no;

    /**
     * 当前任务的处理人ID
     */
    @SerializedName("current_oprid")
    public String current_oprid;

    @SerializedName("pass_48h_flag")
    public String pass_48h_flag;

    /**
     * 协作协同类型
     */
    @SerializedName("is_notice")
    public String is_notice;

    /**
     * 协作附件信息
     */
    @SerializedName("files")
    public ArrayList<CollaborationFileInfo> files;

    @Override
    public String toString() {
        // Prints every field except pass_48h_flag for logging. files is printed by ArrayList's
        // toString, which calls CollaborationFileInfo.toString on each entry, so attachment data
        // stays out of the output.
        return "CollaborationInfo{" +
                "label_list='" + label_list + '\'' +
                ", task_status='" + task_status + '\'' +
                ", task_status_desc='" + task_status_desc + '\'' +
                ", start_time='" + start_time + '\'' +
                ", submit_date='" + submit_date + '\'' +
                ", form_title='" + form_title + '\'' +
                ", task_no='" + task_no + '\'' +
                ", current_oprid='" + current_oprid + '\'' +
                ", descr='" + descr + '\'' +
                ", is_notice='" + is_notice + '\'' +
                ", files=" + files +
                '}';
    }
}
