/*
 * Holds the selectable option container and its floor and room labels, each resolved by id once at
 * construction, and forwards clicks and long clicks to the given listeners with the position, the
 * clicked view's id and the holder's data.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * Single choice option: floor or room label inside the selectable row.
 */
public class MeetingListSingleOptionItemHolder extends AbsBaseViewHolder {

    public LinearLayout meeting_single_option;
    public AppCompatTextView meeting_option_floor;
    public AppCompatTextView meeting_option_room;

    public MeetingListSingleOptionItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        meeting_single_option = itemView.findViewById(R.id.meeting_single_option);
        meeting_option_floor = itemView.findViewById(R.id.meeting_option_floor);
        meeting_option_room = itemView.findViewById(R.id.meeting_option_room);
    }

    @Override
    public void onClick(View v) {
        // With no listener, the click does nothing.
        if (null != itemClickListener) {
            itemClickListener.onItemClick(v, getAdapterPosition(), v.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != itemLongClickListener) {
            itemLongClickListener.onItemLongClick(v, getAdapterPosition(), v.getId(), data);
        }
        // Returning true keeps the long press from also being treated as an ordinary click.
        return true;
    }
}
