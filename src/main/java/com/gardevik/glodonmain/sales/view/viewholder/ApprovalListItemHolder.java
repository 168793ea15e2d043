/*
 * Caches the text and image widgets of one approval list row, found once by id so binding code can
 * fill them directly. It also relays taps and long presses on the row to listeners given at
 * construction, along with the row's position and the base class's data field.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class ApprovalListItemHolder extends AbsBaseViewHolder {

    public AppCompatTextView title;

    public AppCompatTextView subtitle;

    public AppCompatTextView  price;

    public AppCompatTextView salesperson;

    public AppCompatTextView  time;

    public AppCompatImageView  arrow;


    public ApprovalListItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);

        // Each lookup runs once per holder, not on every bind; an id absent from the layout leaves
        // its field null.
        title= itemView.findViewById(R.id.approval_item_title);

        subtitle= itemView.findViewById(R.id.approval_item_subtitle);

        price= itemView.findViewById(R.id.approval_item_price);

        salesperson= itemView.findViewById(R.id.approval_item_salesperson);

        time= itemView.findViewById(R.id.approval_item_time);

        arrow= itemView.findViewById(R.id.approval_item_arrow);
    }

    @Override
    public void onClick(View v) {
        // With no click listener set, the tap is dropped silently.
        if (itemClickListener != null) {
            // Passes the row root's id from itemView.getId(), not the id of v.
            itemClickListener.onItemClick(itemView, getLayoutPosition(), itemView.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(), itemView.getId(), data);
        }
        // Returns true even when no long-click listener is set.
        return true;
    }

}
