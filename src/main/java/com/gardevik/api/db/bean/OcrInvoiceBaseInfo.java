/*
 * Return code and message from the invoice pool service, both kept as text.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import lombok.Data;

/**
 * 发票池发票抬头
 */
@Data
public class OcrInvoiceBaseInfo implements BaseInfo {

    private static final long serialVersionUID = 1L;

    private String returnCode;
    private String returnMsg;
}
