/*
 * Holds the timeline node image and the title and subtitle texts of one progress row, looked up
 * once by id, and reports clicks and long clicks to the listeners given at construction with the
 * position, the view id and the data.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * Repair progress row: timeline node, status text and time.
 */
public class RepairDetailItemHolder extends AbsBaseViewHolder {

    public AppCompatImageView node;
    public AppCompatTextView title;
    public AppCompatTextView subtitle;

    public RepairDetailItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        node = itemView.findViewById(R.id.item_repair_detail_node);
        title = itemView.findViewById(R.id.item_repair_detail_title);
        subtitle = itemView.findViewById(R.id.item_repair_detail_subtitle);
    }

    @Override
    public void onClick(View v) {
        if (null != itemClickListener) {
            // getAdapterPosition is read at the moment of the click, so the listener sees the
            // row's position then, not at binding.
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
