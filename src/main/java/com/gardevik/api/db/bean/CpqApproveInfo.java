/*
 * Describes one CPQ approval type with its code, display name and whether items of that type are
 * waiting for approval.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import lombok.Data;

/**
 * CPQ审批类型
 */
@Data
public class CpqApproveInfo implements BaseInfo {

    private static final long serialVersionUID = 1L;

    // QUOTE_APPROVE 等
    private String approveType;
    private String approveTypeName;
    // 是否有待审批
    private boolean hasNews;
}
