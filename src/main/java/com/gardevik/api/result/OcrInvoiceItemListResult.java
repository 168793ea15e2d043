/*
 * Response adding a detail list of OcrInvoiceItemInfo; Lombok @Data generates the getter, setter,
 * toString, equals and hashCode.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.OcrInvoiceItemInfo;
import com.gardevik.common.net.entity.BaseResult;

import java.util.ArrayList;

import lombok.Data;

/**
 * 发票商品列表
 */
@Data
public class OcrInvoiceItemListResult extends BaseResult {

    private static final long serialVersionUID = -7090010370272325664L;

    private ArrayList<OcrInvoiceItemInfo> detail;
}
