/*
 * List response whose listdata holds ApprovalInfo entries read by Gson.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.ApprovalInfo;

public class ApprovalListResult extends AbsListResult<ApprovalInfo> {
    private static final long serialVersionUID = 3131334651886480849L;
}
