/*
 * Caches the time text and content layout of one collaboration header row, looked up once by id,
 * and forwards taps and long presses to the listeners passed in. Each forwarded call includes the
 * row view, its layout position, the root id and the base class's data field.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class CollaborationHeaderItemHolder extends AbsBaseViewHolder {

    public AppCompatTextView time;

    public LinearLayout content;

    public CollaborationHeaderItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);

        // These lookups are done once; an id absent from the layout leaves its field null.
        time= itemView.findViewById(R.id.item_collaboration_header);

        content= itemView.findViewById(R.id.item_collaboration_content);

    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The listener receives the root row's id, not the id of v.
            itemClickListener.onItemClick(itemView, getLayoutPosition(), itemView.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(), itemView.getId(), data);
        }
        // True is returned whether or not a long-click listener exists.
        return true;
    }

}
