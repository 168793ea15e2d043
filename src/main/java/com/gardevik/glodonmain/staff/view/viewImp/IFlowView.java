/*
 * View contract extending IBaseViews with three callbacks. callBack receives a String status,
 * showDetail receives a list of OcrInvoiceInfo with a String-to-String map, and showInvoice
 * receives one invoice.
 */
package com.gardevik.glodonmain.staff.view.viewImp;

import com.gardevik.api.db.bean.OcrInvoiceInfo;
import com.gardevik.glodonmain.base.IBaseViews;

import java.util.ArrayList;
import java.util.HashMap;

public interface IFlowView extends IBaseViews {
    void callBack(String status);
    void showDetail(ArrayList<OcrInvoiceInfo> infos, HashMap<String, String> map);
    void showInvoice(OcrInvoiceInfo invoiceInfo);
}
