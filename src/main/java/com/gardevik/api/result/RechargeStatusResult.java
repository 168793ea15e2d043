/*
 * Detail response typed to RechargeStatusInfo; behaviour comes entirely from AbsDetailResult.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.RechargeStatusInfo;

public class RechargeStatusResult extends AbsDetailResult<RechargeStatusInfo> {


    private static final long serialVersionUID = -3269917298932670576L;
}
