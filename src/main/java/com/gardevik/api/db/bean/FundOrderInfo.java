/*
 * Holds the text fields of a fund order. Lombok @Data generates getters, setters, equals and
 * hashCode over all eleven instance fields, while the hand-written toString takes the place of the
 * generated one.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import lombok.Data;

@Data
public class FundOrderInfo implements BaseInfo {

    private static final long serialVersionUID = 2043058802437404467L;

    private String domain;
    private String oprid;
    private String empName;
    private String donationDomain;
    private String donationOprId;
    private String donationEmpName;
    private String donationEmpDeptDescr;
    private String donationEmpDeptId;
    private String source;
    /**
     * The amount is kept as a String, so any numeric check or arithmetic is left to the code that
     * reads it.
     */
    private String amount;
    private String sign;

    @Override
    public String toString() {
        return "FundOrderInfo{" +
                "domain='" + domain + '\'' +
                ", oprid='" + oprid + '\'' +
                ", empName='" + empName + '\'' +
                ", donationDomain='" + donationDomain + '\'' +
                ", donationOprId='" + donationOprId + '\'' +
                ", donationEmpName='" + donationEmpName + '\'' +
                ", donationEmpDeptDescr='" + donationEmpDeptDescr + '\'' +
                ", donationEmpDeptId='" + donationEmpDeptId + '\'' +
                ", source='" + source + '\'' +
                ", amount='" + amount + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
