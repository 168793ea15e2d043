/*
 * Presenter for the list of manually entered invoice items. getData clears the rows, refreshes the
 * adapter and requests the list from OCRInvoiceModel. onSuccess appends the returned details,
 * sorts the whole list by the items' natural order and tells the view. Nothing is queued in
 * retryList and retryOnSessionTimeOut does nothing, so a session timeout reissues no request.
 * initData must run before getData.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.OcrInvoiceItemInfo;
import com.gardevik.api.result.OcrInvoiceItemListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.OCRInvoiceModel;
import com.gardevik.glodonmain.staff.view.adapter.InvoiceItemAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IOcrInvoiceHandWorkView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

public class OcrInvoiceHandWorkPresenter extends AbsListPresenter<IOcrInvoiceHandWorkView> {
    private ArrayList<OcrInvoiceItemInfo> data;
    public InvoiceItemAdapter adapter;

    public OcrInvoiceHandWorkPresenter(Context mContext, Activity mActivity, IOcrInvoiceHandWorkView mView) {
        super(mContext, mActivity, mView);
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new InvoiceItemAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        // Clearing and notifying before the request leaves the list empty on screen until the
        // answer arrives.
        data.clear();
        adapter.notifyDataSetChanged();
        OCRInvoiceModel.getHandWorkList(this);
    }

    @Override
    protected void retryOnSessionTimeOut() {

    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        if (object instanceof OcrInvoiceItemListResult) {
            OcrInvoiceItemListResult result = (OcrInvoiceItemListResult) object;
            // A null or empty detail list adds nothing and skips the view callback, so the list
            // stays empty.
            if (result.getDetail() != null && result.getDetail().size() > 0) {
                data.addAll(result.getDetail());
                Collections.sort(data);
                mView.onSuccess();
            }
        }
    }
}
