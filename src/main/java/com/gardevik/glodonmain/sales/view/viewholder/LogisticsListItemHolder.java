/*
 * Holder for a logistics list row: it exposes an arrow image and a content container, both found
 * once in the constructor, and forwards row taps and long presses to the given listeners.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class LogisticsListItemHolder extends AbsBaseViewHolder {

    public AppCompatImageView arrow;

    public LinearLayout content_layout;

    public LogisticsListItemHolder(@NonNull View itemView, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
        super(itemView, listener, longClickListener);
        arrow = itemView.findViewById(R.id.item_logistics_arrow);
        // Found by id at construction; it is null if the layout has no matching view.
        content_layout = itemView.findViewById(R.id.item_logistics_content_layout);
    }

    @Override
    public void onClick(View v) {
        // The tap is skipped silently when no click listener was supplied.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(itemView, getLayoutPosition(), itemView.getId(), this.data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(), itemView.getId(), this.data);
        }
        // Consumes the long press whether or not a listener was there to handle it.
        return true;
    }

}
