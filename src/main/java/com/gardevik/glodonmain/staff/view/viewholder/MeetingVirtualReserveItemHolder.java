/*
 * Holds one editable meeting row with left and right image views, a title label and two edit
 * fields, and forwards taps and long presses to the given listeners. The handlers pass the
 * inherited data field with the adapter position and the tapped view's id. Text typed into
 * title_et or sub_et is not part of that call, so listeners must read it from these fields.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class MeetingVirtualReserveItemHolder extends AbsBaseViewHolder
{
    public AppCompatImageView left_iv;
    public AppCompatImageView right_iv;
    public AppCompatTextView title;
    public AppCompatEditText title_et;
    public AppCompatEditText sub_et;


    public MeetingVirtualReserveItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener ItemLongClickListener) {
        super(itemView,itemClickListener,ItemLongClickListener);
        // Each lookup returns null if the layout lacks the id, so this holder needs its matching
        // layout.
        left_iv = itemView.findViewById(R.id.item_meeting_virtual_left_iv);
        right_iv = itemView.findViewById(R.id.item_meeting_virtual_right_iv);
        title = itemView.findViewById(R.id.item_meeting_virtual_tv);
        title_et = itemView.findViewById(R.id.item_meeting_virtual_et);
        sub_et = itemView.findViewById(R.id.item_meeting_virtual_sub_et);
    }

    @Override
    public void onClick(View v) {
        if (null != itemClickListener) {
            // v.getId() lets one listener tell a tap on left_iv from one on right_iv.
            itemClickListener.onItemClick(v, getAdapterPosition(), v.getId(),data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != itemLongClickListener) {
            itemLongClickListener.onItemLongClick(v, getAdapterPosition(), v.getId(), data);
        }
        // Returns true even with no listener, so the long press is treated as handled.
        return true;
    }
}
