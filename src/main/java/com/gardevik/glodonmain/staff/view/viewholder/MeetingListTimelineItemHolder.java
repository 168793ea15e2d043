/*
 * Binds the views of one meeting timeline row: a time label, a mark, a left line, an up and a down
 * content block, and the icon, title, reserving person, phone and info views inside them. It
 * stores its own data object through setData and passes it, with the adapter position and the
 * tapped view's id, to the click and long-click listeners. The fields are public so an adapter can
 * fill and show or hide each part directly.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class MeetingListTimelineItemHolder extends AbsBaseViewHolder
{
    public View view;
    public AppCompatTextView meeting_shaft_time;
    public AppCompatImageView meeting_shaft_mark;
    public LinearLayout meeting_shaft_content_down;
    public LinearLayout meeting_shaft_content_up;
    public AppCompatImageView meeting_shaft_content_ic;
    public AppCompatTextView meeting_shaft_content_title;
    public AppCompatTextView meeting_shaft_content_reserve_people;
    public AppCompatTextView meeting_shaft_content_reserve_phone;
    public LinearLayout meeting_shaft_content_info;
    public AppCompatImageView meeting_shaft_left_line;
    /**
     * This class holds its own data field, so getData, setData and the click handlers never read
     * an inherited one, and it is null until setData is called.
     */
    private Object data;

    public MeetingListTimelineItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener ItemLongClickListener) {
        super(itemView,itemClickListener,ItemLongClickListener);
        // Keeps the root view as well, so callers can reach the whole row and not only its
        // children.
        view = itemView;
        meeting_shaft_time = itemView.findViewById(R.id.meeting_shaft_time);
        meeting_shaft_mark = itemView.findViewById(R.id.meeting_shaft_mark);
        meeting_shaft_content_down = itemView.findViewById(R.id.meeting_shaft_content_down);
        meeting_shaft_content_up = itemView.findViewById(R.id.meeting_shaft_content_up);
        meeting_shaft_content_ic = itemView.findViewById(R.id.meeting_shaft_content_ic);
        meeting_shaft_content_title = itemView.findViewById(R.id.meeting_shaft_content_title);
        meeting_shaft_content_reserve_people = itemView.findViewById(R.id.meeting_shaft_content_reserve_people);
        meeting_shaft_content_reserve_phone = itemView.findViewById(R.id.meeting_shaft_content_reserve_phone);
        meeting_shaft_content_info = itemView.findViewById(R.id.meeting_shaft_content_info);
        meeting_shaft_left_line = itemView.findViewById(R.id.meeting_shaft_left_line);
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public void setData(Object data) {
        // Replacing the object on each bind keeps later clicks tied to the item most recently
        // shown in this row.
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        if (null != itemClickListener) {
            // The position comes from getAdapterPosition at tap time, and the view id lets one
            // listener serve several tappable children.
            itemClickListener.onItemClick(v, getAdapterPosition(), v.getId(),data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != itemLongClickListener) {
            itemLongClickListener.onItemLongClick(v, getAdapterPosition(), v.getId(), data);
        }
        // Returning true consumes the long press whether or not a listener is present.
        return true;
    }
}
