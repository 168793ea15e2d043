/*
 * Caches a title, a name and a divider for one list row. Unlike the other row holders here, clicks
 * are always reported against the whole row view and its layout position, not the touched child or
 * its adapter position.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class EnclosureItemHolder extends AbsBaseViewHolder {
    public AppCompatTextView title;
    public AppCompatTextView name;
    public AppCompatImageView divider;

    public EnclosureItemHolder(final View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        title = itemView.findViewById(R.id.item_enclosure_title);
        name = itemView.findViewById(R.id.item_enclosure_tv);
        divider = itemView.findViewById(R.id.item_enclosure_divider);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // itemView is passed instead of v, so the listener always receives the row and its id,
            // whichever child was touched. getLayoutPosition gives the position as currently
            // drawn, which can differ from the adapter's position while updates are pending.
            itemClickListener.onItemClick(itemView, getLayoutPosition(), itemView.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(), itemView.getId(), data);
        }
        // The long press is consumed even when no listener is set, so no ordinary click follows
        // it.
        return true;
    }
}
