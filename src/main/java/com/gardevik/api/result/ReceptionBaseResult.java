/*
 * Shared response of the reception calls; fields beyond the base result arrive untyped in the
 * detail map.
 */
package com.gardevik.api.result;

import com.gardevik.common.net.entity.BaseResult;

import java.util.Map;

import lombok.Data;

/**
 * 接待接口通用结果
 */
@Data
public class ReceptionBaseResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private Map<String, Object> detail;
}
