/*
 * Looks up a row's status image and its name, service and product-name texts. It relays row taps
 * and long presses, with the row's position and data, to the listeners provided.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class CrmInvoiceProductItemHolder extends AbsBaseViewHolder {
    public AppCompatImageView status;
    public AppCompatTextView name;
    public AppCompatTextView service;
    public AppCompatTextView product_name;

    public CrmInvoiceProductItemHolder(View view, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener)
    {
        super(view, itemClickListener, itemLongClickListener);
        status=(AppCompatImageView)view.findViewById(R.id.item_crm_invoice_status);
        name = (AppCompatTextView) view.findViewById(R.id.item_crm_invoice_name);
        service=(AppCompatTextView)view.findViewById(R.id.item_crm_invoice_service);
        // name and product_name come from two different ids, item_crm_invoice_name and
        // item_crm_invoice_product_name, so the row layout carries two separate text views for
        // them.
        product_name = (AppCompatTextView) view.findViewById(R.id.item_crm_invoice_product_name);
    }

    @Override
    public void onClick(View view) {
        if(itemClickListener != null) {
            itemClickListener.onItemClick(itemView, getLayoutPosition(),itemView.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if(itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(),itemView.getId(), data);
        }
        // Always returns true, even when no listener is set.
        return true;
    }
}
