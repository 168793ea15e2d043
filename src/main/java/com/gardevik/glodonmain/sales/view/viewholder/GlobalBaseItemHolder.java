/*
 * Wraps a row that exposes a single container layout for other code to fill, and forwards row taps
 * and long presses to the listeners given.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class GlobalBaseItemHolder extends AbsBaseViewHolder {
    public LinearLayout content_layout;

    public GlobalBaseItemHolder(View view,OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener)
    {
        super(view, itemClickListener, itemLongClickListener);
        // GlobalItemHolder casts the same id, item_content_layout, to RelativeLayout. Each holder
        // must therefore be built on a layout where that view has the matching type.
        content_layout=(LinearLayout)view.findViewById(R.id.item_content_layout);
    }

    @Override
    public void onClick(View view) {
        if(itemClickListener != null) {
            itemClickListener.onItemClick(itemView, getLayoutPosition(),itemView.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if(itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(),itemView.getId(), data);
        }
        return true;
    }
}
