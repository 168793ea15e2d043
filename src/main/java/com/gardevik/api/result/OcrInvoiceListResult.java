/*
 * Response adding one public OcrInvoiceListInfo field, data, read directly with no accessors and
 * null when absent.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.OcrInvoiceListInfo;
import com.gardevik.common.net.entity.BaseResult;

/**
 * 发票识别状态
 */
public class OcrInvoiceListResult extends BaseResult {

    private static final long serialVersionUID = 7905329019044626363L;

    public OcrInvoiceListInfo data;

}
