/*
 * Maps one order record to and from JSON through Gson. Every data field except is_select is a
 * public String bound by @SerializedName, and several accept an alternate key, so two JSON shapes
 * fill the same field. Identity rests on order_id alone: equals and hashCode both look only at it,
 * so hash-based collections treat records with the same order_id as one entry. toString prints
 * every field for logging.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class OrderInfo implements BaseInfo {
    private static final long serialVersionUID = -5983328474334505590L;
    /**
     * Gson reads this field from either "total" or "order_amount" but writes it as "total". If one
     * payload holds both keys, the one read last wins.
     */
    @SerializedName(alternate = "order_amount", value = "total")
    public String total;
    @SerializedName(value = "accnt_name", alternate = "acc_name")
    public String accnt_name;
    @SerializedName("accnt_id")
    public String accnt_id;
    /**
     * status, sub_type and start_date follow the same pattern: ord_status, ord_sub_type and
     * ord_date are accepted when reading, and the value name is used when writing.
     */
    @SerializedName(alternate = "ord_status", value = "status")
    public String status;
    @SerializedName("submit_date")
    public String submit_date;
    @SerializedName("order_id")
    public String order_id;
    @SerializedName("service_num")
    public String service_num;
    @SerializedName("order_num")
    public String order_num;
    @SerializedName("admin_email")
    public String admin_email;
    @SerializedName("admin_name")
    public String admin_name;
    @SerializedName("admin_phone")
    public String admin_phone;
    @SerializedName("lock_id")
    public String lock_id;
    /**
     * With no annotation, Gson maps this field to the key is_select by its field name. If the key
     * is missing, the flag stays false.
     */
    public boolean is_select;
    @SerializedName(alternate = "ord_sub_type", value = "sub_type")
    public String sub_type;
    @SerializedName("lock_num")
    public String lock_num;
    @SerializedName("lock_mode")
    public String lock_mode;
    @SerializedName("add_flag")
    public String add_flag;
    @SerializedName("end_date")
    public String end_date;
    /**
     * Money and date values such as price, discount and end_date are kept as raw Strings; nothing
     * here parses or validates them.
     */
    @SerializedName("price")
    public String price;
    @SerializedName("discount")
    public String discount;
    @SerializedName("serial_num")
    public String serial_num;
    @SerializedName("node_name")
    public String node_name;
    @SerializedName(alternate = "ord_date", value = "start_date")
    public String start_date;
    @SerializedName("prod_name")
    public String prod_name;
    @SerializedName("approval_date")
    public String approval_date;
    @SerializedName("approver")
    public String approver;
    @SerializedName("comments")
    public String comments;
    @SerializedName("buyer_name")
    public String buyer_name;
    @SerializedName("buyer_phone")
    public String buyer_phone;
    @SerializedName("opty_name")
    public String opty_name;
    @SerializedName("opty_id")
    public String opty_id;
    @SerializedName("invoice_org")
    public String invoice_org;
    @SerializedName("pay_id")
    public String pay_id;
    @SerializedName("rem_amount")
    public String rem_amount;
    @SerializedName("ord_type")
    public String ord_type;
    @SerializedName("big_cust_flag")
    public String big_cust_flag;
    /**
     * order_sub_type is its own key, separate from sub_type and its ord_sub_type alias, so both
     * fields can be filled from one payload.
     */
    @SerializedName("order_sub_type")
    public String order_sub_type;
    @SerializedName("cpq_order_id")
    public String cpq_order_id;
    @SerializedName("invoice_id")
    public String invoice_id;
    @SerializedName("online_flag")
    public String online_flag;


    /**
     * Compares only order_id. Two records with id A1 but different status are equal, and two
     * records that both lack an id are also equal. Any change here must stay matched with
     * hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        OrderInfo otherInfo = (OrderInfo) obj;
        return this.order_id == null ? otherInfo.order_id == null : this.order_id.equals(otherInfo.order_id);
    }

    /**
     * Returns 0 for a null id and the String hash otherwise, so records that equals calls equal
     * land in the same hash bucket.
     */
    @Override
    public int hashCode() {
        return order_id == null ? 0 : order_id.hashCode();
    }

    /**
     * Quotes each String field and appends is_select last, unquoted. A null String prints inside
     * the quotes, for example total='null'.
     */
    @Override
    public String toString() {
        return "OrderInfo{" +
                "total='" + total + '\'' +
                ", accnt_name='" + accnt_name + '\'' +
                ", accnt_id='" + accnt_id + '\'' +
                ", status='" + status + '\'' +
                ", submit_date='" + submit_date + '\'' +
                ", order_id='" + order_id + '\'' +
                ", service_num='" + service_num + '\'' +
                ", order_num='" + order_num + '\'' +
                ", admin_email='" + admin_email + '\'' +
                ", admin_name='" + admin_name + '\'' +
                ", admin_phone='" + admin_phone + '\'' +
                ", lock_id='" + lock_id + '\'' +
                ", sub_type='" + sub_type + '\'' +
                ", lock_num='" + lock_num + '\'' +
                ", lock_mode='" + lock_mode + '\'' +
                ", add_flag='" + add_flag + '\'' +
                ", end_date='" + end_date + '\'' +
                ", price='" + price + '\'' +
                ", discount='" + discount + '\'' +
                ", serial_num='" + serial_num + '\'' +
                ", node_name='" + node_name + '\'' +
                ", start_date='" + start_date + '\'' +
                ", prod_name='" + prod_name + '\'' +
                ", approval_date='" + approval_date + '\'' +
                ", approver='" + approver + '\'' +
                ", comments='" + comments + '\'' +
                ", buyer_name='" + buyer_name + '\'' +
                ", buyer_phone='" + buyer_phone + '\'' +
                ", opty_name='" + opty_name + '\'' +
                ", opty_id='" + opty_id + '\'' +
                ", invoice_org='" + invoice_org + '\'' +
                ", pay_id='" + pay_id + '\'' +
                ", rem_amount='" + rem_amount + '\'' +
                ", ord_type='" + ord_type + '\'' +
                ", big_cust_flag='" + big_cust_flag + '\'' +
                ", order_sub_type='" + order_sub_type + '\'' +
                ", cpq_order_id='" + cpq_order_id + '\'' +
                ", invoice_id='" + invoice_id + '\'' +
                ", online_flag='" + online_flag + '\'' +
                ", is_select=" + is_select +
                '}';
    }
}
