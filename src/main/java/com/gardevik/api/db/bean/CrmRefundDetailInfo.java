/*
 * Models one refund detail from JSON: amount, id, status code and type. It also holds a list of
 * RemittanceInvoice entries, each pairing an invoice id with a remittance amount. Every value is a
 * String, so nothing here sums the entries or checks them against the outer amount. Each field
 * maps to the JSON key named in its annotation.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CrmRefundDetailInfo implements BaseInfo {

    private static final long serialVersionUID = 4402393767848827022L;

    @SerializedName("amount")
    private String amount;
    @SerializedName("id")
    private String id;
    /**
     * Null when the JSON has no "remittance_invoices" key, so callers must handle null as well as
     * an empty list.
     */
    @SerializedName("remittance_invoices")
    private ArrayList<RemittanceInvoice> remittance_invoices;
    @SerializedName("status_cd")
    private String status_cd;
    @SerializedName("type")
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArrayList<RemittanceInvoice> getRemittance_invoices() {
        return remittance_invoices;
    }

    public void setRemittance_invoices(ArrayList<RemittanceInvoice> remittance_invoices) {
        this.remittance_invoices = remittance_invoices;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus_cd() {
        return status_cd;
    }

    public void setStatus_cd(String status_cd) {
        this.status_cd = status_cd;
    }

    @Override
    public String toString() {
        // The list is printed through ArrayList.toString, which calls each entry's own toString. A
        // null list prints as "null".
        return "CrmRefundDetailInfo{" +
                "type='" + type + '\'' +
                ", id='" + id + '\'' +
                ", amount='" + amount + '\'' +
                ", status_cd='" + status_cd + '\'' +
                ", remittance_invoices=" + remittance_invoices +
                '}';
    }

    /**
     * A non-static inner class, so each instance created in code needs an enclosing
     * CrmRefundDetailInfo. remittance_amount is text and is not tied to the outer amount here.
     */
    public class RemittanceInvoice implements BaseInfo {

        private static final long serialVersionUID = -9071631666787866243L;

        @SerializedName("invoice_id")
        private String invoice_id;
        @SerializedName("remittance_amount")
        private String remittance_amount;

        public String getInvoice_id() {
            return invoice_id;
        }

        public void setInvoice_id(String invoice_id) {
            this.invoice_id = invoice_id;
        }

        public String getRemittance_amount() {
            return remittance_amount;
        }

        public void setRemittance_amount(String remittance_amount) {
            this.remittance_amount = remittance_amount;
        }

        @Override
        public String toString() {
            return "RemittanceInvoice{" +
                    "invoice_id='" + invoice_id + '\'' +
                    ", remittance_amount='" + remittance_amount + '\'' +
                    '}';
        }
    }
}
