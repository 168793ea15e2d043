/*
 * One reception request: its ids, its workflow id and status, a serial number and the visit
 * details, all kept as strings.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import lombok.Data;

/**
 * 接待申请
 */
@Data
public class ReceptionInfo implements BaseInfo {

    private static final long serialVersionUID = 1L;

    private String id;
    private String work_id;
    private String flow_id;
    private String flow_status;
    private String lsh;
    private String lfrdw;
    private String type;
    private String fwrq;
    private String lfrs;
    private String cgdd;
}
