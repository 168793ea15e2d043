/*
 * Holds one shipment record as twenty-two private strings reached through getter and setter pairs,
 * plus a toString that prints them all. Amounts, dates and status are kept exactly as set, with no
 * parsing, defaults or checks, so any arithmetic, comparison or formatting is left to the caller.
 * The setters only store the given reference, so the object reflects whatever was last assigned.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

public class LogisticsInfo implements BaseInfo {

    /**
     * Java serialization refuses a stream whose stored value differs from this one, which ties
     * saved objects to this field layout.
     */
    private static final long serialVersionUID = 1951755506411726556L;

    /**
     * equals and hashCode are not overridden, so two objects with the same row_id are still
     * different objects to equals and to hash-based collections.
     */
    private String row_id; // ID
    private String sh_dd; // 送货地点
    private String project_name; // 项目名称
    /**
     * kd_amount is text, so arithmetic on it needs a parse that fails on an empty or non-numeric
     * value; for example, Double.parseDouble("") throws NumberFormatException.
     */
    private String kd_amount; // 金额
    private String js; // 件数
    private String fh_dd; // 发货地点
    private String wp; // 物品
    private String sj_dz; // 收件地址
    /**
     * The three dates are strings in whatever format was supplied. Sorting them as text only
     * matches time order when they share one zero-padded layout; otherwise a month written 10
     * sorts before a month written 9.
     */
    private String yjdd_date; // 预计到达日期
    private String fh_date; // 发货日期
    private String sh_date; // 送货日期
    /**
     * statucd holds a status as text, and no set of allowed values is enforced here.
     */
    private String statucd; // 状态
    private String order_num; // 订单号
    /**
     * order_num, fhsq_code and kd_num are separate values that nothing here links or checks
     * against each other.
     */
    private String fhsq_code; // 发货申请单号
    private String login; // 申请人
    private String project_code; // 项目编码
    private String qsrxm; // 收件人
    private String lxfs; // 联系方式
    private String fh_des; // 发货描述
    private String types; // 物流类型
    private String kd_num; // 快递号
    private String comments; // 单号/付款方式

    public String getRow_id() {
        return row_id;
    }

    public void setRow_id(String row_id) {
        this.row_id = row_id;
    }

    public String getSh_dd() {
        return sh_dd;
    }

    public void setSh_dd(String sh_dd) {
        this.sh_dd = sh_dd;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getKd_amount() {
        return kd_amount;
    }

    public void setKd_amount(String kd_amount) {
        this.kd_amount = kd_amount;
    }

    public String getJs() {
        return js;
    }

    public void setJs(String js) {
        this.js = js;
    }

    public String getFh_dd() {
        return fh_dd;
    }

    public void setFh_dd(String fh_dd) {
        this.fh_dd = fh_dd;
    }

    public String getWp() {
        return wp;
    }

    public void setWp(String wp) {
        this.wp = wp;
    }

    public String getSj_dz() {
        return sj_dz;
    }

    public void setSj_dz(String sj_dz) {
        this.sj_dz = sj_dz;
    }

    public String getYjdd_date() {
        return yjdd_date;
    }

    public void setYjdd_date(String yjdd_date) {
        this.yjdd_date = yjdd_date;
    }

    public String getFh_date() {
        return fh_date;
    }

    public void setFh_date(String fh_date) {
        this.fh_date = fh_date;
    }

    public String getSh_date() {
        return sh_date;
    }

    public void setSh_date(String sh_date) {
        this.sh_date = sh_date;
    }

    public String getStatucd() {
        return statucd;
    }

    public void setStatucd(String statucd) {
        this.statucd = statucd;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getFhsq_code() {
        return fhsq_code;
    }

    public void setFhsq_code(String fhsq_code) {
        this.fhsq_code = fhsq_code;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getProject_code() {
        return project_code;
    }

    public void setProject_code(String project_code) {
        this.project_code = project_code;
    }

    public String getQsrxm() {
        return qsrxm;
    }

    public void setQsrxm(String qsrxm) {
        this.qsrxm = qsrxm;
    }

    public String getLxfs() {
        return lxfs;
    }

    public void setLxfs(String lxfs) {
        this.lxfs = lxfs;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getKd_num() {
        return kd_num;
    }

    public void setKd_num(String kd_num) {
        this.kd_num = kd_num;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getFh_des() {
        return fh_des;
    }

    public void setFh_des(String fh_des) {
        this.fh_des = fh_des;
    }

    @Override
    public String toString() {
        // Every value is quoted, so a null field prints as 'null'. The output follows field
        // declaration order, for example LogisticsInfo{row_id='7', sh_dd='null', and so on.
        return "LogisticsInfo{" +
                "row_id='" + row_id + '\'' +
                ", sh_dd='" + sh_dd + '\'' +
                ", project_name='" + project_name + '\'' +
                ", kd_amount='" + kd_amount + '\'' +
                ", js='" + js + '\'' +
                ", fh_dd='" + fh_dd + '\'' +
                ", wp='" + wp + '\'' +
                ", sj_dz='" + sj_dz + '\'' +
                ", yjdd_date='" + yjdd_date + '\'' +
                ", fh_date='" + fh_date + '\'' +
                ", sh_date='" + sh_date + '\'' +
                ", statucd='" + statucd + '\'' +
                ", order_num='" + order_num + '\'' +
                ", fhsq_code='" + fhsq_code + '\'' +
                ", login='" + login + '\'' +
                ", project_code='" + project_code + '\'' +
                ", qsrxm='" + qsrxm + '\'' +
                ", lxfs='" + lxfs + '\'' +
                ", fh_des='" + fh_des + '\'' +
                ", types='" + types + '\'' +
                ", kd_num='" + kd_num + '\'' +
                ", comments='" + comments + '\'' +
                '}';
    }
}
