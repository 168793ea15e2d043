/*
 * Declares an adapter over OcrInvoiceInfo items that also implements View.OnClickListener and
 * DownloadUtil.OnDownloadListener. That lets one object be registered for item view clicks and for
 * download progress, success and failure callbacks. Construction passes the list and both item
 * listeners to the shared base adapter, as the other adapters here do.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.OcrInvoiceInfo;
import com.gardevik.common.DownloadUtil;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.viewholder.InvoiceDiscernItemHolder;

import java.util.ArrayList;

public class InvoiceResultAdapter extends AbsBaseAdapter<ArrayList<OcrInvoiceInfo>, InvoiceDiscernItemHolder> implements View.OnClickListener, DownloadUtil.OnDownloadListener {

    public InvoiceResultAdapter(Context context, ArrayList<OcrInvoiceInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }


    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public InvoiceDiscernItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return null;
    }

    @Override
    public void onBindViewHolder(InvoiceDiscernItemHolder holder, int position, boolean isItem) {

    }

    /**
     * 下载成功
     *
     * @param path
     */
    @Override
    public void onDownloadSuccess(String path) {

    }

    /**
     * 更新下载进度
     *
     * @param progress 下载进度
     */
    @Override
    public void onDownloading(int progress) {

    }

    /**
     * 下载失败
     */
    @Override
    public void onDownloadFailed() {

    }
}
