/*
 * Detail response typed to QuoteInfo; behaviour comes entirely from AbsDetailResult.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.QuoteInfo;

/**
 * 询价
 */
public class QuoteDetailResult extends AbsDetailResult<QuoteInfo>{


    private static final long serialVersionUID = 8008434201897240482L;
}
