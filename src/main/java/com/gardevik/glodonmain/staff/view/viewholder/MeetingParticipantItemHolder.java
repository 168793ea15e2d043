/*
 * Gives a participant cell its avatar image and name text, found by id in the constructor, and
 * turns clicks and long clicks into listener calls carrying the current position, the clicked
 * view's id and the holder's data.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * Meeting participant: avatar and name.
 */
public class MeetingParticipantItemHolder extends AbsBaseViewHolder {

    public AppCompatImageView meeting_participant_icon;
    public AppCompatTextView meeting_participant_name;

    /**
     * Both listeners go to the base class, which keeps them in the fields that onClick and
     * onLongClick test for null.
     */
    public MeetingParticipantItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        meeting_participant_icon = itemView.findViewById(R.id.meeting_participant_icon);
        meeting_participant_name = itemView.findViewById(R.id.meeting_participant_name);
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
        return true;
    }
}
