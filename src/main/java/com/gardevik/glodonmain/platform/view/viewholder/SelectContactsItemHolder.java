/*
 * Row holder for a selected-contact item that keeps its avatar and delete image views and passes
 * row clicks and long clicks to the listeners given at construction.
 */
package com.gardevik.glodonmain.platform.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class SelectContactsItemHolder extends AbsBaseViewHolder{
    public AppCompatImageView header;
    public AppCompatImageView delete;

    public SelectContactsItemHolder(View itemView, OnItemClickListener itemClickListener,
                            OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        header = (AppCompatImageView) itemView.findViewById(R.id.item_select_contacts_header);
        delete = (AppCompatImageView) itemView.findViewById(R.id.item_select_contacts_delete);
    }

    @Override
    public void onClick(View v) {
        // Whichever view fired, this reports the whole row view, its id and getLayoutPosition.
        if (itemClickListener != null)
            itemClickListener.onItemClick(itemView, getLayoutPosition(), itemView.getId(), data);
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null)
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(), itemView.getId(), data);
        // Always true, so a long press is consumed even with no listener.
        return true;
    }
}
