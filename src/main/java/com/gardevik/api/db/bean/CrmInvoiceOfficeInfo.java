/*
 * Holds one invoicing-party record, read from JSON through Gson: tax id, account name, address,
 * bank details, phone and email, plus an is_select flag. Identity is the id alone, because equals
 * and hashCode ignore every other field, is_select included. So changing any field except id
 * leaves a record's place in a HashSet or HashMap unchanged. Two records with the same non-null id
 * count as duplicates.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class CrmInvoiceOfficeInfo implements BaseInfo {

    private static final long serialVersionUID = -2383179555829134288L;
    /**
     * Accepts "cell_phone" or "cellphone" on reading; writes "cell_phone".
     */
    @SerializedName(value = "cell_phone", alternate = "cellphone")
    private String cell_phone;
    private String id;
    private String taxpayer_id;
    private String accnt_name;
    private String account_id;
    private String address;
    private String bank;
    @SerializedName(value = "bank_acnt_num", alternate = "bank_accnt_num")
    private String bank_acnt_num;
    private String email;
    /**
     * This field has no annotation, so Gson reads and writes it under "is_select". It is false
     * until set.
     */
    private boolean is_select;


    public boolean isIs_select() {
        return is_select;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }

    public String getCell_phone() {
        return cell_phone;
    }

    public void setCell_phone(String cell_phone) {
        this.cell_phone = cell_phone;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaxpayer_id() {
        return taxpayer_id;
    }

    public void setTaxpayer_id(String taxpayer_id) {
        this.taxpayer_id = taxpayer_id;
    }

    public String getAccnt_name() {
        return accnt_name;
    }

    public void setAccnt_name(String accnt_name) {
        this.accnt_name = accnt_name;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is always equal, even when its id is null.
        if (this == obj) return true;
        if (!(obj instanceof CrmInvoiceOfficeInfo)) return false;
        CrmInvoiceOfficeInfo crmInvoiceOfficeInfo = (CrmInvoiceOfficeInfo) obj;
        // Only a non-null id on the other record can match. Example: two records with id "7" but
        // different emails are equal. Two distinct records whose ids are both null are not equal.
        return crmInvoiceOfficeInfo.getId() != null && crmInvoiceOfficeInfo.getId().equals(this.id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0. Equal distinct records always share a non-null id, so they always
        // get the same hash, which keeps the equals and hashCode contract.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return "CrmInvoiceOfficeInfo{" +
                "cell_phone='" + cell_phone + '\'' +
                ", id='" + id + '\'' +
                ", taxpayer_id='" + taxpayer_id + '\'' +
                ", accnt_name='" + accnt_name + '\'' +
                ", account_id='" + account_id + '\'' +
                ", address='" + address + '\'' +
                ", bank='" + bank + '\'' +
                ", bank_acnt_num='" + bank_acnt_num + '\'' +
                ", email='" + email + '\'' +
                ", is_select=" + is_select +
                '}';
    }
}
