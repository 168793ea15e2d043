/*
 * Holds the picture and the delete icon, found by id at construction, and passes clicks and long
 * clicks to the listeners given there with the position, the view id and the data.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * Feedback image: picture and its delete button.
 */
public class TravelFeedbackImageItemHolder extends AbsBaseViewHolder {

    public AppCompatImageView image;
    public AppCompatImageView delete;

    public TravelFeedbackImageItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        image = itemView.findViewById(R.id.item_travel_feedback_image_image);
        delete = itemView.findViewById(R.id.item_travel_feedback_image_delete);
    }

    @Override
    public void onClick(View v) {
        if (null != itemClickListener) {
            // Passing v.getId() lets the listener tell a tap on the delete icon from a tap on the
            // picture, if both send their clicks here.
            itemClickListener.onItemClick(v, getAdapterPosition(), v.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != itemLongClickListener) {
            itemLongClickListener.onItemLongClick(v, getAdapterPosition(), v.getId(), data);
        }
        return true;
    }
}
