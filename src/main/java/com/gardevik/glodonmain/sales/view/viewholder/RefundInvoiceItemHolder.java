/*
 * Holder for a refund invoice row: a select image and five text views are found once in the
 * constructor, and any tap or long press on the row is handed to the caller's listeners.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class RefundInvoiceItemHolder extends AbsBaseViewHolder {

    /**
     * Only looked up here; this class never changes its image or state.
     */
    public AppCompatImageView select;

    public AppCompatTextView title, no, amount, buyer, num;

    public RefundInvoiceItemHolder(@NonNull View itemView, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
        super(itemView, listener, longClickListener);
        select = itemView.findViewById(R.id.item_refund_invoice_select);
        title = itemView.findViewById(R.id.item_refund_invoice_title);
        no = itemView.findViewById(R.id.item_refund_invoice_no);
        amount = itemView.findViewById(R.id.item_refund_invoice_amount);
        buyer = itemView.findViewById(R.id.item_refund_invoice_buyer);
        num = itemView.findViewById(R.id.item_refund_invoice_num);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The listener receives the row root, its position at click time, the root's id and
            // the base class's data, in that order.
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
