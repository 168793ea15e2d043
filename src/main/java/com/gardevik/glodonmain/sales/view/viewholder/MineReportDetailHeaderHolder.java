/*
 * Header holder showing a ranking and a value in two text views, looked up once at construction,
 * with clicks and long clicks on the header sent to the listeners supplied.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class MineReportDetailHeaderHolder extends AbsBaseViewHolder {

    public AppCompatTextView ranking, value;

    public MineReportDetailHeaderHolder(@NonNull View itemView, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
        super(itemView, listener, longClickListener);
        ranking = itemView.findViewById(R.id.report_header_ranking);
        value = itemView.findViewById(R.id.report_header_value);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // getLayoutPosition is read when the click happens, so the position matches where the
            // header sits at that moment, not where it was when it was bound.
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
