/*
 * Holds one contact person of a customer as thirteen public String fields, each filled by Gson
 * from the JSON key named in its @SerializedName. Every key here equals its field name, so
 * renaming a field in Java leaves the JSON keys unchanged, while editing an annotation value
 * changes them. Values such as attitude, relation and role stay as received, and nothing here
 * turns them into labels.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class BIMContactsInfo implements BaseInfo {

    private static final long serialVersionUID = 5866543993855334917L;

    /**
     * 联系人ID
     */
    @SerializedName("contact_id")
    public String contact_id;

    /**
     * 联系人名称
     */
    @SerializedName("contact_name")
    public String contact_name;

    /**
     * 所属部门
     */
    @SerializedName("department")
    public String department;

    /**
     * 职务
     */
    @SerializedName("job_title")
    public String job_title;

    /**
     * 联系人电话
     */
    @SerializedName("phone_num")
    public String phone_num;

    /**
     * 所属客户
     */
    @SerializedName("accnt_name")
    public String accnt_name;

    /**
     * 与我们关系
     */
    @SerializedName("relation")
    public String relation;

    /**
     * 对我们态度
     */
    @SerializedName("attitude")
    public String attitude;

    /**
     * 态度说明
     */
    @SerializedName("attitude_reason")
    public String attitude_reason;

    /**
     * 性别
     */
    @SerializedName("sex")
    public String sex;

    /**
     * 决策角色
     */
    @SerializedName("role")
    public String role;

    /**
     * 贡献度
     */
    @SerializedName("feedback_type")
    public String feedback_type;

    /**
     * 备注
     */
    @SerializedName("comments")
    public String comments;
}
