/*
 * View contract extending IBaseViews with error callbacks, one carrying a String fieldId, and
 * success callbacks, some carrying a String id. It also has onScanClick, which receives an
 * OcrInvoiceItem.Field.Form with a position, and onItemDeleteClick, which receives a position.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.api.db.bean.OcrInvoiceItem;
import com.gardevik.glodonmain.base.IBaseViews;

public interface IOcrInvoiceInfoView extends IBaseViews {
    void onRepeatError();
    void onDiscernError(String fieldId);
    void removeSuccess(String id);
    void deleteSuccess();
    void uploadAttachmentSuccess();
    void onCheckSuccess(String ID);
    void onSuccess();
    void onDiscernSuccess();
    void onSaveSuccess(String approvalID);
    void updateSuccess();
    void onScanClick(OcrInvoiceItem.Field.Form form, int position);
    void onItemDeleteClick(int position);
}
