/*
 * Looks up the row's thumbnail and label views by id once, when the holder is built, and hands
 * each click or long click on to the listener given to the constructor with the row's position,
 * the clicked view's id and the holder's data.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * Drawing image row: thumbnail and image name.
 */
public class DodImageItemHolder extends AbsBaseViewHolder {

    public AppCompatImageView image;
    public AppCompatTextView label;

    public DodImageItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        image = itemView.findViewById(R.id.item_dod_image_image);
        label = itemView.findViewById(R.id.item_dod_image_label);
    }

    @Override
    public void onClick(View v) {
        // With no click listener set, the click is dropped.
        if (null != itemClickListener) {
            itemClickListener.onItemClick(v, getAdapterPosition(), v.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != itemLongClickListener) {
            itemLongClickListener.onItemLongClick(v, getAdapterPosition(), v.getId(), data);
        }
        // Returns true even without a listener, so the long press counts as handled.
        return true;
    }
}
