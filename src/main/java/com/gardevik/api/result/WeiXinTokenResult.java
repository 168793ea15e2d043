/*
 * Response holding the WeChat access token as text, in the snake_case field access_token.
 */
package com.gardevik.api.result;

import com.gardevik.common.net.entity.BaseResult;

import lombok.Data;

/**
 * 微信 access_token
 */
@Data
public class WeiXinTokenResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private String access_token;
}
