/*
 * Holds a contact row with a selection image, header, phone and im images, and name and department
 * texts. The phone and im images are hidden when the holder is created, and taps and long presses
 * on the row go to optional listeners with the layout position and the holder's data.
 */
package com.gardevik.glodonmain.platform.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class ContactsItemHolder extends AbsBaseViewHolder {

    public AppCompatImageView select;
    public AppCompatImageView header;
    public AppCompatImageView phone;
    public AppCompatImageView im;
    public AppCompatTextView name;
    public AppCompatTextView dept;

    public ContactsItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        select = itemView.findViewById(R.id.item_contacts_select);
        header = itemView.findViewById(R.id.item_contacts_header);
        phone = itemView.findViewById(R.id.item_contacts_phone);
        im = itemView.findViewById(R.id.item_contacts_im);
        name = itemView.findViewById(R.id.item_contacts_name);
        dept = itemView.findViewById(R.id.item_contacts_dept);
        // Both action images start GONE on every new holder; binding code must set them VISIBLE
        // for rows that need them, because nothing here shows them again.
        im.setVisibility(View.GONE);
        phone.setVisibility(View.GONE);
    }

    /**
     * Reports itemView and its id rather than v, so a listener cannot tell from these arguments
     * which child was tapped.
     */
    @Override
    public void onClick(View v) {
        if (itemClickListener != null){
            itemClickListener.onItemClick(itemView,getLayoutPosition(),itemView.getId(),data);
        }
    }

    /**
     * Returns true even with no listener, so the long press is consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null){
            itemLongClickListener.onItemLongClick(itemView,getLayoutPosition(),itemView.getId(),data);
        }
        return true;
    }
}
