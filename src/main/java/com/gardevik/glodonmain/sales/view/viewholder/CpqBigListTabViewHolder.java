/*
 * Keeps the soft, quote and industry texts and the slider image of one quote tab row, and routes
 * taps and long presses on the whole row to the listeners supplied at construction. The fields are
 * public, so code outside the holder sets their content directly.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * 报价页签
 */
public class CpqBigListTabViewHolder extends AbsBaseViewHolder {

    public AppCompatTextView soft;
    public AppCompatTextView quote;
    public AppCompatTextView industry;
    public AppCompatImageView slider;

    /**
     * Each lookup casts to the type the layout must declare under that id, so a view of another
     * type there would throw ClassCastException here.
     */
    public CpqBigListTabViewHolder(View view, OnItemClickListener itemListener, OnItemLongClickListener itemLongListener) {
        super(view, itemListener, itemLongListener);
        soft = (AppCompatTextView) view.findViewById(R.id.item_cpq_big_list_soft);
        quote = (AppCompatTextView) view.findViewById(R.id.item_cpq_big_list_quote);
        industry = (AppCompatTextView) view.findViewById(R.id.item_cpq_big_list_industry);
        slider = (AppCompatImageView) view.findViewById(R.id.item_cpq_big_list_slider);
    }

    @Override
    public void onClick(View v) {
        // Whichever view triggered the call, the listener receives itemView and its id, not v.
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
