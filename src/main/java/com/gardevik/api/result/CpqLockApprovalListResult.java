/*
 * Binds the generic list result to CpqLockApprovalInfo elements and declares only a version id.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.CpqLockApprovalInfo;

/**
 * 账号锁定审核记录
 */
public class CpqLockApprovalListResult extends AbsListResult<CpqLockApprovalInfo> {
    private static final long serialVersionUID = -3445466929439510675L;
}
