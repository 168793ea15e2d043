/*
 * Holds the container of an inventory row and forwards taps and long presses on it to the
 * listeners given at construction.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * Asset inventory row: the field lines are added in code to content.
 */
public class AssetsInventoryItemHolder extends AbsBaseViewHolder {

    public LinearLayout content;

    public AssetsInventoryItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        content = itemView.findViewById(R.id.item_assets_inventory_layout);
    }

    @Override
    public void onClick(View v) {
        if (null != itemClickListener) {
            // Sends the clicked view, its id, the adapter position (-1 during pending updates) and
            // the bound data.
            itemClickListener.onItemClick(v, getAdapterPosition(), v.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != itemLongClickListener) {
            itemLongClickListener.onItemLongClick(v, getAdapterPosition(), v.getId(), data);
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
