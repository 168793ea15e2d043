/*
 * Holds the no, name, node, date, price, average and discount texts of one quote list row, and
 * forwards taps and long presses on the row, with its position and data, to the listeners given at
 * construction.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * 报价列表
 */
public class CpqQuoteListHolder extends AbsBaseViewHolder {

    public AppCompatTextView no,name;
    public AppCompatTextView node,date;
    public AppCompatTextView price,average,discount;
    /**
     * Seven text lookups run once per holder. item_quote_product_name, _no, _price and _average
     * are also read by other holders here, so a change to those ids affects those holders too.
     */
    public CpqQuoteListHolder(View view, OnItemClickListener itemListener, OnItemLongClickListener itemLongListener) {
        super(view, itemListener, itemLongListener);
        no= (AppCompatTextView) view.findViewById(R.id.item_quote_product_no);
        name= (AppCompatTextView) view.findViewById(R.id.item_quote_product_name);
        node= (AppCompatTextView) view.findViewById(R.id.item_quote_product_node);
        date= (AppCompatTextView) view.findViewById(R.id.item_quote_product_date);
        price= (AppCompatTextView) view.findViewById(R.id.item_quote_product_price);
        average= (AppCompatTextView) view.findViewById(R.id.item_quote_product_average);
        discount= (AppCompatTextView) view.findViewById(R.id.item_quote_product_discount);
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

        // Reached only with no listener, and still returns true, so the long press is consumed.
        return true;   // 不传递事件
    }
}
