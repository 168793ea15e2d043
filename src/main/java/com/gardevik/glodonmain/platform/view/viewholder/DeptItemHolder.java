/*
 * Holds a row with one name text, found once in the constructor. Taps and long presses on the row
 * go to optional listeners with itemView, its layout position and id, and the holder's data.
 */
package com.gardevik.glodonmain.platform.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class DeptItemHolder extends AbsBaseViewHolder {

    public AppCompatTextView name;

    public DeptItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        name = itemView.findViewById(R.id.item_dept_name);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null){
            itemClickListener.onItemClick(itemView,getLayoutPosition(),itemView.getId(),data);
        }
    }

    /**
     * Returns true even when no listener is set, which consumes the long press.
     */
    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null){
            itemLongClickListener.onItemLongClick(itemView,getLayoutPosition(),itemView.getId(),data);
        }
        return true;
    }

}
