/*
 * Shapes an order request for Gson as a three-level tree. The top object holds account and contact
 * strings plus an order_item list; each OrderItemInfo holds lock settings and a prod_list; each
 * ProductInfo holds price, date and name strings. All fields are public and set directly. The
 * nested types are static, so each is built on its own and then added to its parent's list.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderRequestInfo implements BaseInfo {

    private static final long serialVersionUID = -3962251828307702491L;
    @SerializedName("accnt_id")
    public String accnt_id;
    @SerializedName("service_num")
    public String service_num;
    @SerializedName("admin_name")
    public String admin_name;
    @SerializedName("admin_phone")
    public String admin_phone;
    @SerializedName("admin_email")
    public String admin_email;
    @SerializedName("buyer_id")
    public String buyer_id ;
    @SerializedName("opty_id")
    public String opty_id;
    /**
     * With default Gson settings, a null order_item is left out of the JSON entirely, because null
     * fields are skipped unless serializeNulls is enabled.
     */
    @SerializedName("order_item")
    public ArrayList<OrderItemInfo> order_item;

    public static class OrderItemInfo implements BaseInfo {

        private static final long serialVersionUID = 2847507847939750876L;
        @SerializedName("lock_num")
        public String lock_num;
        @SerializedName("lock_mode")
        public String lock_mode;
        @SerializedName("sub_type")
        public String sub_type;
        @SerializedName("prod_list")
        public ArrayList<ProductInfo> prod_list;

        @Override
        public String toString() {
            return "OrderItemInfo{" + "lock_num='" + lock_num + '\'' + ", sub_type='" + sub_type + '\'' +
                    ", prod_list=" + prod_list + '}';
        }
    }

    public static class ProductInfo implements BaseInfo {

        private static final long serialVersionUID = 1423831398943083474L;
        @SerializedName("price")
        public String price;
        @SerializedName("prod_id")
        public String prod_id;
        /**
         * This field has no annotation, but with Gson's default naming its key is still prod_name;
         * renaming the field would change the key.
         */
        public String prod_name;
        @SerializedName("discount")
        public String discount;
        @SerializedName("serial_num")
        public String serial_num;
        @SerializedName("node_name")
        public String node_name;
        @SerializedName("start_date")
        public String start_date;
        @SerializedName("end_date")
        public String end_date;


        @Override
        public String toString() {
            return "ProductInfo{" + "prod_id='" + prod_id + '\'' + ", prod_name='" + prod_name + '\'' + ", node_name='" +
                    node_name + '\'' + ", price='" + price + '\'' + ", serial_num='" + serial_num + '\'' + ", " +
                    "start_date='" + start_date + '\'' + ", end_date='" + end_date + '\'' + '}';
        }
    }

    /**
     * Nested lists print through each OrderItemInfo and ProductInfo toString, so one call dumps
     * the whole tree.
     */
    @Override
    public String toString() {
        return "OrderRequestInfo{" + "accnt_id='" + accnt_id + '\'' + ", service_num='" + service_num + '\'' + ", " +
                "admin_name='" + admin_name + '\'' + ", admin_phone='" + admin_phone + '\'' + ", admin_email='" +
                admin_email + '\'' + ", order_item=" + order_item + '}';
    }
}
