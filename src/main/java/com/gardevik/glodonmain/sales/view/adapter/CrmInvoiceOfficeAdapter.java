/*
 * Binds a selectable list of billing units, each with its name, taxpayer number and a checkbox
 * image that mirrors is_select. Taps on the checkbox go to a separate listener, not the item
 * listener, and the row bean rides on the image as its tag.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.CrmInvoiceOfficeInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.CrmInvoiceOfficeItemHolder;

import java.util.ArrayList;

public class CrmInvoiceOfficeAdapter extends AbsBaseAdapter<ArrayList<CrmInvoiceOfficeInfo>, CrmInvoiceOfficeItemHolder> {
    /**
     * Checkbox tap listener. It is null until setOnClickListener is called, and rows bound before
     * then get no listener until bound again.
     */
    private View.OnClickListener onClickListener;

    public CrmInvoiceOfficeAdapter(Context context, ArrayList<CrmInvoiceOfficeInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public CrmInvoiceOfficeItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new CrmInvoiceOfficeItemHolder(inflater.inflate(R.layout.item_crm_invoice_office, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(CrmInvoiceOfficeItemHolder holder, int position, boolean isItem) {
        CrmInvoiceOfficeInfo info = data.get(position);
        holder.setData(info);

        // The tag lets the one shared listener find the tapped row's bean through getTag.
        holder.status.setTag(info);
        holder.status.setOnClickListener(onClickListener);

        // The image only mirrors the flag, so after is_select changes, the row must be bound again
        // to update.
        if (info.isIs_select()) {
            holder.status.setImageResource(R.mipmap.checkbox_checked);
        } else {
            holder.status.setImageResource(R.mipmap.checkbox_uncheck);
        }

        holder.name.setText(info.getAccnt_name());
        holder.tax.setText("税号：" + info.getTaxpayer_id());
    }
}
