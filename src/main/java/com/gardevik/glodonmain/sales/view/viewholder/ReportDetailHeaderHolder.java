/*
 * Header holder that exposes one container layout, found by id at construction, and forwards
 * clicks and long clicks on the header to the given listeners.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class ReportDetailHeaderHolder extends AbsBaseViewHolder {

    public LinearLayout content;

    public ReportDetailHeaderHolder(@NonNull View itemView, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
        super(itemView, listener, longClickListener);

        // Null if the header layout has no report_header_layout view.
        content = itemView.findViewById(R.id.report_header_layout);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(itemView, getLayoutPosition(), itemView.getId(), this.data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(), itemView.getId(), this.data);
        }
        // The long press is consumed whether or not a listener is present.
        return true;
    }
}
