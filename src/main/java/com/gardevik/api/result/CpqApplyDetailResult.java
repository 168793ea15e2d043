/*
 * Binds the generic detail result to CpqApplyInfo and adds no members.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.CpqApplyInfo;

public class CpqApplyDetailResult extends AbsDetailResult<CpqApplyInfo> {
    private static final long serialVersionUID = 3992650429923340781L;

}
