/*
 * List response of quote products built on AbsListResult, plus detail, which carries the quote's
 * authorization info as a QuoteProductDetail.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.QuoteProductDetail;
import com.gardevik.api.db.bean.QuoteProductInfo;

import lombok.Data;

/**
 * 报价单产品列表，detail 为报价单的授权信息
 */
@Data
public class QuoteProductListResult extends AbsListResult<QuoteProductInfo> {

    private static final long serialVersionUID = 1L;

    private QuoteProductDetail detail;
}
