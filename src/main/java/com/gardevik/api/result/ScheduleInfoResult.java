/*
 * Response of a flow prompt, carrying only a status flag beyond the base result.
 */
package com.gardevik.api.result;

import com.gardevik.common.net.entity.BaseResult;

import lombok.Data;

/**
 * 流程提示信息
 */
@Data
public class ScheduleInfoResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private boolean status;
}
