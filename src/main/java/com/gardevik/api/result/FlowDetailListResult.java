/*
 * Response of a flow action; data wraps the next-node list as a ScheduleNextNodeListResult object.
 */
package com.gardevik.api.result;

import com.gardevik.common.net.entity.BaseResult;

import lombok.Data;

/**
 * 流程操作结果，data 中为下一节点列表
 */
@Data
public class FlowDetailListResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private ScheduleNextNodeListResult data;
}
