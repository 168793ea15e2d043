/*
 * Label row holder with two text views, data and week, bound once, whose clicks and long clicks
 * are passed to the caller's listeners.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class SignRecordLabelItemHolder extends AbsBaseViewHolder {

    /**
     * Inside this class, this.data refers to this text view field, which hides any inherited
     * member named data.
     */
    public AppCompatTextView data, week;

    public SignRecordLabelItemHolder(@NonNull View itemView, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
        super(itemView, listener, longClickListener);
        data = itemView.findViewById(R.id.sign_record_title);
        week = itemView.findViewById(R.id.sign_record_week);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // Because of that, the listener receives the data text view as its last argument.
            itemClickListener.onItemClick(itemView, getLayoutPosition(), itemView.getId(), this.data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(), itemView.getId(), this.data);
        }
        return true;
    }

}
