/*
 * Holder for a map info row with a divider image and title, subtitle and nav_btn text views, all
 * looked up once in the constructor. Taps and long presses anywhere on the row go to the caller's
 * listeners with the row's position and bound data.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class MapInfoItemHolder extends AbsBaseViewHolder {

    public AppCompatImageView divider;
    public AppCompatTextView title, subtitle, nav_btn;

    public MapInfoItemHolder(@NonNull View itemView, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
        super(itemView, listener, longClickListener);
        divider = itemView.findViewById(R.id.map_item_divider);
        title = itemView.findViewById(R.id.map_item_title);
        subtitle = itemView.findViewById(R.id.map_item_subtitle);
        // nav_btn is only stored here, and this class attaches no listener to it, so any separate
        // handling for it has to be set up by whoever binds the row.
        nav_btn = itemView.findViewById(R.id.map_item_nav_btn);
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
        // Always true, so the long press is reported as consumed.
        return true;
    }
}
