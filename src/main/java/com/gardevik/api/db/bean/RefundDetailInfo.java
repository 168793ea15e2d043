/*
 * Models a refund detail decoded from JSON by Gson. Each @SerializedName gives the JSON key for
 * its field, and the old_remittance_order array becomes a list of nested RefundOrderInfo objects.
 * Amounts and status stay strings, so no parsing or arithmetic happens here. The getters and
 * setters only pass values through, and toString prints every field.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RefundDetailInfo implements BaseInfo {
    private static final long serialVersionUID = 3876962403050968570L;
    /**
     * Gson reads the key updremit_id into this field, while the getter and setter use the name id.
     * Renaming the field keeps the mapping, but changing the annotation value breaks it.
     */
    @SerializedName("updremit_id")
    private String id;
    @SerializedName("amount")
    private String amount;
    @SerializedName("statu_cd")
    private String statu_cd;
    @SerializedName("type")
    private String type;
    /**
     * Stays null when the key is absent from the JSON, so callers should check it before
     * iterating.
     */
    @SerializedName("old_remittance_order")
    private ArrayList<RefundOrderInfo> old_remittance_order;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatu_cd() {
        return statu_cd;
    }

    public void setStatu_cd(String statu_cd) {
        this.statu_cd = statu_cd;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<RefundOrderInfo> getOld_remittance_order() {
        return old_remittance_order;
    }

    public void setOld_remittance_order(ArrayList<RefundOrderInfo> old_remittance_order) {
        this.old_remittance_order = old_remittance_order;
    }

    @Override
    public String toString() {
        // Appends the list through its own toString, which renders each element with
        // RefundOrderInfo.toString. A missing list prints as null.
        return "RefundDetailInfo{" +
                "id='" + id + '\'' +
                ", amount='" + amount + '\'' +
                ", statu_cd='" + statu_cd + '\'' +
                ", type='" + type + '\'' +
                ", old_remittance_order=" + old_remittance_order +
                '}';
    }

    /**
     * Declared non-static, so each instance keeps a hidden reference to an enclosing
     * RefundDetailInfo. Its serialized keys match the field names exactly, including order_amout.
     */
    public class RefundOrderInfo implements BaseInfo{
        private static final long serialVersionUID = -6571951831786757311L;
        @SerializedName("order_amout")
        private String order_amout;
        @SerializedName("order_id")
        private String order_id;
        @SerializedName("order_number")
        private String order_number;
        @SerializedName("remittance_amount")
        private String remittance_amount;

        public String getOrder_amout() {
            return order_amout;
        }

        public void setOrder_amout(String order_amout) {
            this.order_amout = order_amout;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_number() {
            return order_number;
        }

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
        }

        public String getRemittance_amount() {
            return remittance_amount;
        }

        public void setRemittance_amount(String remittance_amount) {
            this.remittance_amount = remittance_amount;
        }

        @Override
        public String toString() {
            return "RefundOrderInfo{" +
                    "order_amout='" + order_amout + '\'' +
                    ", order_id='" + order_id + '\'' +
                    ", order_number='" + order_number + '\'' +
                    ", remittance_amount='" + remittance_amount + '\'' +
                    '}';
        }
    }
}
