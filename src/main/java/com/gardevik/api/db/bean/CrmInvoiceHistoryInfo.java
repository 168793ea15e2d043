/*
 * Holds one invoice-application history record that Gson reads from and writes to JSON, with a
 * getter and setter for each field. Every field is a String, and nothing here parses, checks or
 * converts it, so dates, amounts and ids pass through exactly as received. Several fields name a
 * second key: when reading, Gson accepts either spelling, and when writing it emits only the
 * primary one. That lets one class be filled from payloads that use different key names. toString
 * prints all eighteen fields in quotes.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 发票历史
 */
public class CrmInvoiceHistoryInfo implements BaseInfo {

    private static final long serialVersionUID = 4783592846117295700L;
    private String id;
    /**
     * On reading, Gson fills this from "old_apply_id" or "original_apple_id". If a payload holds
     * both keys, the one read last wins. On writing, only "old_apply_id" is emitted.
     */
    @SerializedName(value = "old_apply_id", alternate = "original_apple_id")
    private String old_apply_id;// 冲红发票申请ID
    /**
     * No date format is enforced; the text is stored exactly as it arrives.
     */
    private String apply_date;  //申请日期
    private String status;
    private String type;
    private String comments;
    private String descr;
    private String org;
    /**
     * Stored as one String even when it comes from "order_ids"; nothing in this class splits it
     * into separate ids.
     */
    @SerializedName(value = "order_id", alternate = "order_ids")
    private String order_id;
    @SerializedName(value = "inv_type", alternate = "invoice_type")
    private String inv_type;
    @SerializedName(value = "address", alternate = "enterprise_address")
    private String address;
    /**
     * Either "bank_acnt_num" or "bank_accnt_num" fills this field; output always uses
     * "bank_acnt_num".
     */
    @SerializedName(value = "bank_acnt_num", alternate = "bank_accnt_num")
    private String bank_acnt_num;
    private String taxpayer_id;// 纳税人识别号
    /**
     * No check is made here that the number is valid; any text from "cell_phone" or
     * "enterprise_phone" is kept.
     */
    @SerializedName(value = "cell_phone", alternate = "enterprise_phone")
    private String cell_phone;// 有效手机号
    @SerializedName(value = "bank", alternate = "bank_name")
    private String bank;
    @SerializedName(value = "acnt_name", alternate = "accnt_name")
    private String acnt_name;// 单位名称
    /**
     * The amount stays text, so any arithmetic needs the caller to parse it first; a blank or
     * non-numeric value is stored unchanged.
     */
    @SerializedName(value = "sum_price", alternate = "invoice_amount")
    private String sum_price;// 金值
    /**
     * Filled from "login_id" or "create_opr_id"; serialized output carries only "login_id".
     */
    @SerializedName(value = "login_id", alternate = "create_opr_id")
    private String login_id;

    public String getSum_price() {
        return sum_price;
    }

    public void setSum_price(String sum_price) {
        this.sum_price = sum_price;
    }

    public String getLogin_id() {
        return login_id;
    }

    public void setLogin_id(String login_id) {
        this.login_id = login_id;
    }

    public String getCell_phone() {
        return cell_phone;
    }

    public void setCell_phone(String cell_phone) {
        this.cell_phone = cell_phone;
    }

    public String getOld_apply_id() {
        return old_apply_id;
    }

    public void setOld_apply_id(String old_apply_id) {
        this.old_apply_id = old_apply_id;
    }

    public String getInv_type() {
        return inv_type;
    }

    public void setInv_type(String inv_type) {
        this.inv_type = inv_type;
    }

    public String getTaxpayer_id() {
        return taxpayer_id;
    }

    public void setTaxpayer_id(String taxpayer_id) {
        this.taxpayer_id = taxpayer_id;
    }

    public String getAcnt_name() {
        return acnt_name;
    }

    public void setAcnt_name(String acnt_name) {
        this.acnt_name = acnt_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getApply_date() {
        return apply_date;
    }

    public void setApply_date(String apply_date) {
        this.apply_date = apply_date;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBank_acnt_num() {
        return bank_acnt_num;
    }

    public void setBank_acnt_num(String bank_acnt_num) {
        this.bank_acnt_num = bank_acnt_num;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    @Override
    public String toString() {
        // Every value sits in single quotes, so an unset field prints as 'null' and an empty one
        // as ''. The fields appear in a different order from their declarations.
        return "CrmInvoiceHistoryInfo{" +
                "login_id='" + login_id + '\'' +
                ", cell_phone='" + cell_phone + '\'' +
                ", old_apply_id='" + old_apply_id + '\'' +
                ", inv_type='" + inv_type + '\'' +
                ", taxpayer_id='" + taxpayer_id + '\'' +
                ", acnt_name='" + acnt_name + '\'' +
                ", status='" + status + '\'' +
                ", order_id='" + order_id + '\'' +
                ", type='" + type + '\'' +
                ", id='" + id + '\'' +
                ", address='" + address + '\'' +
                ", apply_date='" + apply_date + '\'' +
                ", bank='" + bank + '\'' +
                ", bank_acnt_num='" + bank_acnt_num + '\'' +
                ", comments='" + comments + '\'' +
                ", descr='" + descr + '\'' +
                ", sum_price='" + sum_price + '\'' +
                ", org='" + org + '\'' +
                '}';
    }
}
