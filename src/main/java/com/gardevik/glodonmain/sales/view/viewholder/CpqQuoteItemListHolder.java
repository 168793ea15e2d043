/*
 * Caches the lock container, the title, count and time texts, and the productPrice,
 * transactionPrice and rate texts of one quote entry row. Taps and long presses on the row go to
 * the listeners passed in.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * 报价条目列表
 */
public class CpqQuoteItemListHolder extends AbsBaseViewHolder {

    public LinearLayout lock_layout;
    public AppCompatTextView title,count,time;
    public AppCompatTextView productPrice,transactionPrice,rate;

    /**
     * Seven lookups under item_quote_lock_ ids run once per holder, and a missing id leaves its
     * field null.
     */
    public CpqQuoteItemListHolder(View view, OnItemClickListener itemListener, OnItemLongClickListener itemLongListener) {
        super(view, itemListener, itemLongListener);
        lock_layout = (LinearLayout) view.findViewById(R.id.item_quote_lock_layout);
        title = (AppCompatTextView) view.findViewById(R.id.item_quote_lock_title);
        count = (AppCompatTextView) view.findViewById(R.id.item_quote_lock_count);
        time = (AppCompatTextView) view.findViewById(R.id.item_quote_lock_time);
        productPrice = (AppCompatTextView) view.findViewById(R.id.item_quote_lock_product_price);
        transactionPrice = (AppCompatTextView) view.findViewById(R.id.item_quote_lock_transaction_price);
        rate = (AppCompatTextView) view.findViewById(R.id.item_quote_lock_rate);
    }

    @Override
    public void onClick(View v) {
        // Example: a tap on the fourth row calls onItemClick with itemView, position 3, its id and
        // the data.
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

        // Still true without a listener, so the long press is consumed.
        return true;   // 不传递事件
    }
}
