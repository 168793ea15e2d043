/*
 * Holds the two text views of a row that pairs a name with a rate value, and passes taps and long
 * presses on the row to the supplied listeners.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class CpqRateItemHolder extends AbsBaseViewHolder {
    public AppCompatTextView name;
    public AppCompatTextView rate;

    public CpqRateItemHolder(View view,OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener)
    {
        super(view, itemClickListener, itemLongClickListener);
        name=(AppCompatTextView)view.findViewById(R.id.item_cpq_rate_name);
        rate=(AppCompatTextView)view.findViewById(R.id.item_cpq_rate_value);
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
