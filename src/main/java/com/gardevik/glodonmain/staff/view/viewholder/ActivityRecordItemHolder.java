/*
 * Binds two text labels of a record row, and forwards taps and long presses to the listeners given
 * at construction.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * Activity record row: sub activity and its result.
 */
public class ActivityRecordItemHolder extends AbsBaseViewHolder {

    public AppCompatTextView label;
    public AppCompatTextView label2;

    public ActivityRecordItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        label = itemView.findViewById(R.id.item_activity_record_label);
        label2 = itemView.findViewById(R.id.item_activity_record_label2);
    }

    @Override
    public void onClick(View v) {
        if (null != itemClickListener) {
            // The listener receives the clicked view and its id, not the row, plus the adapter
            // position, which is -1 while updates are pending.
            itemClickListener.onItemClick(v, getAdapterPosition(), v.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != itemLongClickListener) {
            itemLongClickListener.onItemLongClick(v, getAdapterPosition(), v.getId(), data);
        }
        // Returning true consumes the long press, whether or not a listener is set.
        return true;
    }
}
