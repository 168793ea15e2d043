/*
 * Response with the form definition of one invoice type; its payload field is named detail, not
 * data.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.OcrInvoiceItem;
import com.gardevik.common.net.entity.BaseResult;

import lombok.Data;

/**
 * 发票类型的表单定义
 */
@Data
public class OcrInvoiceItemDetailResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private OcrInvoiceItem detail;
}
