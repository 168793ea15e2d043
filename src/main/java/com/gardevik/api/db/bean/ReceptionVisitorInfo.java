/*
 * Reply from the visitor service. The data field is left as Object, so callers have to cast or
 * convert it themselves.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import lombok.Data;

/**
 * 访客接口返回：status 为 200 表示成功
 */
@Data
public class ReceptionVisitorInfo implements BaseInfo {

    private static final long serialVersionUID = 1L;

    private int status;
    private String message;
    private Object data;
}
