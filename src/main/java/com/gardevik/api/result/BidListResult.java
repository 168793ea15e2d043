/*
 * List response whose listdata holds BidInfo entries read by Gson.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.BidInfo;

public class BidListResult extends AbsListResult<BidInfo> {
    private static final long serialVersionUID = 623714618208041073L;
}
