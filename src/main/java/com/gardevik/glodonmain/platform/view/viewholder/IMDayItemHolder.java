/*
 * Holds a row with a day layout and two texts, day and ex. Taps and long presses on the whole row
 * go to optional listeners with itemView, its layout position and id, and the holder's data.
 */
package com.gardevik.glodonmain.platform.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class IMDayItemHolder extends AbsBaseViewHolder {

    public LinearLayout day_layout;
    public AppCompatTextView day, ex;

    public IMDayItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        day_layout = itemView.findViewById(R.id.item_day);
        day = itemView.findViewById(R.id.item_day_tv);
        ex = itemView.findViewById(R.id.item_day_ex);
    }

    /**
     * Uses getLayoutPosition, which can differ from the adapter position while an adapter change
     * is pending.
     */
    @Override
    public void onClick(View v) {
        if (itemClickListener != null){
            itemClickListener.onItemClick(itemView,getLayoutPosition(),itemView.getId(),data);
        }
    }


    /**
     * Always returns true, which consumes the long press.
     */
    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null){
            itemLongClickListener.onItemLongClick(itemView,getLayoutPosition(),itemView.getId(),data);
        }
        return true;
    }

}
