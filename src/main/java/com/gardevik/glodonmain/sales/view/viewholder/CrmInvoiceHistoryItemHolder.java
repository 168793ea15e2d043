/*
 * Finds a row's status, account name, price and date texts so they can be filled later, and
 * reports taps and long presses on the row through the listeners passed in.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class CrmInvoiceHistoryItemHolder extends AbsBaseViewHolder {
    public AppCompatTextView status;
    public AppCompatTextView account_name;
    public AppCompatTextView price;
    public AppCompatTextView date;

    public CrmInvoiceHistoryItemHolder(View view, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener)
    {
        super(view, itemClickListener, itemLongClickListener);
        status=(AppCompatTextView)view.findViewById(R.id.item_crm_invoice_history_status);
        account_name=(AppCompatTextView)view.findViewById(R.id.item_crm_invoice_history_accnt_name);
        price=(AppCompatTextView)view.findViewById(R.id.item_crm_invoice_history_price);
        date=(AppCompatTextView)view.findViewById(R.id.item_crm_invoice_history_date);
    }

    @Override
    public void onClick(View view) {
        // Nothing happens when no click listener was supplied. Otherwise the listener receives the
        // row view, the position from getLayoutPosition(), the row view's id and whatever the
        // inherited data field was last set to.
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
