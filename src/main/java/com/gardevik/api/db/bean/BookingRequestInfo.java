/*
 * Carries the fields of a meal order request, written by Gson under the key in each
 * @SerializedName. It shares most keys with BookingInfo, but it sends the employee as emplid
 * instead of order_emplid and adds delivery_location. It has no order_id, order_status or
 * order_time, which BookingInfo carries. The ints order_count and order_money stay 0 when unset.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class BookingRequestInfo implements BaseInfo {

    private static final long serialVersionUID = -1243053522806357312L;

    /**
     * 员工ID
     */
    @SerializedName("emplid")
    public String emplid;
    /**
     * 预订日期
     */
    @SerializedName("order_date")
    public String order_date;
    /**
     * 订单类型
     */
    @SerializedName("order_type")
    public String order_type;

    /**
     * 订单份数
     */
    @SerializedName("order_count")
    public int order_count;

    /**
     * 单价
     */
    @SerializedName("order_money")
    public int order_money;
    /**
     * 配送时间  i 午餐 +  j晚餐 + k二份午餐 + l二份晚餐
     */
    @SerializedName("delivery_time")
    public String delivery_time;
    /**
     * 联系电话
     */
    @SerializedName("order_phone")
    public String order_phone;
    /**
     * 费用归属
     */
    @SerializedName("cost_belong")
    public String cost_belong;

    /**
     * 备注
     */
    @SerializedName("comments")
    public String comments;

    /**
     * 配送地点
     */
    @SerializedName("delivery_location")
    public String delivery_location;
}
