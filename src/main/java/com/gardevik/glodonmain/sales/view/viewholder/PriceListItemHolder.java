/*
 * Holder for a price list row with title, type, price and node_price text views, bound once, whose
 * taps and long presses are passed with position and data to the supplied listeners.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class PriceListItemHolder extends AbsBaseViewHolder {

    public AppCompatTextView title, type, price, node_price;

    public PriceListItemHolder(@NonNull View itemView, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
        super(itemView, listener, longClickListener);
        title = itemView.findViewById(R.id.price_list_item_title);
        type = itemView.findViewById(R.id.price_list_item_type);
        price = itemView.findViewById(R.id.price_list_item_price);
        node_price = itemView.findViewById(R.id.price_list_item_node_price);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // Nothing happens on a tap when the holder was built with a null click listener.
            itemClickListener.onItemClick(itemView, getLayoutPosition(), itemView.getId(), this.data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(), itemView.getId(), this.data);
        }
        // The return value ignores the listener and is true in every case.
        return true;
    }

}
