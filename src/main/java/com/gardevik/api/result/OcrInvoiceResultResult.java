/*
 * Response adding one public OcrInvoiceResultInfo field, data, accessed directly and left null
 * when absent.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.OcrInvoiceResultInfo;
import com.gardevik.common.net.entity.BaseResult;

/**
 * 详细信息
 */
public class OcrInvoiceResultResult extends BaseResult {

    private static final long serialVersionUID = 8468180802541281280L;

    public OcrInvoiceResultInfo data;

}
