/*
 * One pending CRM workflow item: its row, the object it concerns, the request, its type, text,
 * start time and workflow type, all as strings.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import lombok.Data;

/**
 * CRM待办流程
 */
@Data
public class CrmFlowInfo implements BaseInfo {

    private static final long serialVersionUID = 1L;

    private String row_id;
    private String object_id;
    private String object_name;
    private String req_id;
    private String type;
    private String content;
    private String startTime;
    private String wf_type;
}
