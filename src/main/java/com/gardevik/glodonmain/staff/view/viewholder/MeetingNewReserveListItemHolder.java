/*
 * Looks up the title, status, time and location text views of one new meeting reservation row and
 * forwards taps and long presses to the listeners. Click payloads use the data field inherited
 * from the base holder, together with the adapter position and the tapped view's id.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class MeetingNewReserveListItemHolder extends AbsBaseViewHolder
{
    public AppCompatTextView title;
    public AppCompatTextView status;
    public AppCompatTextView time;
    public AppCompatTextView location;

    public MeetingNewReserveListItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener ItemLongClickListener) {
        super(itemView,itemClickListener,ItemLongClickListener);
        title = itemView.findViewById(R.id.meeting_reserve_list_title);
        status = itemView.findViewById(R.id.meeting_reserve_list_status);
        time = itemView.findViewById(R.id.meeting_reserve_list_time);
        location = itemView.findViewById(R.id.meeting_reserve_list_location);
    }

    @Override
    public void onClick(View v) {
        if (null != itemClickListener) {
            // Nothing is called when no click listener was supplied, so a null listener in the
            // constructor simply disables tap handling.
            itemClickListener.onItemClick(v, getAdapterPosition(), v.getId(),data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != itemLongClickListener) {
            itemLongClickListener.onItemLongClick(v, getAdapterPosition(), v.getId(), data);
        }
        // Returns true even without a listener, marking the long press as handled.
        return true;
    }
}
