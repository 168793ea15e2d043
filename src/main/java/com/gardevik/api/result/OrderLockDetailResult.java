/*
 * Extends AbsListResult, not AbsDetailResult, so it carries OrderInfo items as a list.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.OrderInfo;

/**
 * 锁定订单详细
 *
 */
public class OrderLockDetailResult extends AbsListResult<OrderInfo> {

    private static final long serialVersionUID = -1574560956765420840L;

}
