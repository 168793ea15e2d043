/*
 * Holds the views of an editable row: a title and value pair, an amount input inside its own
 * layout, and an add layout with add and remove controls. Taps and long presses on the whole row
 * go to the listeners passed in.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class CrmRefundItemHolder extends AbsBaseViewHolder {
    public AppCompatTextView title;
    public AppCompatTextView value;

    public AppCompatEditText amount_value;
    public LinearLayout amount_layout;

    public LinearLayout add_layout;
    public AppCompatImageView remove;
    public AppCompatTextView add;

    public CrmRefundItemHolder(View view, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener)
    {
        super(view, itemClickListener, itemLongClickListener);
        title = (AppCompatTextView) view.findViewById(R.id.item_refund_invoice_title);
        value = (AppCompatTextView) view.findViewById(R.id.item_refund_invoice_value);

        // No input listener is attached to amount_value here, so the code that owns this holder
        // must read the typed amount or react to it.
        amount_value = (AppCompatEditText) view.findViewById(R.id.item_refund_invoice_amount_value);
        amount_layout = (LinearLayout) view.findViewById(R.id.item_refund_invoice_amount_layout);

        // No click handlers are set on remove or add here. Because onClick reports itemView rather
        // than the tapped view, it cannot tell those controls apart from the row.
        add_layout = (LinearLayout) view.findViewById(R.id.item_refund_invoice_add_layout);
        remove = (AppCompatImageView) view.findViewById(R.id.item_refund_invoice_remove);
        add = (AppCompatTextView) view.findViewById(R.id.item_refund_invoice_add);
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
