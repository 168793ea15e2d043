/*
 * Holds a company's registration details as twelve public String fields. Dates such as
 * establishment_date and approved_date stay in whatever text form they arrive in, so they need
 * parsing before any date comparison or arithmetic.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

/**
 * C4客户信息表
 */
public class ClientCompanyInfo implements BaseInfo {
    /**
     * Java serialization checks this value when reading a stored instance; changing it makes
     * copies written with the old value unreadable.
     */
    private static final long serialVersionUID = 308542287853262306L;
    /**
     * 营业范围
     */
    public String business_scope;
    /**
     * 经营状态
     */
    public String status;
    /**
     * 企业所在地
     */
    public String address;
    /**
     * 企业法定代表人
     */
    public String legal_representative;
    /**
     * 企业名称
     */
    public String name;
    public String province;
    /**
     * 成立日期
     */
    public String establishment_date;
    /**
     * 核准日期
     */
    public String approved_date;
    /**
     * 企业类型
     */
    public String business_entity_type;
    /**
     * 统一社会代码
     */
    public String social_credit_number;
    /**
     * 营业期限
     */
    public String operation_effective_date;
    /**
     * 登记机关
     */
    public String registration_agency_name;

    @Override
    public String toString() {
        // Lists all twelve fields in declaration order, each in quotes, with a null shown as
        // 'null', for use in logs.
        return "ClientCompanyInfo{" +
                "business_scope='" + business_scope + '\'' +
                ", status='" + status + '\'' +
                ", address='" + address + '\'' +
                ", legal_representative='" + legal_representative + '\'' +
                ", name='" + name + '\'' +
                ", province='" + province + '\'' +
                ", establishment_date='" + establishment_date + '\'' +
                ", approved_date='" + approved_date + '\'' +
                ", business_entity_type='" + business_entity_type + '\'' +
                ", social_credit_number='" + social_credit_number + '\'' +
                ", operation_effective_date='" + operation_effective_date + '\'' +
                ", registration_agency_name='" + registration_agency_name + '\'' +
                '}';
    }
}
