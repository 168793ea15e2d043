/*
 * Holds a RecyclerView row made of a text label and a nested RecyclerView, both found once at
 * construction. Taps and long presses on the row go to optional listeners along with the row's
 * position and the holder's data.
 */
package com.gardevik.glodonmain.platform.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class CategoryItemHolder extends AbsBaseViewHolder {

    public AppCompatTextView label;
    public RecyclerView icon_layout;

    /**
     * Looks up both child views once so that binding code can reuse them; findViewById returns
     * null if the inflated layout lacks either id.
     */
    public CategoryItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        label = itemView.findViewById(R.id.category_item_label);
        icon_layout = itemView.findViewById(R.id.category_item_layout);
    }

    /**
     * Ignores v and reports itemView with its layout position, so a tap that reaches this handler
     * is reported as a tap on the whole row.
     */
    @Override
    public void onClick(View v) {
        if (itemClickListener != null){
            itemClickListener.onItemClick(itemView,getLayoutPosition(),itemView.getId(),data);
        }
    }

    /**
     * Always returns true, which consumes the long press even when no listener is set, so Android
     * does not follow it with a click.
     */
    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null){
            itemLongClickListener.onItemLongClick(itemView,getLayoutPosition(),itemView.getId(),data);
        }
        return true;
    }

}
