/*
 * Holds a recharge order number, a stored create-order response string and a nullable Boolean
 * status, with accessors from Lombok.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import lombok.Data;

@Data
public class RechargeOrderInfo implements BaseInfo {
    private static final long serialVersionUID = -3019695695184029192L;
    private String orderNo;
    private String aliPayCreateOrderResponse;
    private Boolean status;
}
