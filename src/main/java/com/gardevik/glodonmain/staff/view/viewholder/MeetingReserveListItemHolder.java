/*
 * Binds one meeting reservation row, with a left icon, title, people, date, site, status and
 * action text and a bottom layout, and forwards taps and long presses to the given listeners. The
 * holder keeps its own data object: the adapter sets it with setData, and the click handlers pass
 * that object, the adapter position and the tapped view's id to the listener.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class MeetingReserveListItemHolder extends AbsBaseViewHolder
{
    public View view;
    public AppCompatImageView meeting_reserve_list_left_icon;
    public AppCompatTextView meeting_reserve_list_right_content_title;
    public RelativeLayout meeting_reserve_list_bottom_layout;
    public AppCompatTextView meeting_reserve_list_right_content_people;
    public AppCompatTextView meeting_reserve_list_right_content_date;
    public AppCompatTextView meeting_reserve_list_right_content_site;
    public AppCompatTextView meeting_reserve_list_action;
    public AppCompatTextView meeting_reserve_list_right_status;
    /**
     * Declared here, so getData, setData and both handlers use this field instead of any
     * base-class data, and it is null before setData.
     */
    private Object data;

    public MeetingReserveListItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener ItemLongClickListener) {
        super(itemView,itemClickListener,ItemLongClickListener);
        view = itemView;
        meeting_reserve_list_left_icon = itemView.findViewById(R.id.meeting_reserve_list_left_icon);
        // The title is found through meeting_reserve_list_title, the same id
        // MeetingNewReserveListItemHolder reads for its title, so both layouts must define that id
        // for the field to be non-null.
        meeting_reserve_list_right_content_title = itemView.findViewById(R.id.meeting_reserve_list_title);
        meeting_reserve_list_bottom_layout = itemView.findViewById(R.id.meeting_reserve_list_bottom_layout);
        meeting_reserve_list_right_content_people = itemView.findViewById(R.id.meeting_reserve_list_right_content_people);
        meeting_reserve_list_right_content_date = itemView.findViewById(R.id.meeting_reserve_list_right_content_date);
        meeting_reserve_list_right_content_site = itemView.findViewById(R.id.meeting_reserve_list_right_content_site);
        // Any field whose id is absent from the inflated layout stays null, so adapter code
        // touching it must match the layout used.
        meeting_reserve_list_action = itemView.findViewById(R.id.meeting_reserve_list_action);
        meeting_reserve_list_right_status = itemView.findViewById(R.id.meeting_reserve_list_right_status);
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public void setData(Object data) {
        // Each bind overwrites the stored object, so a click always reports the item set last on
        // this holder.
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        if (null != itemClickListener) {
            // The view id in the call lets one listener tell a tap on the action text from a tap
            // on the whole row.
            itemClickListener.onItemClick(v, getAdapterPosition(), v.getId(),data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != itemLongClickListener) {
            itemLongClickListener.onItemLongClick(v, getAdapterPosition(), v.getId(), data);
        }
        // Returning true consumes the long press even when no listener is set.
        return true;
    }
}
