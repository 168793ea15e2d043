/*
 * List response typed to OrderInfo items, with behaviour inherited from AbsListResult.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.OrderInfo;

/**
 * 订单列表
 */
public class OrderListResult extends AbsListResult<OrderInfo> {

    private static final long serialVersionUID = 7390911473139461444L;

}
