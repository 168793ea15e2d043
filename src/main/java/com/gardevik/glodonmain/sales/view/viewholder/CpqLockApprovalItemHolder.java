/*
 * Caches the lock_num, submitter, odd_num, time and state text views of one lock-approval row, and
 * forwards taps and long presses on the row to the listeners given at construction.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * 加密锁审批
 */
public class CpqLockApprovalItemHolder extends AbsBaseViewHolder {

    public AppCompatTextView lock_num;
    public AppCompatTextView submitter;
    public AppCompatTextView odd_num;
    public AppCompatTextView time;
    public AppCompatTextView state;

    /**
     * Field names and view ids differ: lock_num reads item_cpq_lock_approval_num, submitter reads
     * item_cpq_lock_approval_name and odd_num reads item_cpq_lock_approval_no, so layout edits
     * must follow the ids, not the field names.
     */
    public CpqLockApprovalItemHolder(View view, OnItemClickListener itemListener, OnItemLongClickListener itemLongListener) {
        super(view, itemListener, itemLongListener);
        lock_num = (AppCompatTextView) view.findViewById(R.id.item_cpq_lock_approval_num);
        submitter = (AppCompatTextView) view.findViewById(R.id.item_cpq_lock_approval_name);
        odd_num = (AppCompatTextView) view.findViewById(R.id.item_cpq_lock_approval_no);
        time = (AppCompatTextView) view.findViewById(R.id.item_cpq_lock_approval_time);
        state = (AppCompatTextView) view.findViewById(R.id.item_cpq_lock_approval_state);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(itemView, getLayoutPosition(), itemView.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            // Example: a long press on the first row sends position 0 and returns true.
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(), itemView.getId(), data);

            return true;
        }

        return true;   // 不传递事件
    }
}
