/*
 * Finds the option's name text and status image once in the constructor; clicks and long clicks on
 * the row's views go to the listeners passed in, which receive the current adapter position, the
 * id of the view that was touched and the holder's data.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * EMT option row: option name and its check mark.
 */
public class EMTOptionItemHolder extends AbsBaseViewHolder {

    public AppCompatTextView name;
    public AppCompatImageView status;

    public EMTOptionItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        name = itemView.findViewById(R.id.item_emt_option_name);
        status = itemView.findViewById(R.id.item_emt_option_status);
    }

    @Override
    public void onClick(View v) {
        if (null != itemClickListener) {
            // The id of the clicked view lets one listener tell apart different views of the same
            // row.
            itemClickListener.onItemClick(v, getAdapterPosition(), v.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != itemLongClickListener) {
            itemLongClickListener.onItemLongClick(v, getAdapterPosition(), v.getId(), data);
        }
        return true;
    }
}
