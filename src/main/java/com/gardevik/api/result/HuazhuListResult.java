/*
 * A list response of HuazhuInfo items built on AbsListResult, plus a status flag.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.HuazhuInfo;

import lombok.Data;

/**
 * 华住订单列表
 */
@Data
public class HuazhuListResult extends AbsListResult<HuazhuInfo> {

    private static final long serialVersionUID = 1L;

    private boolean status;
}
