/*
 * Binds a banner image and a name label, and passes taps and long presses on the row to the
 * listeners given at construction.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * Activity list row: banner image and activity name.
 */
public class ActivityListItemHolder extends AbsBaseViewHolder {

    public AppCompatImageView image;
    public AppCompatTextView label;

    public ActivityListItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        image = itemView.findViewById(R.id.item_activity_list_image);
        label = itemView.findViewById(R.id.item_activity_list_label);
    }

    @Override
    public void onClick(View v) {
        if (null != itemClickListener) {
            // Passes the clicked view, its id, the adapter position and the bound data. The
            // position can be RecyclerView.NO_POSITION (-1) during pending adapter updates.
            itemClickListener.onItemClick(v, getAdapterPosition(), v.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != itemLongClickListener) {
            itemLongClickListener.onItemLongClick(v, getAdapterPosition(), v.getId(), data);
        }
        // Returning true consumes the long press, so no click is reported after it.
        return true;
    }
}
