/*
 * Holds the image view of one gallery cell and forwards taps and long presses on the cell to the
 * listeners given at construction, along with the cell's layout position, the cell view's id and
 * the data held by the base holder.
 */
package com.gardevik.glodonmain.platform.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * One thumbnail cell of the chat gallery.
 */
public class IMGalleryItemHolder extends AbsBaseViewHolder {

    public AppCompatImageView image;

    public IMGalleryItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        // findViewById returns null when the inflated cell has no item_gallery_image, so the
        // layout passed in must contain that id.
        image = itemView.findViewById(R.id.item_gallery_image);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null){
            itemClickListener.onItemClick(itemView,getLayoutPosition(),itemView.getId(),data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null){
            itemLongClickListener.onItemLongClick(itemView,getLayoutPosition(),itemView.getId(),data);
        }
        // Returning true consumes the long press, so no click follows it, even when no long-click
        // listener is set.
        return true;
    }
}
