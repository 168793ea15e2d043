/*
 * View contract extending IBaseViews with three no-argument success callbacks and an
 * onWeiXinSuccess that receives an ArrayList of String barcodes.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.glodonmain.base.IBaseViews;

import java.util.ArrayList;

public interface IOcrInvoiceListView extends IBaseViews {
    void onSuccess();
    void onFlowSuccess();
    void onTokenSuccess();
    void onWeiXinSuccess(ArrayList<String> barcodes);
}
