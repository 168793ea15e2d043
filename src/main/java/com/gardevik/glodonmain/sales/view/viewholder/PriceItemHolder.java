/*
 * Holder for a single-text price row: one text view is found in the constructor, and row clicks
 * and long clicks are relayed to the caller's listeners.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class PriceItemHolder extends AbsBaseViewHolder {

    public AppCompatTextView text;

    public PriceItemHolder(@NonNull View itemView, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
        super(itemView, listener, longClickListener);
        // Null if the inflated layout has no price_item_text view.
        text = itemView.findViewById(R.id.price_item_text);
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
        // True marks the long press as consumed even when no listener is set.
        return true;
    }
}
