/*
 * List response of RechargeRecordInfo items; behaviour comes entirely from AbsListResult.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.RechargeRecordInfo;

public class RechargeRecordListResult extends AbsListResult<RechargeRecordInfo> {
    private static final long serialVersionUID = -8212842516867208429L;
}
