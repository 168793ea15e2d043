/*
 * Binds the type icon and title views once by id, and forwards taps and long presses on the row to
 * the listeners handed to the constructor, together with the row's position, the tapped view's id
 * and the holder's data.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * Invoice type row for manual entry: type icon and name.
 */
public class InvoiceTypeItemHolder extends AbsBaseViewHolder {

    public AppCompatImageView icon;
    public AppCompatTextView title;

    public InvoiceTypeItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        // findViewById gives null when the inflated layout lacks an id, and the field then stays
        // null.
        icon = itemView.findViewById(R.id.item_invoice_handwork_icon);
        title = itemView.findViewById(R.id.item_invoice_handwork_title);
    }

    @Override
    public void onClick(View v) {
        if (null != itemClickListener) {
            itemClickListener.onItemClick(v, getAdapterPosition(), v.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != itemLongClickListener) {
            itemLongClickListener.onItemLongClick(v, getAdapterPosition(), v.getId(), data);
        }
        return true;
    }
}
