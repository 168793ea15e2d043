/*
 * Holds the PDF address of an invoice taken from a WeChat card-package entry.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import lombok.Data;

/**
 * 微信卡包发票的用户信息
 */
@Data
public class WxInvoiceInfo implements BaseInfo {

    private static final long serialVersionUID = 1L;

    // 发票PDF地址
    private String pdf_url;
}
