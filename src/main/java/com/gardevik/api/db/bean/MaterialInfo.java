/*
 * Holds one material record as plain strings, including an account name and password pair, with a
 * getter and setter for each field and a toString for logs. Nothing is parsed or validated:
 * amount, begin_time and expire_time stay as text exactly as set, and null stays null. toString
 * prints every field but replaces a non-null password with *** so the secret stays out of logged
 * output.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

public class MaterialInfo implements BaseInfo {

    private static final long serialVersionUID = 515938654683701316L;

    private String amount ;
    /**
     * Stored as text with no format check, so code comparing it with expire_time has to parse both
     * values itself.
     */
    private String begin_time ; //起始时间
    private String src_code ; //产品
    private String interest_name ;  // 资源名称
    private String global_id;  //唯一标识
    private String expire_time;  //到期时间
    private String account_name ; //sso账号
    /**
     * Kept as given; only toString masks it. For example, after setPassword("abc") toString shows
     * password='***', while a password that was never set shows password='null', because the null
     * branch passes through unchanged.
     */
    private String password ; //sso密码
    private String crm_account_name ; //sfa id
    private String customer_code ; //p1p4 接口参数

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getSrc_code() {
        return src_code;
    }

    public void setSrc_code(String src_code) {
        this.src_code = src_code;
    }

    public String getInterest_name() {
        return interest_name;
    }

    public void setInterest_name(String interest_name) {
        this.interest_name = interest_name;
    }

    public String getGlobal_id() {
        return global_id;
    }

    public void setGlobal_id(String global_id) {
        this.global_id = global_id;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCrm_account_name() {
        return crm_account_name;
    }

    public void setCrm_account_name(String crm_account_name) {
        this.crm_account_name = crm_account_name;
    }

    public String getCustomer_code() {
        return customer_code;
    }

    public void setCustomer_code(String customer_code) {
        this.customer_code = customer_code;
    }

    @Override
    public String toString() {
        // Each field is wrapped in single quotes, so a null field appears as 'null' inside the
        // quotes rather than being left out.
        return "MaterialInfo{" +
                "amount='" + amount + '\'' +
                ", begin_time='" + begin_time + '\'' +
                ", src_code='" + src_code + '\'' +
                ", interest_name='" + interest_name + '\'' +
                ", global_id='" + global_id + '\'' +
                ", expire_time='" + expire_time + '\'' +
                ", account_name='" + account_name + '\'' +
                ", password='" + (password == null ? null : "***") + '\'' +
                ", crm_account_name='" + crm_account_name + '\'' +
                ", customer_code='" + customer_code + '\'' +
                '}';
    }
}
