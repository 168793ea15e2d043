/*
 * Data holder for one approval item mapped from JSON. Amounts such as total, price and discount,
 * and the dates, arrive as Strings, so any arithmetic or ordering needs an explicit parse first.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class ApprovalInfo implements BaseInfo {

	/**
	 * Pins the Java serialization stream version for this class.
	 */
	private static final long serialVersionUID = -4610020817723805094L;
	@SerializedName("accept_dt")
	public String accept_dt;
	@SerializedName("sales_name")
	public String sales_name;
	@SerializedName("approver")
	public String approver;
	@SerializedName("total")
	public String total;
	@SerializedName("order_id")
	public String order_id;
	@SerializedName("price")
	public String price;
	@SerializedName("order_num")
	public String order_num;
	@SerializedName("status")
	public String status;
	@SerializedName("org")
	public String org;
	@SerializedName("info")
	public String info;
	@SerializedName("approval_id")
	public String approval_id;
	@SerializedName("accnt_name")
	public String accnt_name;
	@SerializedName("approval_date")
	public String approval_date;
	@SerializedName("comments")
	public String comments;
	@SerializedName("discount")
	public String discount;
}
