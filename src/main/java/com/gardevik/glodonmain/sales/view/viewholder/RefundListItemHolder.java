/*
 * Holder for a refund list row with name, time and price text views and an arrow image, looked up
 * once in the constructor, with row clicks and long clicks forwarded to listeners from the caller.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class RefundListItemHolder extends AbsBaseViewHolder {

    public AppCompatTextView name, time, price;

    public AppCompatImageView arrow;

    public RefundListItemHolder(@NonNull View itemView, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
        super(itemView, listener, longClickListener);
        name = itemView.findViewById(R.id.item_refund_name);
        time = itemView.findViewById(R.id.item_refund_time);
        price = itemView.findViewById(R.id.item_refund_price);
        arrow = itemView.findViewById(R.id.item_refund_arrow);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // A missing click listener turns the tap into a no-op.
            itemClickListener.onItemClick(itemView, getLayoutPosition(), itemView.getId(), this.data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(), itemView.getId(), this.data);
        }
        // True is returned unconditionally, marking the long press consumed.
        return true;
    }

}
