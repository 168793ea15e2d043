/*
 * Response carrying one invoice, as an OcrInvoiceInfo in data, next to the base fields.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.OcrInvoiceInfo;
import com.gardevik.common.net.entity.BaseResult;

import lombok.Data;

/**
 * 单张发票
 */
@Data
public class OcrInvoiceInfoResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private OcrInvoiceInfo data;
}
