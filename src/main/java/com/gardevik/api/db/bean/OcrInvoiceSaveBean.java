/*
 * Groups one invoice record with five string fields, including imageData held as a String. Lombok
 * @Data generates the accessors, equals, hashCode and toString over all of these fields.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import lombok.Data;

@Data
public class OcrInvoiceSaveBean implements BaseInfo {
    private static final long serialVersionUID = 1010178968972916839L;
    private String fplx;
    private String bxr;
    private String fileType;
    private String yxzgl;
    private OcrInvoiceInfo invoice;
    private String imageData;
}
