/*
 * Carries one company's invoicing details as public string fields with no accessors or logic; even
 * is_default is held as text rather than a boolean.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

public class CompanyInfo implements BaseInfo{

    private static final long serialVersionUID = -3764484620925289432L;

    public String invoice_unit_id;

    public String unit_name;

    public String bank_name;

    public String unit_flag;

    public String unit_location;

    public String bank_no;

    public String phone;

    public String is_default;

    public String tax_no;

}
