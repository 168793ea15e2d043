/*
 * Response of a QR-code login, with data left as an untyped map from name to value.
 */
package com.gardevik.api.result;

import com.gardevik.common.net.entity.BaseResult;

import java.util.Map;

import lombok.Data;

/**
 * 扫码登录结果
 */
@Data
public class QRLoginResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private Map<String, Object> data;
}
