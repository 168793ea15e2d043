/*
 * List response of RepairInfo entries, inheriting its behaviour from AbsListResult.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.RepairInfo;

/**
 * 历史信息
 *
 */
public class RepairHistoryResult extends AbsListResult<RepairInfo> {

    private static final long serialVersionUID = 5990150290834994411L;

}
