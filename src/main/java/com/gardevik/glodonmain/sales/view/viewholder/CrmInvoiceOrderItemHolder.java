/*
 * Caches a row's status image and its time, total, number, account-name and type texts, and passes
 * taps and long presses on the row to the listeners it receives.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class CrmInvoiceOrderItemHolder extends AbsBaseViewHolder {
    public AppCompatImageView status;
    public AppCompatTextView time;
    public AppCompatTextView total;
    public AppCompatTextView num;
    public AppCompatTextView name;
    public AppCompatTextView type;

    public CrmInvoiceOrderItemHolder(View view, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener)
    {
        super(view, itemClickListener, itemLongClickListener);
        // CrmInvoiceProductItemHolder also casts item_crm_invoice_status to an image view, and
        // CrmInvoiceDetailItemHolder also uses the account-name id. Any layout that uses these ids
        // must give them the same view types, or the casts throw ClassCastException.
        status=(AppCompatImageView)view.findViewById(R.id.item_crm_invoice_status);
        time = (AppCompatTextView) view.findViewById(R.id.item_crm_invoice_time);
        total=(AppCompatTextView)view.findViewById(R.id.item_crm_invoice_total);
        num=(AppCompatTextView)view.findViewById(R.id.item_crm_invoice_order_num);
        name=(AppCompatTextView)view.findViewById(R.id.item_crm_invoice_account_name);
        type=(AppCompatTextView)view.findViewById(R.id.item_crm_invoice_type);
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
