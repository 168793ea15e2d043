/*
 * Binds refund-invoice records to rows from the refund-invoice item layout, one row per record.
 * Each row shows a checked or unchecked mark taken from the record's isSelect flag, plus five
 * labelled text lines. The click and long-click listeners go to the base adapter and to every
 * holder created here. Each holder also receives its record through setData.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.CrmRefundInvoiceInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.RefundInvoiceItemHolder;

import java.util.ArrayList;

public class CrmRefundInvoiceListAdapter extends AbsBaseAdapter<ArrayList<CrmRefundInvoiceInfo>, RefundInvoiceItemHolder> {

    public CrmRefundInvoiceListAdapter(Context context, ArrayList<CrmRefundInvoiceInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public RefundInvoiceItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new RefundInvoiceItemHolder(inflater.inflate(R.layout.item_refund_invoice_layout, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(final RefundInvoiceItemHolder holder, int position, boolean isItem) {

        // The position indexes straight into the data list, so it has to lie within the list's
        // bounds.
        final CrmRefundInvoiceInfo info = data.get(position);
        holder.setData(info);
        // Both branches set an image, so the mark always matches the record's current flag instead
        // of whatever the view showed before.
        if (info.isSelect()) {
            holder.select.setImageResource(R.mipmap.item_checked);
        } else {
            holder.select.setImageResource(R.mipmap.item_uncheck);
        }
        // Each line joins a fixed Chinese label prefix with the field value. Java string
        // concatenation turns a null field into the text "null".
        holder.title.setText("对方户名：" + info.getAccounts());
        holder.no.setText("开票编号：" + info.getRow_id());
        holder.buyer.setText("购买人：" + info.getBuy_user());
        holder.amount.setText("开票金额：" + info.getActual_amount());
        holder.num.setText("订单号：" + info.getOrder_num());
    }
}
