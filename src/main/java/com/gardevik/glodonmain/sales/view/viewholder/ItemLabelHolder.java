/*
 * Keeps one row's container layout, its label and status texts and its label icon, and forwards
 * taps and long presses on the row to the listeners given at construction.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class ItemLabelHolder extends AbsBaseViewHolder {
    public RelativeLayout layout;
    public AppCompatTextView label;
    public AppCompatTextView status;
    public AppCompatImageView icon;

    public ItemLabelHolder(View view,OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener)
    {
        super(view, itemClickListener, itemLongClickListener);
        // Each id is cast to a fixed type (RelativeLayout, text view, image view). The layout
        // inflated for this holder must declare them as those types, or the constructor throws
        // ClassCastException.
        layout=(RelativeLayout)view.findViewById(R.id.client_detail_item_layout);
        label=(AppCompatTextView)view.findViewById(R.id.client_detail_item_label);
        status=(AppCompatTextView)view.findViewById(R.id.client_detail_item_status);
        icon=(AppCompatImageView)view.findViewById(R.id.client_detail_item_label_icon);
    }

    @Override
    public void onClick(View view) {
        if(itemClickListener != null) {
            itemClickListener.onItemClick(itemView, getLayoutPosition(),itemView.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Returns true regardless of the listener, so the long press ends here.
        if(itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(),itemView.getId(), data);
        }
        return true;
    }
}
