/*
 * Shows invoice types as a list of OcrInvoiceItemInfo. Each row gets the item's title and an icon
 * loaded by Glide from getIcon, and the item is passed to the holder through setData.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.gardevik.api.db.bean.OcrInvoiceItemInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.viewholder.InvoiceTypeItemHolder;

import java.util.ArrayList;

public class InvoiceItemAdapter extends AbsBaseAdapter<ArrayList<OcrInvoiceItemInfo>, InvoiceTypeItemHolder> {
    public InvoiceItemAdapter(Context context, ArrayList<OcrInvoiceItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public InvoiceTypeItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new InvoiceTypeItemHolder(inflater.inflate(R.layout.item_invoice_handwork, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(InvoiceTypeItemHolder holder, int position, boolean isItem) {
        //get data
        OcrInvoiceItemInfo info = data.get(position);
        holder.setData(info);

        //set data
        holder.title.setText(info.getTitle());
        // img_loading is both the placeholder while loading and the image shown on failure, so a
        // missing or unreachable icon still shows that image. Glide ties the request to context.
        Glide.with(context).load(info.getIcon()).placeholder(R.mipmap.img_loading).error(R.mipmap.img_loading).into(holder.icon);
    }
}
