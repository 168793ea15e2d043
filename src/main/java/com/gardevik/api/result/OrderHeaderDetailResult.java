/*
 * Detail response typed to OrderInfo, with all behaviour inherited from AbsDetailResult.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.OrderInfo;

/**
 * 订单批次详情
 *
 */
public class OrderHeaderDetailResult extends AbsDetailResult<OrderInfo> {

    private static final long serialVersionUID = 3659979525407900127L;

}
