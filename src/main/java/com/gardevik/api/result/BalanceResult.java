/*
 * Response whose detail field Gson fills with one BalanceInfo.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.BalanceInfo;

public class BalanceResult extends AbsDetailResult<BalanceInfo> {
    private static final long serialVersionUID = -1476292786278474740L;
}
