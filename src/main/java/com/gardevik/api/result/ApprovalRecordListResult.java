/*
 * List response of ApprovalInfo entries, the same item type as ApprovalListResult.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.ApprovalInfo;

public class ApprovalRecordListResult extends AbsListResult<ApprovalInfo> {
    private static final long serialVersionUID = 7792517519246798940L;
}
