/*
 * One entry in a CPQ approval history: who acted, when, their comments, the task and the resulting
 * status name.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import lombok.Data;

/**
 * CPQ审批记录
 */
@Data
public class CpqRecordInfo implements BaseInfo {

    private static final long serialVersionUID = 1L;

    private String userName;
    /**
     * Lombok derives getApprove_date and setApprove_date from this underscore name, unlike the
     * camelCase fields beside it.
     */
    private String approve_date;
    private String approveComments;
    private String taskName;
    private String approveStatusName;
}
