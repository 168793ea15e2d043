/*
 * Holds the name and desc text views of one quote-assistant row and forwards taps and long presses
 * on the row to the listeners given at construction.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * 报价助手
 */
public class CpqQuoteAssistantItemHolder extends AbsBaseViewHolder {

    public AppCompatTextView name,desc;

    /**
     * Both text views are looked up once, and a missing id leaves the field null.
     */
    public CpqQuoteAssistantItemHolder(View view, OnItemClickListener itemListener, OnItemLongClickListener itemLongListener) {
        super(view, itemListener, itemLongListener);
        name= (AppCompatTextView) view.findViewById(R.id.item_assistant_name);
        desc= (AppCompatTextView) view.findViewById(R.id.item_assistant_desc);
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
            // Example: long-pressing the second row sends position 1 with the row's data, then
            // returns true.
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(), itemView.getId(), data);

            return true;
        }

        return true;   // 不传递事件
    }
}
