/*
 * Carries an account balance as the text the server returns, not as a number.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import lombok.Data;

/**
 * 账户余额
 */
@Data
public class BalanceInfo implements BaseInfo {

    private static final long serialVersionUID = 1L;

    private String amount;
}
