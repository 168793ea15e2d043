/*
 * Result type that adds a single OcrInvoiceFolderInfo payload to BaseResult; toString prints only
 * that payload.
 */
package com.gardevik.api.request;

import com.gardevik.api.db.bean.OcrInvoiceFolderInfo;
import com.gardevik.common.net.entity.BaseResult;

public class OcrInvoiceFolderResult extends BaseResult {

    /**
     * Fixed serialization id shared by serialized instances of this class.
     */
    private static final long serialVersionUID = 7965448304308844462L;

    /**
     * Stays null until assigned.
     */
    private OcrInvoiceFolderInfo data;

    public OcrInvoiceFolderInfo getData() {
        return data;
    }

    public void setData(OcrInvoiceFolderInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "OcrInvoiceFolderResult{" +
                "data=" + data +
                '}';
    }
}
