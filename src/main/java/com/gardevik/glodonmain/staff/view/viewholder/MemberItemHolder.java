/*
 * Holds the name, avatar, delete icon and outer layout of one member row and forwards taps and
 * long presses to the given listeners. Each call carries the inherited data field, the adapter
 * position and the tapped view's id, so one listener can tell a delete tap from a row tap.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class MemberItemHolder  extends AbsBaseViewHolder
{
    public AppCompatTextView name;
    public AppCompatImageView header;
    public AppCompatImageView delete;
    public RelativeLayout itemlayout;

    public MemberItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener ItemLongClickListener) {
        super(itemView,itemClickListener,ItemLongClickListener);
        name = itemView.findViewById(R.id.item_member_name);
        header = itemView.findViewById(R.id.item_member_header);
        delete = itemView.findViewById(R.id.item_member_delete);
        // findViewById gives null for ids missing from the inflated layout, so this holder depends
        // on its matching row layout.
        itemlayout = itemView.findViewById(R.id.item_member_layout);
    }

    @Override
    public void onClick(View v) {
        if (null != itemClickListener) {
            // Nothing happens when no click listener was passed in.
            itemClickListener.onItemClick(v, getAdapterPosition(), v.getId(),data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != itemLongClickListener) {
            itemLongClickListener.onItemLongClick(v, getAdapterPosition(), v.getId(), data);
        }
        // Returns true regardless of the listener, so the long press always counts as consumed.
        return true;
    }
}
