/*
 * Holds the avatar, name and role badge views of a member cell in a group detail grid. It forwards
 * taps and long taps to the given listeners with the cell view, its layout position, the view's id
 * and the holder's data.
 */
package com.gardevik.glodonmain.platform.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * Member cell of the group detail grid: avatar, name and a role badge.
 */
public class IMDetailViewHolder extends AbsBaseViewHolder {

    public AppCompatImageView header;
    public AppCompatTextView name, permission;

    public IMDetailViewHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        header = itemView.findViewById(R.id.item_im_detail_header);
        name = itemView.findViewById(R.id.item_im_detail_name);
        permission = itemView.findViewById(R.id.item_im_detail_permission);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null){
            // Reports the whole cell view rather than v, and does nothing when no listener was
            // given.
            itemClickListener.onItemClick(itemView,getLayoutPosition(),itemView.getId(),data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null){
            itemLongClickListener.onItemLongClick(itemView,getLayoutPosition(),itemView.getId(),data);
        }
        // The long press is reported as handled even when no long-click listener was given.
        return true;
    }
}
