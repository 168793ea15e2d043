/*
 * One payment receipt record: id, account, amount, date, serial and voucher numbers, remarks and
 * status, each kept as a string.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import lombok.Data;

/**
 * 回款
 */
@Data
public class RefundInfo implements BaseInfo {

    private static final long serialVersionUID = 1L;

    private String rem_id;
    private String account;
    private String amount;
    private String rem_date;
    private String ser_num;
    private String voucher_no;
    private String remarks;
    private String status;
}
