/*
 * Response of saving an invoice, with the outcome held in data as an OcrInvoiceSaveInfo object.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.OcrInvoiceSaveInfo;
import com.gardevik.common.net.entity.BaseResult;

import lombok.Data;

/**
 * 保存发票结果
 */
@Data
public class OcrInvoiceSaveResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private OcrInvoiceSaveInfo data;
}
