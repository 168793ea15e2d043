/*
 * Holds the content layout and text view of one collaboration attachment row, found once by id,
 * and relays row clicks and long clicks to the listeners given at construction. Each call carries
 * the row view, its position, the root id and the base class's data field.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class CollaborationEnclosureItemHolder extends AbsBaseViewHolder {

    public LinearLayout content_layout;

    public AppCompatTextView  tv;


    public CollaborationEnclosureItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);

        // Both lookups run once per holder; a missing id leaves its field null.
        content_layout= itemView.findViewById(R.id.item_collaboration_enclosure_content);

        tv= itemView.findViewById(R.id.item_collaboration_enclosure_tv);

    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The id passed on comes from itemView, not from v.
            itemClickListener.onItemClick(itemView, getLayoutPosition(), itemView.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(), itemView.getId(), data);
        }
        // Returns true even when no listener is set.
        return true;
    }

}
