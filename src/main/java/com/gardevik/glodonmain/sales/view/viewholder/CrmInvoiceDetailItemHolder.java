/*
 * Gathers the name, number, count, price and rate text views of one row so they can be filled in,
 * and hands row taps and long presses to the given listeners.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class CrmInvoiceDetailItemHolder extends AbsBaseViewHolder {
    public AppCompatTextView name;
    public AppCompatTextView num;
    public AppCompatTextView count;
    public AppCompatTextView price;
    public AppCompatTextView rate;

    public CrmInvoiceDetailItemHolder(View view, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener)
    {
        super(view, itemClickListener, itemLongClickListener);
        // CrmInvoiceOrderItemHolder also looks up item_crm_invoice_account_name, so both row
        // layouts must keep a text view under that id, or the field ends up null.
        name=(AppCompatTextView)view.findViewById(R.id.item_crm_invoice_account_name);
        num=(AppCompatTextView)view.findViewById(R.id.item_crm_invoice_num);
        count=(AppCompatTextView)view.findViewById(R.id.item_crm_invoice_count);
        price=(AppCompatTextView)view.findViewById(R.id.item_crm_invoice_price);
        rate=(AppCompatTextView)view.findViewById(R.id.item_crm_invoice_rate);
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
        return true;
    }
}
