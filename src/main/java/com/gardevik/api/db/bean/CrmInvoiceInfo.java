/*
 * Describes one invoice line under application: product names, tax rates, service period, invoice
 * code and number, and the related application id. Gson maps several fields from either of two
 * JSON keys. Most values are Strings. qty and type are primitive ints that stay 0 when the JSON
 * omits them. price is a boxed Float that stays null until something fills it. Nothing here
 * relates the line's fields to each other, for example price to actual_amount. toString lists
 * every field.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 申请中的发票
 */
public class CrmInvoiceInfo implements BaseInfo {

    private static final long serialVersionUID = -1645416480668584625L;

    private String id;
    @SerializedName(value = "prod_name", alternate = "product_name")
    private String prod_name;
    /**
     * Read from "inv_prod_name" or "erp_name"; on writing, Gson uses only "inv_prod_name".
     */
    @SerializedName(value = "inv_prod_name", alternate = "erp_name")
    private String inv_prod_name;//与erp交互确定的开票名称
    @SerializedName(value = "old_prod_id", alternate = "product_id")
    private String old_prod_id;
    private String tax_rate;
    private String order_item_id;
    private String invoice_date; // 开票日期
    private String service_num; //产品编号
    /**
     * Because qty is a primitive, Gson leaves it at 0 when the key is missing or its value is JSON
     * null. The same holds when the key is "node_count".
     */
    @SerializedName(value = "qty", alternate = "node_count")
    private int qty; // 产品数量
    /**
     * Unlike qty, price is a Float object. It is null until JSON or setPrice fills it, so code
     * that unboxes getPrice must check for null first. Its value may come from "price" or
     * "amount".
     */
    @SerializedName(value = "price", alternate = "amount")
    private Float price; //产品金额
    private String invoice_code; //发票代码
    private String invoice_num; //发票号码
    @SerializedName(value = "service_type", alternate = "business_type")
    private String service_type; //服务类别
    /**
     * The actual tax rate and actual amount are text, while price is numeric. Comparing
     * actual_amount with price therefore needs a parse first.
     */
    private String actual_tax_rate;//实际税率
    private String actual_amount;//实际开票金额
    /**
     * A primitive int, so a missing key reads as 0, and getType never returns null.
     */
    private int type;// 类型
    private String apply_id; // 关联的申请ID
    private String status;
    private String start_date;//服务开始日期
    private String end_date;//服务结束日期

    public String getInv_prod_name() {
        return inv_prod_name;
    }

    public void setInv_prod_name(String inv_prod_name) {
        this.inv_prod_name = inv_prod_name;
    }

    public String getOld_prod_id() {
        return old_prod_id;
    }

    public void setOld_prod_id(String old_prod_id) {
        this.old_prod_id = old_prod_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    /**
     * Boxes the int field, so the result is never null; a line that was never filled reports 0.
     */
    public Integer getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getInvoice_date() {
        return invoice_date;
    }

    public void setInvoice_date(String invoice_date) {
        this.invoice_date = invoice_date;
    }

    public String getActual_tax_rate() {
        return actual_tax_rate;
    }

    public void setActual_tax_rate(String actual_tax_rate) {
        this.actual_tax_rate = actual_tax_rate;
    }

    public String getActual_amount() {
        return actual_amount;
    }

    public void setActual_amount(String actual_amount) {
        this.actual_amount = actual_amount;
    }

    public String getInvoice_num() {
        return invoice_num;
    }

    public void setInvoice_num(String invoice_num) {
        this.invoice_num = invoice_num;
    }

    public String getApply_id() {
        return apply_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    public String getInvoice_code() {
        return invoice_code;
    }

    public void setInvoice_code(String invoice_code) {
        this.invoice_code = invoice_code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getOrder_item_id() {
        return order_item_id;
    }

    public void setOrder_item_id(String order_item_id) {
        this.order_item_id = order_item_id;
    }

    public Float getPrice() {
        return price;
    }

    /**
     * Takes a primitive float, so this setter can never put price back to null once it has a
     * value.
     */
    public void setPrice(float price) {
        this.price = price;
    }

    public String getService_num() {
        return service_num;
    }

    public void setService_num(String service_num) {
        this.service_num = service_num;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getTax_rate() {
        return tax_rate;
    }

    public void setTax_rate(String tax_rate) {
        this.tax_rate = tax_rate;
    }

    public String getProd_name() {
        return prod_name;
    }

    public void setProd_name(String prod_name) {
        this.prod_name = prod_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // inv_prod_name, old_prod_id, the dates and type print without quotes, while the rest,
        // including the int qty, are quoted. An unset price prints as 'null'.
        return "CrmInvoiceInfo{" +
                "inv_prod_name=" + inv_prod_name +
                ", old_prod_id=" + old_prod_id +
                ", status='" + status + '\'' +
                ", service_type='" + service_type + '\'' +
                ", qty='" + qty + '\'' +
                ", invoice_date=" + invoice_date +
                ", actual_tax_rate='" + actual_tax_rate + '\'' +
                ", actual_amount='" + actual_amount + '\'' +
                ", invoice_num='" + invoice_num + '\'' +
                ", apply_id='" + apply_id + '\'' +
                ", invoice_code='" + invoice_code + '\'' +
                ", id='" + id + '\'' +
                ", end_date=" + end_date +
                ", order_item_id='" + order_item_id + '\'' +
                ", price='" + price + '\'' +
                ", service_num='" + service_num + '\'' +
                ", start_date=" + start_date +
                ", tax_rate='" + tax_rate + '\'' +
                ", prod_name='" + prod_name + '\'' +
                ", type=" + type +
                '}';
    }
}
