/*
 * Response whose detail field Gson fills with one BidInfo.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.BidInfo;

public class BidDetailResult extends AbsDetailResult<BidInfo> {
    private static final long serialVersionUID = 623714618208041073L;
}
