/*
 * Holds the checkbox icon and label views of a checklist row. It forwards taps and long taps to
 * the listeners given at construction, passing the row view, its layout position, the view's id
 * and the holder's data.
 */
package com.gardevik.glodonmain.platform.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * Checklist row: a checkbox icon and the option's label.
 */
public class DailyRemindItemHolder extends AbsBaseViewHolder {

    public AppCompatImageView icon;
    public AppCompatTextView laebl;

    public DailyRemindItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        icon = itemView.findViewById(R.id.item_daily_remind_icon);
        laebl = itemView.findViewById(R.id.item_daily_remind_label);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null){
            // Reports the whole row view rather than v, and does nothing when no listener was
            // given.
            itemClickListener.onItemClick(itemView,getLayoutPosition(),itemView.getId(),data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null){
            itemLongClickListener.onItemLongClick(itemView,getLayoutPosition(),itemView.getId(),data);
        }
        // The long press is reported as handled even when no listener is set.
        return true;
    }
}
