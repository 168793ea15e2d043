/*
 * Looks up the three text views of a history row by id when the holder is made, and passes clicks
 * and long clicks to the listeners from the constructor with the row's position, the clicked
 * view's id and the holder's data.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * Repair history row: three text lines.
 */
public class RepairHistoryItemHolder extends AbsBaseViewHolder {

    public AppCompatTextView title;
    public AppCompatTextView subtitle;
    public AppCompatTextView subtitle2;

    public RepairHistoryItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        title = itemView.findViewById(R.id.item_repair_history_title);
        subtitle = itemView.findViewById(R.id.item_repair_history_subtitle);
        subtitle2 = itemView.findViewById(R.id.item_repair_history_subtitle2);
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
        // Always true, so a long press is consumed and not followed by a click.
        return true;
    }
}
