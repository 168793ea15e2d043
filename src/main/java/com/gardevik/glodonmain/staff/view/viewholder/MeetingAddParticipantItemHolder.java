/*
 * Gives a participant row in the add list its avatar image, name text and a third text view, each
 * found once by id in the constructor, and reports clicks and long clicks to the listeners
 * supplied there with the position, the clicked view's id and the holder's data.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * Participant row in the add list: avatar, name and phone.
 */
public class MeetingAddParticipantItemHolder extends AbsBaseViewHolder {

    public AppCompatImageView meeting_add_participant_icon;
    public AppCompatTextView meeting_add_participant_name;
    public AppCompatTextView meeting_add_participant_dept;

    public MeetingAddParticipantItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        meeting_add_participant_icon = itemView.findViewById(R.id.meeting_add_participant_icon);
        meeting_add_participant_name = itemView.findViewById(R.id.meeting_add_participant_name);
        meeting_add_participant_dept = itemView.findViewById(R.id.meeting_add_participant_dept);
    }

    @Override
    public void onClick(View v) {
        // A missing click listener means the tap is ignored.
        if (null != itemClickListener) {
            itemClickListener.onItemClick(v, getAdapterPosition(), v.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != itemLongClickListener) {
            itemLongClickListener.onItemLongClick(v, getAdapterPosition(), v.getId(), data);
        }
        // True marks the long press as consumed even when no long-click listener is set.
        return true;
    }
}
