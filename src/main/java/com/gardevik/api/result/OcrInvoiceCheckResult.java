/*
 * Response of an invoice verification check, with the verification outcome held in data as an
 * OcrInvoiceCheckInfo.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.OcrInvoiceCheckInfo;
import com.gardevik.common.net.entity.BaseResult;

import lombok.Data;

/**
 * 发票查验结果
 */
@Data
public class OcrInvoiceCheckResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private OcrInvoiceCheckInfo data;
}
