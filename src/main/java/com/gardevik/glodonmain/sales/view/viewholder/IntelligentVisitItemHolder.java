/*
 * Finds a row's check box plus its title and two subtitle texts, and passes taps and long presses
 * on the row to the listeners it was given.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class IntelligentVisitItemHolder extends AbsBaseViewHolder {
    /**
     * The check box's state is not read or changed here and is not passed to the listeners. The
     * binding code has to set it for each row and read it itself.
     */
    public AppCompatCheckBox check;
    public AppCompatTextView title;
    public AppCompatTextView subtitle;
    public AppCompatTextView subtitle2;
    public IntelligentVisitItemHolder(View view, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener)
    {
        super(view, itemClickListener, itemLongClickListener);
        check=(AppCompatCheckBox)view.findViewById(R.id.item_intelligentvisit_check);
        title=(AppCompatTextView)view.findViewById(R.id.item_intelligentvisit_title);
        subtitle=(AppCompatTextView)view.findViewById(R.id.item_intelligentvisit_subtitle);
        subtitle2 = (AppCompatTextView) view.findViewById(R.id.item_intelligentvisit_subtitle2);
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
