/*
 * Keeps the folder title and the content container, found by id when the holder is created, and
 * passes clicks and long clicks to the listeners from the constructor along with position, view id
 * and data.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * Invoice folder row: a title and the group rows added in code to content.
 */
public class InvoiceFolderItemHolder extends AbsBaseViewHolder {

    public AppCompatTextView title;
    public LinearLayout content;

    public InvoiceFolderItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        title = itemView.findViewById(R.id.item_invoice_folder_title);
        content = itemView.findViewById(R.id.item_invoice_folder_content);
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time rather than kept from binding.
        if (null != itemClickListener) {
            itemClickListener.onItemClick(v, getAdapterPosition(), v.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != itemLongClickListener) {
            itemLongClickListener.onItemLongClick(v, getAdapterPosition(), v.getId(), data);
        }
        // Returning true consumes the long press whether or not a listener is set.
        return true;
    }
}
