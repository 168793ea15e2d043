/*
 * Finds one row's status image and its name and tax-number texts, and forwards row taps and long
 * presses to the listeners given in the constructor.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class CrmInvoiceOfficeItemHolder extends AbsBaseViewHolder {
    /**
     * status is an image view, not a text view, so whatever state it stands for is shown through
     * an image rather than a string.
     */
    public AppCompatImageView status;
    public AppCompatTextView name;
    public AppCompatTextView tax;

    public CrmInvoiceOfficeItemHolder(View view, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener)
    {
        super(view, itemClickListener, itemLongClickListener);
        status=(AppCompatImageView)view.findViewById(R.id.item_crm_invoice_office_status);
        name = (AppCompatTextView) view.findViewById(R.id.item_crm_invoice_office_name);
        tax=(AppCompatTextView)view.findViewById(R.id.item_crm_invoice_office_tax_num);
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
