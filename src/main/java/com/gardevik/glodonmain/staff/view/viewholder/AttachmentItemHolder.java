/*
 * Binds an icon and two text lines of an attachment row, and relays taps and long presses to the
 * listeners given at construction.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * Attachment row: check box, file name and its value.
 */
public class AttachmentItemHolder extends AbsBaseViewHolder {

    public AppCompatImageView icon;
    public AppCompatTextView title;
    public AppCompatTextView subTitle;

    public AttachmentItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        icon = itemView.findViewById(R.id.item_attachment_ic);
        title = itemView.findViewById(R.id.item_attachment_title);
        subTitle = itemView.findViewById(R.id.item_attachment_subtitle);
    }

    @Override
    public void onClick(View v) {
        if (null != itemClickListener) {
            // Relays the clicked view and its id rather than the row, with the adapter position.
            // That position is RecyclerView.NO_POSITION (-1) while the row is being removed or
            // updates are pending.
            itemClickListener.onItemClick(v, getAdapterPosition(), v.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != itemLongClickListener) {
            itemLongClickListener.onItemLongClick(v, getAdapterPosition(), v.getId(), data);
        }
        // Returning true consumes the long press, so the click handler does not run after it.
        return true;
    }
}
