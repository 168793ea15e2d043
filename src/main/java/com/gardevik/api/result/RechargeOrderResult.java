/*
 * Detail response typed to RechargeOrderInfo; behaviour comes entirely from AbsDetailResult.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.RechargeOrderInfo;

public class RechargeOrderResult extends AbsDetailResult<RechargeOrderInfo> {


    private static final long serialVersionUID = 1433622410159515684L;
}
