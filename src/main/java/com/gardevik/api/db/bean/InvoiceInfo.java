/*
 * Groups the invoicing details of one unit as public string fields with no accessors, checks or
 * toString. Callers read and assign the fields directly, and printing an instance falls back to
 * Object.toString.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

public class InvoiceInfo implements BaseInfo {
    private static final long serialVersionUID = -8282270193536708796L;

    /**
     * 发票开具单位号
     */
    public String invoice_unit_id;
    /**
     * 开票抬头
     */
    public String unit_name;
    /**
     * 联系电话
     */
    public String phone;
    /**
     * 开户银行
     */
    public String bank_name;
    /**
     * 银行账户
     */
    public String bank_no;
    /**
     * 地址
     */
    public String unit_location;
    /**
     * 纳税人识别号
     */
    public String tax_no;
    /**
     * 开票单位标记
     */
    public String unit_flag;

}
