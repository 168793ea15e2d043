/*
 * Detail response for one RepairHistoryInfo, with behaviour inherited from AbsDetailResult.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.RepairHistoryInfo;

/**
 * 历史信息
 *
 */
public class RepairHistoryDetailResult extends AbsDetailResult<RepairHistoryInfo>{

    private static final long serialVersionUID = 5990150290834994411L;
}
