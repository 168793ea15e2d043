/*
 * Holds one recharge record, combining payment, invoice-application and completion fields. Lombok
 * @Data builds accessors, equals, hashCode and toString from every field.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import lombok.Data;

@Data
public class RechargeRecordInfo implements BaseInfo {
    private static final long serialVersionUID = -4185344878682942458L;
    private String orderNo;
    private String source;
    private String payNo;
    private String domain;
    private String oprId;
    /**
     * This is a primitive double, so it reads as 0.0 rather than null when unset, unlike the
     * Integer flags.
     */
    private double amount;
    private String orderCreateTime;
    private String orderPayTime;
    private Integer status;
    private Integer applyInvoiceFlag;
    private String applyId;
    private String applyInvoiceTime;
    /**
     * Declared as Object, so any value type fits and callers must cast it.
     */
    private Object completeTime;
    private String tt;
    private String gsmc;
    private String gssh;
    private Integer completeFlag;
    private String empName;
    private String phone;
    private Integer sendEMailFlag;
    private boolean select;
}
