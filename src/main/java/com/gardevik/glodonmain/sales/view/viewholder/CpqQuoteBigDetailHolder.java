/*
 * Caches the count and time texts, the soft, quote and industry count texts, the price and average
 * texts and a list container for one big-order detail row. Taps and long presses on the row, with
 * position and data, go to the listeners passed in.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * 报价大单详情
 */
public class CpqQuoteBigDetailHolder extends AbsBaseViewHolder {

    public AppCompatTextView count;
    public AppCompatTextView time;
    public AppCompatTextView soft;
    public AppCompatTextView quote;
    public AppCompatTextView industry;
    public AppCompatTextView price;
    public AppCompatTextView average;
    /**
     * A plain LinearLayout, so whatever fills it must add and remove its child views itself.
     */
    public LinearLayout list;

    /**
     * The soft, quote and industry fields read ids ending in _count, while count reads
     * item_quote_product_count; keep them apart when changing the layout.
     */
    public CpqQuoteBigDetailHolder(View view, OnItemClickListener itemListener, OnItemLongClickListener itemLongListener) {
        super(view, itemListener, itemLongListener);
        count = (AppCompatTextView) view.findViewById(R.id.item_quote_product_count);
        time = (AppCompatTextView) view.findViewById(R.id.item_quote_product_time);
        soft = (AppCompatTextView) view.findViewById(R.id.item_quote_product_soft_count);
        quote = (AppCompatTextView) view.findViewById(R.id.item_quote_product_quote_count);
        industry = (AppCompatTextView) view.findViewById(R.id.item_quote_product_industry_count);
        price = (AppCompatTextView) view.findViewById(R.id.item_quote_product_price);
        average = (AppCompatTextView) view.findViewById(R.id.item_quote_product_average);
        list = (LinearLayout) view.findViewById(R.id.item_quote_product_list);
    }

    @Override
    public void onClick(View v) {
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

        // Always true, so a long press is consumed whether or not a listener was set.
        return true;   // 不传递事件
    }
}
