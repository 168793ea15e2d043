/*
 * Caches the child views of one list row, found by id once in the constructor so an adapter can
 * fill them on each bind without searching the layout again. Taps and long presses are passed on
 * to the listeners the adapter supplies, along with the row's position, the touched view's id and
 * the bound data.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class ActivityAwardsItemHolder extends AbsBaseViewHolder {
    public AppCompatTextView label;
    public LinearLayout content_layout;
    public LinearLayout hide;
    public AppCompatImageView divider;


    /**
     * Each lookup returns null if the inflated layout has no view with that id, so the row layout
     * must contain all four ids before any field is used.
     */
    public ActivityAwardsItemHolder(final View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        label = itemView.findViewById(R.id.item_activity_awards_label);
        content_layout = itemView.findViewById(R.id.item_activity_awards_content);
        hide = itemView.findViewById(R.id.item_activity_awards_hide);
        divider = itemView.findViewById(R.id.item_activity_awards_divider);
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, getAdapterPosition(), view.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(view, getAdapterPosition(), view.getId(), data);
        }
        // Returning true consumes the long press even when no listener is set, so a normal click
        // never follows it.
        return true;
    }
}
