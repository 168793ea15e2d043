/*
 * Holds the icon, label and news image of one CPQ entry row and forwards taps and long presses on
 * the row, with position and data, to the listeners given at construction.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * CPQ Item
 */
public class CpqItemHolder extends AbsBaseViewHolder {

    public AppCompatImageView icon;
    public AppCompatTextView label;
    public AppCompatImageView news;

    /**
     * All three views must exist in the row layout under these ids, and any missing one is left
     * null.
     */
    public CpqItemHolder(View view, OnItemClickListener itemListener, OnItemLongClickListener itemLongListener) {
        super(view, itemListener, itemLongListener);

        icon = (AppCompatImageView) view.findViewById(R.id.item_cpq_icon);
        label = (AppCompatTextView) view.findViewById(R.id.item_cpq_label);
        news = (AppCompatImageView) view.findViewById(R.id.item_cpq_news);
    }

    @Override
    public void onClick(View v) {
        // A null listener makes the tap a no-op; otherwise the listener gets the row, its layout
        // position, its id and the inherited data.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(itemView, getLayoutPosition(), itemView.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(), itemView.getId(), data);

            return true;
        }

        return true;   // 不传递事件
    }
}
