/*
 * Holder for a report detail row that exposes only its outer layout, found by the same
 * report_item_layout id that ReportDetailItemHolder uses, and relays row clicks and long clicks to
 * the supplied listeners.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class ReportDetailNewItemHolder extends AbsBaseViewHolder {


    public LinearLayoutCompat item_layout;

    public ReportDetailNewItemHolder(@NonNull View itemView, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
        super(itemView, listener, longClickListener);

        // This is the only lookup, so any child views have to be reached through item_layout
        // because no other reference is kept.
        item_layout = itemView.findViewById(R.id.report_item_layout);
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
        return true;
    }

}
