/*
 * Holds the header image and name of one group row, and reports taps and long presses on the row
 * to the listeners given at construction.
 */
package com.gardevik.glodonmain.platform.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class IMGroupHolder extends AbsBaseViewHolder
{

    public AppCompatImageView header;
    public AppCompatTextView name;

    public IMGroupHolder (View itemView, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener)
    {
        super(itemView, itemClickListener, itemLongClickListener);

        header = itemView.findViewById(R.id.item_group_header);
        name = itemView.findViewById(R.id.item_group_name);
    }

    @Override
    public void onClick(View v)
    {
        if (itemClickListener != null)
        {
            // Always reports itemView and its id, whatever view v fired. The position comes from
            // getLayoutPosition(), the position as of the last completed layout, which can lag the
            // adapter while updates are pending.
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
        // A true result consumes the long press, so no click follows it.
        return true;
    }
}
