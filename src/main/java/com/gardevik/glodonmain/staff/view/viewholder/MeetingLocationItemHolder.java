/*
 * Resolves the check icon and location text once by id, and relays clicks and long clicks to the
 * constructor's listeners together with the row's adapter position, the id of the view touched and
 * the holder's data.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * Meeting location row: check box and location name.
 */
public class MeetingLocationItemHolder extends AbsBaseViewHolder {

    public AppCompatImageView icon;
    public AppCompatTextView text;

    public MeetingLocationItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        icon = itemView.findViewById(R.id.item_meeting_location_icon);
        text = itemView.findViewById(R.id.item_meeting_location_text);
    }

    @Override
    public void onClick(View v) {
        // A null listener drops the click; nothing else reacts to it here.
        if (null != itemClickListener) {
            itemClickListener.onItemClick(v, getAdapterPosition(), v.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != itemLongClickListener) {
            itemLongClickListener.onItemLongClick(v, getAdapterPosition(), v.getId(), data);
        }
        // True is returned unconditionally, consuming the long press.
        return true;
    }
}
