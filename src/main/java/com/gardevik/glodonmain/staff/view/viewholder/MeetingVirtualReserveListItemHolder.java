/*
 * Binds one row of a virtual meeting reservation list, showing title, status, time, a meeting id,
 * a password with its own container, and a join text view, and forwards taps and long presses to
 * the given listeners. Each call carries the inherited data field, the adapter position read at
 * tap time and the tapped view's id.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class MeetingVirtualReserveListItemHolder extends AbsBaseViewHolder
{
    public AppCompatTextView title;
    public AppCompatTextView status;
    public AppCompatTextView time;
    public AppCompatTextView zoomId;
    public AppCompatTextView password;
    public LinearLayout password_layout;
    public AppCompatTextView join;

    public MeetingVirtualReserveListItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener ItemLongClickListener) {
        super(itemView,itemClickListener,ItemLongClickListener);
        title = itemView.findViewById(R.id.meeting_virtual_reserve_list_title);
        status = itemView.findViewById(R.id.meeting_virtual_reserve_list_status);
        time = itemView.findViewById(R.id.meeting_virtual_reserve_list_time);
        // The field is named zoomId but is looked up with meeting_virtual_reserve_list_id.
        zoomId = itemView.findViewById(R.id.meeting_virtual_reserve_list_id);
        password = itemView.findViewById(R.id.meeting_virtual_reserve_list_password);
        // The container is looked up separately from the password text, so callers can act on the
        // whole password section apart from the text itself.
        password_layout = itemView.findViewById(R.id.meeting_virtual_reserve_list_password_layout);
        join = itemView.findViewById(R.id.meeting_virtual_reserve_list_join);
    }

    @Override
    public void onClick(View v) {
        if (null != itemClickListener) {
            // Passing v.getId() lets one listener tell a tap on join from a tap on the row itself.
            itemClickListener.onItemClick(v, getAdapterPosition(), v.getId(),data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != itemLongClickListener) {
            itemLongClickListener.onItemLongClick(v, getAdapterPosition(), v.getId(), data);
        }
        // Returns true even when no listener is set, consuming the long press.
        return true;
    }
}
