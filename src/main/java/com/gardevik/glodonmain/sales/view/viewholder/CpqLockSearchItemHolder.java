/*
 * Holds the layout container, the select image and six text views of one lock search result row.
 * Taps and long presses on the row, with its position and data, go to the listeners passed in. The
 * three accnt_ fields read ids under item_cpq_lock_account_ rather than item_cpq_lock_search_.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * 加密锁选择
 */
public class CpqLockSearchItemHolder extends AbsBaseViewHolder {

    public LinearLayout layout;
    public AppCompatImageView select;
    public AppCompatTextView lockNum;
    public AppCompatTextView name;
    public AppCompatTextView state;
    public AppCompatTextView accnt_name;
    public AppCompatTextView accnt_num;
    public AppCompatTextView accnt_address;

    /**
     * Eight lookups run once per holder; each field is null if its id is absent from the inflated
     * view, and a type mismatch throws ClassCastException during construction.
     */
    public CpqLockSearchItemHolder(View view, OnItemClickListener itemListener, OnItemLongClickListener itemLongListener) {
        super(view, itemListener, itemLongListener);
        layout = (LinearLayout) view.findViewById(R.id.item_cpq_lock_search_layout);
        select = (AppCompatImageView) view.findViewById(R.id.item_cpq_lock_search_select);
        lockNum = (AppCompatTextView) view.findViewById(R.id.item_cpq_lock_search_num);
        name = (AppCompatTextView) view.findViewById(R.id.item_cpq_lock_search_name);
        state = (AppCompatTextView) view.findViewById(R.id.item_cpq_lock_search_state);
        accnt_name = (AppCompatTextView) view.findViewById(R.id.item_cpq_lock_account_name);
        accnt_num = (AppCompatTextView) view.findViewById(R.id.item_cpq_lock_account_num);
        accnt_address = (AppCompatTextView) view.findViewById(R.id.item_cpq_lock_account_address);
    }

    @Override
    public void onClick(View v) {
        // Forwarding uses itemView, not v, so a tap reaches the listener as a row event; nothing
        // happens without a listener.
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

        // Returned even with no listener, so the long press is always consumed.
        return true;   // 不传递事件
    }
}
