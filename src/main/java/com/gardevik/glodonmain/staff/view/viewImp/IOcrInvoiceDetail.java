/*
 * View contract extending IBaseViews made of outcome callbacks. Most take no arguments,
 * onSaveJTGJFailed and onSaveFailed each carry a String message, and onWeiXinSuccess receives an
 * ArrayList of String barcodes.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

import java.util.ArrayList;

public interface IOcrInvoiceDetail extends IBaseViews {
    void onSuccess();
    void onTokenSuccess();
    void onReleaseSuccess();
    void onSaveSuccess();
    void onDeleteSuccess();
    void onChangeSuccess();
    void onSaveJTGJFailed(String message);
    void onSaveFailed(String message);
    void onWeiXinSuccess(ArrayList<String> barcodes);
    void onItemDeleteSuccess();
    void onMergeSuccess();
    void updateSuccess();
}
