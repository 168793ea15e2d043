/*
 * View contract extending IBaseViews with item actions and results. onModifyClick, onCheckClick
 * and onDeleteClick each receive an int position with an OcrInvoiceInfo, removeSuccess carries a
 * String id, onInfoSuccess carries one invoice, and deleteSuccess and onSuccess take nothing.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.api.db.bean.OcrInvoiceInfo;
import com.gardevik.glodonmain.base.IBaseViews;

public interface IOcrInvoiceDiscernView extends IBaseViews {
    void deleteSuccess();
    void removeSuccess(String id);
    void onModifyClick(int position, OcrInvoiceInfo invoiceInfo);
    void onCheckClick(int position, OcrInvoiceInfo invoiceInfo);
    void onInfoSuccess(OcrInvoiceInfo invoiceInfo);
    void onDeleteClick(int position, OcrInvoiceInfo invoiceInfo);
    void onSuccess();
}
