/*
 * Holds one meal order as returned by the server, each field filled by Gson from the JSON key in
 * its @SerializedName. The field getSpare_field3 maps to the key spare_field3, so the Java name
 * and the key differ, and code must use it as a field, not a getter. order_count and order_money
 * are ints: a missing key leaves 0, and a fractional JSON number such as 12.5 makes Gson fail
 * rather than round.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class BookingInfo implements BaseInfo {

    /**
     * Java serialization checks this value when reading a stored instance; changing it makes
     * copies written with the old value unreadable.
     */
    private static final long serialVersionUID = -7244865193724136856L;
    /**
     * 订餐ID
     */
    @SerializedName("order_id")
    public String order_id;
    /**
     * 员工ID
     */
    @SerializedName("order_emplid")
    public String order_emplid;
    /**
     * 部门
     */
    @SerializedName("order_dept")
    public String order_dept;
    /**
     * 姓名
     */
    @SerializedName("order_name")
    public String order_name;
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
     * 订单状态 已提交 未提交 已接单 已取消 已撤销
     */
    @SerializedName("order_status")
    public String order_status;
    /**
     * 备注
     */
    @SerializedName("comments")
    public String comments;
    /**
     * 订餐时间
     */
    @SerializedName("order_time")
    public String order_time;
    /**
     * 餐厅
     */
    @SerializedName("spare_field1")
    public String spare_field1;
    /**
     * 是否为默认餐厅
     */
    @SerializedName("spare_field2")
    public String spare_field2;
    /**
     * 默认餐厅生效和失效时间
     */
    @SerializedName("spare_field3")
    public String getSpare_field3;

    @Override
    public String toString() {
        // Builds a one-line dump of all seventeen fields for logging; the ints order_count and
        // order_money are also wrapped in quotes, so a count of 2 prints as order_count='2', and
        // null strings print as 'null'.
        return "BookingInfo{" +
                "order_id='" + order_id + '\'' +
                ", order_emplid='" + order_emplid + '\'' +
                ", order_dept='" + order_dept + '\'' +
                ", order_name='" + order_name + '\'' +
                ", order_date='" + order_date + '\'' +
                ", order_type='" + order_type + '\'' +
                ", order_count='" + order_count + '\'' +
                ", order_money='" + order_money + '\'' +
                ", delivery_time='" + delivery_time + '\'' +
                ", order_phone='" + order_phone + '\'' +
                ", cost_belong='" + cost_belong + '\'' +
                ", order_status='" + order_status + '\'' +
                ", comments='" + comments + '\'' +
                ", order_time='" + order_time + '\'' +
                ", spare_field1='" + spare_field1 + '\'' +
                ", spare_field2='" + spare_field2 + '\'' +
                ", getSpare_field3='" + getSpare_field3 + '\'' +
                '}';
    }
}
