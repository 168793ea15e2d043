/*
 * Holds a recharge invoice request as plain string fields, amount included. Lombok's @Data
 * generates the accessors, equals, hashCode and toString.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import lombok.Data;

@Data
public class RechargeInvoiceInfo implements BaseInfo{
    private String orderNos;
    private String tt;
    private String gsmc;
    private String gssh;
    private String amount;
    private String empName;
    private String phone;
    private String domain;
    private String oprid;
    private String sign;
}
