/*
 * Binds the icon and title views of one navigation entry and relays taps and long presses to the
 * listeners given at construction.
 */
package com.gardevik.glodonmain.platform.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * Entry of the chat's bottom navigation: an icon over its title.
 */
public class IMMessgaeNavItemHolder extends AbsBaseViewHolder {

    public AppCompatImageView icon;
    public AppCompatTextView label;

    public IMMessgaeNavItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        icon = itemView.findViewById(R.id.item_nav_icon);
        label = itemView.findViewById(R.id.item_nav_label);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null){
            // Reports the whole entry view rather than the tapped child, with its layout position,
            // the entry view's id and the data held by the base holder.
            itemClickListener.onItemClick(itemView,getLayoutPosition(),itemView.getId(),data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null){
            itemLongClickListener.onItemLongClick(itemView,getLayoutPosition(),itemView.getId(),data);
        }
        // Returning true consumes the long press, so no click is reported after it, whether or not
        // a listener is set.
        return true;
    }
}
