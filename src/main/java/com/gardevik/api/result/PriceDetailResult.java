/*
 * Detail response typed to PriceInfo; behaviour comes entirely from AbsDetailResult.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.PriceInfo;

/**
 * 价格
 */
public class PriceDetailResult extends AbsDetailResult<PriceInfo>{


    private static final long serialVersionUID = 7212010230946927870L;
}
