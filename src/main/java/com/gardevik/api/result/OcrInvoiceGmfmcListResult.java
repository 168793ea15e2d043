/*
 * Response adding a detail list of InvoiceGmfmc; Lombok @Data generates its accessors, toString,
 * equals and hashCode.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.InvoiceGmfmc;
import com.gardevik.common.net.entity.BaseResult;

import java.util.ArrayList;

import lombok.Data;

/**
 * 购买方名称列表
 */
@Data
public class OcrInvoiceGmfmcListResult extends BaseResult {
    private static final long serialVersionUID = -766680256780745178L;

    private ArrayList<InvoiceGmfmc> detail;
}
