/*
 * Holds a month label and a nested RecyclerView for one section row, and forwards taps and long
 * presses on the whole row to the constructor's listeners.
 */
package com.gardevik.glodonmain.platform.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class IMMonthItemHolder extends AbsBaseViewHolder
{

    public AppCompatTextView month;
    public RecyclerView mRecyclerView;

    public IMMonthItemHolder (View itemView, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener)
    {
        super(itemView, itemClickListener, itemLongClickListener);

        month = itemView.findViewById(R.id.item_month_tv);
        // The nested list is only located here. Its adapter and layout manager must be set by the
        // binding code, or it lays out and shows nothing.
        mRecyclerView = itemView.findViewById(R.id.item_month_recyclerview);
    }

    @Override
    public void onClick(View v)
    {
        if (itemClickListener != null)
        {
            // Sends itemView and its id with the layout position, whichever view v received the
            // tap.
            itemClickListener.onItemClick(itemView, getLayoutPosition(), itemView.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View v)
    {
        if (itemLongClickListener != null)
        {
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(), itemView.getId(), data);
        }
        // A true result keeps the long press from also being delivered as a click.
        return true;
    }
}
