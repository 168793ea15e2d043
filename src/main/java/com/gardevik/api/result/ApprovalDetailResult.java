/*
 * Response whose detail field Gson fills with one ApprovalInfo.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.ApprovalInfo;

public class ApprovalDetailResult extends AbsDetailResult<ApprovalInfo> {
    private static final long serialVersionUID = -6751200790297198531L;
}
