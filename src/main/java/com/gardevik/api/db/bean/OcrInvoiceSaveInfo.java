/*
 * Pairs an invoice record with a second repeateInvoice record. Lombok @Data supplies the
 * accessors, equals, hashCode and toString.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import lombok.Data;

@Data
public class OcrInvoiceSaveInfo implements BaseInfo {
    private static final long serialVersionUID = -4889363236131504221L;
    private OcrInvoiceInfo invoice;
    private OcrInvoiceInfo repeateInvoice;
}
