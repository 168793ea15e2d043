/*
 * List response of PriceInfo items; behaviour comes entirely from AbsListResult.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.PriceInfo;

/**
 * 价格列表
 */
public class PriceListResult extends AbsListResult<PriceInfo> {

    private static final long serialVersionUID = -2840048541415406340L;

}
