/*
 * Detail response typed to CpqOrderInfo; everything else is inherited from AbsDetailResult.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.CpqOrderInfo;

/**
 * 订单详情
 */
public class OrderDetailResult extends AbsDetailResult<CpqOrderInfo>{

    private static final long serialVersionUID = 5479955095587433110L;
}
