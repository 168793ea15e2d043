/*
 * Holds one installation record as plain strings that callers read and write through getter and
 * setter pairs. Nothing is parsed or checked: times, status codes and identifiers stay text
 * exactly as they were set. Beyond the accessors, the only behavior is a toString that prints
 * every field. Gson maps JSON into the fields by their own names, except for the one field that
 * also accepts a second key.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class InstallInfo implements BaseInfo {
    /**
     * Java serialization compares this constant with the one stored in a stream when reading it
     * back, and refuses a stream written with a different value.
     */
    private static final long serialVersionUID = 1272835077293425584L;

    private String gst_type_name;           //安装类型
    private String gst_rep_no;              //安装单号
    /**
     * start_time and submit_dt are strings, so any ordering or date arithmetic has to parse them
     * first. Comparing them as strings only sorts correctly when both share one fixed-width
     * format.
     */
    private String start_time;              //上传开始时间
    private String cur_opr;                 //当前操作人
    private String select_soft;             //选择安装安装软件
    /**
     * ins_status and ins_status_desc are set independently, so nothing here keeps the code and its
     * text in step.
     */
    private String ins_status;              //状态代码
    private String gst_format;              //安装类型代码
    private String asset_desc;              // 资产描述
    private String submit_dt;               //  服务完工提交日期/审批通过日期
    /**
     * Gson fills this field from either the ins_status_desc key or the gst_erp_ins_status key. If
     * a response carries both, the one read last wins, and writing always uses ins_status_desc.
     */
    @SerializedName(value = "ins_status_desc", alternate = {"gst_erp_ins_status"})
    private String ins_status_desc;         //  安装状态
    private String gld_assetid;             // 资产编码
    private String gst_opr_system;          // 所属事业部
    private String ins_soft;                // 安装软件
    private String gst_oprid;               // 项目负责人
    private String name1;                   // 项目负责人姓名
    private String comments;                // 备注
    private String dept_desc;               // 所属部门
    private String gst_fault_content;       // 问题内容


    public String getGst_type_name() {
        return gst_type_name;
    }

    public void setGst_type_name(String gst_type_name) {
        this.gst_type_name = gst_type_name;
    }

    public String getGst_rep_no() {
        return gst_rep_no;
    }

    public void setGst_rep_no(String gst_rep_no) {
        this.gst_rep_no = gst_rep_no;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getCur_opr() {
        return cur_opr;
    }

    public void setCur_opr(String cur_opr) {
        this.cur_opr = cur_opr;
    }

    public String getSelect_soft() {
        return select_soft;
    }

    public void setSelect_soft(String select_soft) {
        this.select_soft = select_soft;
    }

    public String getIns_status() {
        return ins_status;
    }

    public void setIns_status(String ins_status) {
        this.ins_status = ins_status;
    }

    public String getGst_format() {
        return gst_format;
    }

    public void setGst_format(String gst_format) {
        this.gst_format = gst_format;
    }

    public String getAsset_desc() {
        return asset_desc;
    }

    public void setAsset_desc(String asset_desc) {
        this.asset_desc = asset_desc;
    }

    public String getSubmit_dt() {
        return submit_dt;
    }

    public void setSubmit_dt(String submit_dt) {
        this.submit_dt = submit_dt;
    }

    public String getIns_status_desc() {
        return ins_status_desc;
    }

    public void setIns_status_desc(String ins_status_desc) {
        this.ins_status_desc = ins_status_desc;
    }

    public String getGld_assetid() {
        return gld_assetid;
    }

    public void setGld_assetid(String gld_assetid) {
        this.gld_assetid = gld_assetid;
    }

    public String getGst_opr_system() {
        return gst_opr_system;
    }

    public void setGst_opr_system(String gst_opr_system) {
        this.gst_opr_system = gst_opr_system;
    }

    public String getIns_soft() {
        return ins_soft;
    }

    public void setIns_soft(String ins_soft) {
        this.ins_soft = ins_soft;
    }

    public String getGst_oprid() {
        return gst_oprid;
    }

    public void setGst_oprid(String gst_oprid) {
        this.gst_oprid = gst_oprid;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getDept_desc() {
        return dept_desc;
    }

    public void setDept_desc(String dept_desc) {
        this.dept_desc = dept_desc;
    }

    public String getGst_fault_content() {
        return gst_fault_content;
    }

    public void setGst_fault_content(String gst_fault_content) {
        this.gst_fault_content = gst_fault_content;
    }

    @Override
    public String toString() {
        // Each string value is wrapped in single quotes, so a null field prints as 'null' and
        // cannot be told apart from the four-letter string "null". For example, a record with only
        // gst_rep_no set to A1 prints gst_rep_no='A1' and 'null' for each of the other seventeen
        // fields.
        return "InstallInfo{" +
                "gst_type_name='" + gst_type_name + '\'' +
                ", gst_rep_no='" + gst_rep_no + '\'' +
                ", start_time='" + start_time + '\'' +
                ", cur_opr='" + cur_opr + '\'' +
                ", select_soft='" + select_soft + '\'' +
                ", ins_status='" + ins_status + '\'' +
                ", gst_format='" + gst_format + '\'' +
                ", asset_desc='" + asset_desc + '\'' +
                ", submit_dt='" + submit_dt + '\'' +
                ", ins_status_desc='" + ins_status_desc + '\'' +
                ", gld_assetid='" + gld_assetid + '\'' +
                ", gst_opr_system='" + gst_opr_system + '\'' +
                ", ins_soft='" + ins_soft + '\'' +
                ", gst_oprid='" + gst_oprid + '\'' +
                ", name1='" + name1 + '\'' +
                ", comments='" + comments + '\'' +
                ", dept_desc='" + dept_desc + '\'' +
                ", gst_fault_content='" + gst_fault_content + '\'' +
                '}';
    }
}
