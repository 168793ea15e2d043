/*
 * Holder for a map search result row: an icon plus title and subtitle, found by id when the holder
 * is built, with row clicks and long clicks forwarded to the listeners passed in.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class MapSearchItemHolder extends AbsBaseViewHolder {

    public AppCompatImageView icon;
    public AppCompatTextView title, subtitle;

    public MapSearchItemHolder(@NonNull View itemView, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
        // The base constructor runs first and receives both listeners, and the lookups then read
        // from the same itemView.
        super(itemView, listener, longClickListener);
        title = itemView.findViewById(R.id.map_search_item_title);
        subtitle = itemView.findViewById(R.id.map_search_item_subtitle);
        icon = itemView.findViewById(R.id.map_search_item_icon);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The id sent is the row root's, never that of the view v that fired.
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
