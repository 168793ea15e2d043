/*
 * Holds one work order as strings under same-named JSON keys: identifiers, status, dates, contact
 * and address, content, problem, result and feedback. Dates stay as text, so ordering by start_dt,
 * accept_dt or end_dt needs parsing. With no methods, missing keys leave their fields null.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class WorkOrderInfo implements BaseInfo
{
	private static final long serialVersionUID = -8488052481618460297L;

    //工单类型
    @SerializedName("sr_type")
    public String sr_type;

    //工单ID
    @SerializedName("sr_id")
    public String sr_id;

    @SerializedName("feedback")
    public String feedback;

    @SerializedName("end_dt")
    public String end_dt;

	@SerializedName("phone_num")
	public String phone_num;
    
    //工单编号
    @SerializedName("sr_num")
    public String sr_num;

    //执行内容
    @SerializedName("content")
    public String content;

    @SerializedName("contact")
    public String contact;

    @SerializedName("accept_dt")
    public String accept_dt;

    //地址
    @SerializedName("address")
    public String address;

    //结果
    @SerializedName("result")
    public String result;

    @SerializedName("satisfy")
    public String satisfy;

    @SerializedName("accnt_name")
    public String accnt_name;

    @SerializedName("start_dt")
    public String start_dt;

    @SerializedName("problem")
    public String problem;

    @SerializedName("sales_name")
    public String sales_name;

    @SerializedName("status")
    public String status;

    //工单类型
    @SerializedName("type")
    public String type;

    @SerializedName("loc")
    public String loc;

    @SerializedName("reason")
    public String reason;
}
