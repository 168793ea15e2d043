/*
 * Keeps references to a row's name, position, status, time and comment texts and a node image.
 * Taps and long presses on the row go, with its position and data, to the listeners it was built
 * with.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class CpqRecordHolder extends AbsBaseViewHolder {
    public AppCompatTextView name;
    public AppCompatTextView position;
    public AppCompatTextView status;
    public AppCompatTextView time;
    public AppCompatTextView comment;
    public AppCompatImageView node;

    public CpqRecordHolder(View view,OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener)
    {
        super(view, itemClickListener, itemLongClickListener);
        // findViewById returns null when the inflated layout lacks the id, and the cast lets null
        // through. A layout without one of these views therefore leaves that field null until some
        // code dereferences it.
        name = (AppCompatTextView)view.findViewById(R.id.item_quote_name);
        position=(AppCompatTextView)view.findViewById(R.id.item_quote_position);
        status=(AppCompatTextView)view.findViewById(R.id.item_quote_status);
        time=(AppCompatTextView)view.findViewById(R.id.item_quote_time);
        comment=(AppCompatTextView)view.findViewById(R.id.item_quote_comment);
        node=(AppCompatImageView)view.findViewById(R.id.item_quote_node);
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
