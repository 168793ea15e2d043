/*
 * Holds the fields of one CPQ invoice application. These are its type codes, the invoice
 * organisation, the sales and submitting users, the account id and enterprise name, and arrays of
 * order and product ids. Values go in and out through plain accessors with no checks. The two id
 * arrays are shared by reference rather than copied, and toString expands them element by element.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import java.util.Arrays;

public class CpqInvoiceDetailInfo implements BaseInfo {

    private static final long serialVersionUID = -1645416480668584625L;
    /**
     * Three separate type codes kept as strings; none is checked against a fixed set of values
     * here.
     */
    private String apply_type;
    private String invoice_type;
    private String ticket_type;
    private String invoice_org;
    private String sales_user;
    /**
     * A flag held as a string, not a boolean, so callers must compare its text.
     */
    private String full_invoice_flag;
    /**
     * Arrays, not lists: their length is fixed once assigned, and each stays null until a setter
     * runs.
     */
    private String[] orderIdList;
    private String[] productIdList;
    private String accnt_id;
    private String enterprise_name;
    private String submit_user;
    private String id;

    public String getApply_type() {
        return apply_type;
    }

    public void setApply_type(String apply_type) {
        this.apply_type = apply_type;
    }

    public String getInvoice_type() {
        return invoice_type;
    }

    public void setInvoice_type(String invoice_type) {
        this.invoice_type = invoice_type;
    }

    public String getTicket_type() {
        return ticket_type;
    }

    public void setTicket_type(String ticket_type) {
        this.ticket_type = ticket_type;
    }

    public String getInvoice_org() {
        return invoice_org;
    }

    public void setInvoice_org(String invoice_org) {
        this.invoice_org = invoice_org;
    }

    public String getSales_user() {
        return sales_user;
    }

    public void setSales_user(String sales_user) {
        this.sales_user = sales_user;
    }

    public String getFull_invoice_flag() {
        return full_invoice_flag;
    }

    public void setFull_invoice_flag(String full_invoice_flag) {
        this.full_invoice_flag = full_invoice_flag;
    }

    /**
     * Returns the stored array itself, so writing to an element changes this object's contents
     * too.
     */
    public String[] getOrderIdList() {
        return orderIdList;
    }

    /**
     * Keeps the caller's array without copying; later edits to it show through this object.
     */
    public void setOrderIdList(String[] orderIdList) {
        this.orderIdList = orderIdList;
    }

    /**
     * Shares its array the same way as getOrderIdList.
     */
    public String[] getProductIdList() {
        return productIdList;
    }

    public void setProductIdList(String[] productIdList) {
        this.productIdList = productIdList;
    }

    public String getAccnt_id() {
        return accnt_id;
    }

    public void setAccnt_id(String accnt_id) {
        this.accnt_id = accnt_id;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }

    public String getSubmit_user() {
        return submit_user;
    }

    public void setSubmit_user(String submit_user) {
        this.submit_user = submit_user;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Arrays.toString prints each array as its elements in brackets, for example orderIdList=[A1,
     * A2]. An empty array prints [] and an unset one prints null without quotes.
     */
    @Override
    public String toString() {
        return "CpqInvoiceDetailInfo{" +
                "apply_type='" + apply_type + '\'' +
                ", invoice_type='" + invoice_type + '\'' +
                ", ticket_type='" + ticket_type + '\'' +
                ", invoice_org='" + invoice_org + '\'' +
                ", sales_user='" + sales_user + '\'' +
                ", full_invoice_flag='" + full_invoice_flag + '\'' +
                ", orderIdList=" + Arrays.toString(orderIdList) +
                ", productIdList=" + Arrays.toString(productIdList) +
                ", accnt_id='" + accnt_id + '\'' +
                ", enterprise_name='" + enterprise_name + '\'' +
                ", submit_user='" + submit_user + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
