/*
 * List response typed to OrderInfo items, inheriting everything from AbsListResult.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.OrderInfo;

/**
 * 锁定订单列表
 *
 */
public class OrderLockListResult extends AbsListResult<OrderInfo> {

    private static final long serialVersionUID = -6004386624783068263L;

}
