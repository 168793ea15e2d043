/*
 * Result of a recharge or donation order. Its amount is a double, unlike the string balance held
 * in BalanceInfo.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import lombok.Data;

/**
 * 充值/捐款订单状态：status 为 1 表示成功，amount 为成功后的余额
 */
@Data
public class RechargeStatusInfo implements BaseInfo {

    private static final long serialVersionUID = 1L;

    private int status;
    private double amount;
}
