/*
 * Binds one reception row, with type, title, code, time, size and location text and a button
 * layout holding manager and invite text views, and forwards taps and long presses to the given
 * listeners. Each call carries the inherited data field, the adapter position and the tapped
 * view's id.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class ReceptionListItemHolder extends AbsBaseViewHolder
{
    public AppCompatTextView type;
    public AppCompatTextView title;
    public AppCompatTextView code;
    public AppCompatTextView time;
    public AppCompatTextView size;
    public AppCompatTextView location;
    public LinearLayout btn_layout;
    public AppCompatTextView manager;
    public AppCompatTextView invite;


    public ReceptionListItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener ItemLongClickListener) {
        super(itemView,itemClickListener,ItemLongClickListener);
        type = itemView.findViewById(R.id.item_reception_type);
        title = itemView.findViewById(R.id.item_reception_title);
        code = itemView.findViewById(R.id.item_reception_code);
        time = itemView.findViewById(R.id.item_reception_time);
        size = itemView.findViewById(R.id.item_reception_size);
        location = itemView.findViewById(R.id.item_reception_location);
        // btn_layout is kept apart from its two children, so callers can act on the whole button
        // area separately from the manager and invite views.
        btn_layout = itemView.findViewById(R.id.item_reception_btn_layout);
        manager = itemView.findViewById(R.id.item_reception_btn_manager);
        invite = itemView.findViewById(R.id.item_reception_btn_invite);
    }

    @Override
    public void onClick(View v) {
        if (null != itemClickListener) {
            // Passing v.getId() lets one listener tell a manager tap from an invite tap or a tap
            // on the row.
            itemClickListener.onItemClick(v, getAdapterPosition(), v.getId(),data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != itemLongClickListener) {
            itemLongClickListener.onItemLongClick(v, getAdapterPosition(), v.getId(), data);
        }
        // Returns true even with no listener, so the long press is consumed.
        return true;
    }
}
