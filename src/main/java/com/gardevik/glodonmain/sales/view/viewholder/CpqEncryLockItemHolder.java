/*
 * Holds the lock text and remove icon of one lock row and forwards taps and long presses on the
 * row, with its position and data, to the listeners given at construction.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * 加密锁选择
 */
public class CpqEncryLockItemHolder extends AbsBaseViewHolder {

    public AppCompatTextView lock;
    public AppCompatImageView remove;

    public CpqEncryLockItemHolder(View view, OnItemClickListener itemListener, OnItemLongClickListener itemLongListener) {
        super(view, itemListener, itemLongListener);
        lock = (AppCompatTextView) view.findViewById(R.id.item_cpq_encry_lock_tv);
        remove = (AppCompatImageView) view.findViewById(R.id.item_cpq_encry_lock_remove);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // Position comes from getLayoutPosition() at the moment of the tap, so a row that has
            // moved reports its current slot.
            itemClickListener.onItemClick(itemView, getLayoutPosition(), itemView.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(), itemView.getId(), data);

            return true;
        }

        // True here too, so a long press is consumed even when no listener exists.
        return true;   // 不传递事件
    }
}
