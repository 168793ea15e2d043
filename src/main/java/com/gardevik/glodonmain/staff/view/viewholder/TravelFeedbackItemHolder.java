/*
 * Looks up the comment, time and result text views once by id, and hands clicks and long clicks to
 * the constructor's listeners along with the row's current position, the clicked view's id and the
 * holder's data.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * Travel feedback row: comment, date and result.
 */
public class TravelFeedbackItemHolder extends AbsBaseViewHolder {

    public AppCompatTextView content;
    public AppCompatTextView time;
    public AppCompatTextView result;

    public TravelFeedbackItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        content = itemView.findViewById(R.id.item_travel_feedback_content);
        time = itemView.findViewById(R.id.item_travel_feedback_time);
        result = itemView.findViewById(R.id.item_travel_feedback_result);
    }

    @Override
    public void onClick(View v) {
        // Without a click listener, the tap is ignored.
        if (null != itemClickListener) {
            itemClickListener.onItemClick(v, getAdapterPosition(), v.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != itemLongClickListener) {
            itemLongClickListener.onItemLongClick(v, getAdapterPosition(), v.getId(), data);
        }
        // Returning true consumes the long press regardless of the listener.
        return true;
    }
}
