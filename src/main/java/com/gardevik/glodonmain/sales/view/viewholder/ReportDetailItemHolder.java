/*
 * Holder for a report detail row: an outer layout, three column text views, a container around the
 * third column and a rating bar are all looked up once. Row taps and long presses are relayed to
 * the caller's listeners.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class ReportDetailItemHolder extends AbsBaseViewHolder {

    /**
     * Held apart from col3 itself, so the container and its text can be reached independently.
     */
    public RelativeLayout col3_layout;

    public LinearLayoutCompat item_layout;

    public AppCompatTextView col1, col2, col3;


    public RatingBar ratingBar;

    public ReportDetailItemHolder(@NonNull View itemView, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
        super(itemView, listener, longClickListener);

        item_layout = itemView.findViewById(R.id.report_item_layout);
        col1 = itemView.findViewById(R.id.report_item_col1);
        col2 = itemView.findViewById(R.id.report_item_col2);
        col3 = itemView.findViewById(R.id.report_item_col3);
        col3_layout = itemView.findViewById(R.id.report_item_col3_layout);
        // Looked up in itemView like the others, so it is null if this row's layout lacks the
        // view.
        ratingBar = itemView.findViewById(R.id.item_ratingbar);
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
