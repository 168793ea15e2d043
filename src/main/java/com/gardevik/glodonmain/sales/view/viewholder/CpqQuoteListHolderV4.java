/*
 * Looks up and keeps the child views of one list row, namely a label area with a label text, arrow
 * image and detail text, plus a nested RecyclerView, and passes taps and long presses on the row
 * to the listeners given at construction.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class CpqQuoteListHolderV4 extends AbsBaseViewHolder {
    public RelativeLayout label_layout;
    public AppCompatTextView label;
    public AppCompatImageView arrow;
    public AppCompatTextView detail;
    public RecyclerView content;

    public CpqQuoteListHolderV4(View view,OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener)
    {
        super(view, itemClickListener, itemLongClickListener);
        label_layout = (RelativeLayout) view.findViewById(R.id.item_quote_product_label_layout);
        label = (AppCompatTextView) view.findViewById(R.id.item_quote_product_label);
        arrow=(AppCompatImageView)view.findViewById(R.id.item_quote_product_arrow);
        detail=(AppCompatTextView)view.findViewById(R.id.item_quote_product_detail);
        // No adapter or layout manager is attached to content here, so the code that binds this
        // row has to set both before the nested list can show anything.
        content=(RecyclerView)view.findViewById(R.id.item_quote_product_content);
    }

    @Override
    public void onClick(View view) {
        if(itemClickListener != null) {
            itemClickListener.onItemClick(itemView, getLayoutPosition(),itemView.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if(itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(),itemView.getId(), data);
        }
        return true;
    }
}
