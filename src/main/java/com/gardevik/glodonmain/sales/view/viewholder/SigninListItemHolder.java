/*
 * Holder that binds no child views and only relays taps and long presses on its row, with position
 * and the base class's data, to the listeners it was built with.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class SigninListItemHolder extends AbsBaseViewHolder {


    /**
     * All state lives in the base class, so this constructor only passes itemView and both
     * listeners up.
     */
    public SigninListItemHolder(@NonNull View itemView, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
        super(itemView, listener, longClickListener);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(itemView, getLayoutPosition(), itemView.getId(), this.data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(), itemView.getId(), this.data);
        }
        return true;
    }

}
