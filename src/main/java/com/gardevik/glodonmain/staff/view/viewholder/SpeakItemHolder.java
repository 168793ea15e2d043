/*
 * Finds the phrase label once by id and forwards clicks and long clicks on the row to the
 * constructor's listeners with the position, the clicked view's id and the holder's data.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * Speech phrase row.
 */
public class SpeakItemHolder extends AbsBaseViewHolder {

    public AppCompatTextView label;

    public SpeakItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        label = itemView.findViewById(R.id.item_speak_label);
    }

    @Override
    public void onClick(View v) {
        if (null != itemClickListener) {
            itemClickListener.onItemClick(v, getAdapterPosition(), v.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != itemLongClickListener) {
            itemLongClickListener.onItemLongClick(v, getAdapterPosition(), v.getId(), data);
        }
        // True consumes the long press even when no long-click listener was given.
        return true;
    }
}
