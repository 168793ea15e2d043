/*
 * Response of the two-factor binding check, carrying the is_exist flag as text.
 */
package com.gardevik.api.result;

import com.gardevik.common.net.entity.BaseResult;

import lombok.Data;

/**
 * 是否已绑定二次验证：is_exist 为 "Y" 表示已绑定
 */
@Data
public class CheckTwoFactorAuthResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private String is_exist;
}
