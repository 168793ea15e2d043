/*
 * Caches the widgets of one collaboration list row, a container layout plus title, time, tab and
 * state text, each looked up once by id. Row taps and long presses are relayed to the listeners
 * given at construction, together with the row's layout position, the row root's id and the base
 * class's data field.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class CollaborationItemHolder extends AbsBaseViewHolder {

    public RelativeLayout  item_layout;

    public AppCompatTextView title;

    public AppCompatTextView time;

    public AppCompatTextView  tab;

    public AppCompatTextView state;

    public CollaborationItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);

        // Each lookup runs once per holder rather than per bind; an id missing from the layout
        // gives a null field.
        item_layout= itemView.findViewById(R.id.item_collaboration_layout);

        title= itemView.findViewById(R.id.item_collaboration_title);

        time= itemView.findViewById(R.id.item_collaboration_time);

        tab= itemView.findViewById(R.id.item_collaboration_tab);

        state= itemView.findViewById(R.id.item_collaboration_state);

    }

    @Override
    public void onClick(View v) {
        // With no click listener set, the tap is dropped.
        if (itemClickListener != null) {
            // Sends itemView's id, so the listener sees the root row's id whichever view v is.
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
