/*
 * Caches the name, num and time text views of one application row and passes taps and long presses
 * on the row to the listeners given at construction.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * CPQ 我的申请
 */
public class CpqApplyItemHolder extends AbsBaseViewHolder {

    public AppCompatTextView name;
    public AppCompatTextView num;
    public AppCompatTextView time;

    public CpqApplyItemHolder(View view, OnItemClickListener itemListener, OnItemLongClickListener itemLongListener) {
        super(view, itemListener, itemLongListener);

        name= (AppCompatTextView) view.findViewById(R.id.item_cpq_apply_name);
        num= (AppCompatTextView) view.findViewById(R.id.item_cpq_apply_num);
        time= (AppCompatTextView) view.findViewById(R.id.item_cpq_apply_time);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // Reports itemView rather than the clicked view v, so the listener always gets the row
            // itself; with a null listener the tap is ignored.
            itemClickListener.onItemClick(itemView, getLayoutPosition(), itemView.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(), itemView.getId(), data);

            return true;
        }

        // Reached only when no long-click listener is set, yet still returns true, consuming the
        // event.
        return true;   // 不传递事件
    }
}
