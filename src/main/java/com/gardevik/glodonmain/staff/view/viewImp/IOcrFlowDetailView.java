/*
 * View contract extending IBaseViews that pairs item events with result callbacks. onCheckChange,
 * onReleaseClick and onDeleteClick each receive an OcrInvoiceInfo with its int position, and each
 * of the three matching success callbacks takes no arguments.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.api.db.bean.OcrInvoiceInfo;
import com.gardevik.glodonmain.base.IBaseViews;

public interface IOcrFlowDetailView extends IBaseViews {
    void onCheckChange(OcrInvoiceInfo invoiceInfo, int position);
    void onReleaseClick(OcrInvoiceInfo invoiceInfo, int position);
    void onDeleteClick(OcrInvoiceInfo invoiceInfo, int position);
    void onSuccess();
    void onReleaseSuccess();
    void onDeleteSuccess();
}
