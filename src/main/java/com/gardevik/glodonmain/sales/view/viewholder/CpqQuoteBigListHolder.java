/*
 * Holds the name and no texts of one big-order list row and forwards taps and long presses on the
 * row to the listeners given at construction.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * 报价大单列表
 */
public class CpqQuoteBigListHolder extends AbsBaseViewHolder {

    public AppCompatTextView name,no;
    /**
     * item_quote_product_name and item_quote_product_no are also read by CpqQuoteListHolder.
     */
    public CpqQuoteBigListHolder(View view, OnItemClickListener itemListener, OnItemLongClickListener itemLongListener) {
        super(view, itemListener, itemLongListener);
        name= (AppCompatTextView) view.findViewById(R.id.item_quote_product_name);
        no= (AppCompatTextView) view.findViewById(R.id.item_quote_product_no);
    }

    @Override
    public void onClick(View v) {
        // With no listener set the tap does nothing; otherwise the row, its position, its id and
        // data go out.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(itemView, getLayoutPosition(), itemView.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(), itemView.getId(), data);

            return true;
        }

        return true;   // 不传递事件
    }
}
