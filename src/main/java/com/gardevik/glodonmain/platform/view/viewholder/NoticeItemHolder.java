/*
 * Holds a notice row made of a layout, a title, a number text and a color image. Taps and long
 * presses on the whole row go to the constructor's listeners along with the row's position and
 * data.
 */
package com.gardevik.glodonmain.platform.view.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class NoticeItemHolder extends AbsBaseViewHolder
{

    public AppCompatTextView title;
    public AppCompatTextView num;
    public RelativeLayout notice_layout;
    public AppCompatImageView color;

    public NoticeItemHolder (View itemView, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener)
    {
        super(itemView, itemClickListener, itemLongClickListener);

        // Each of these ids must exist in the row layout. A missing one yields null, which fails
        // only later when binding code uses the field.
        notice_layout = itemView.findViewById(R.id.item_notice_layout);
        num = itemView.findViewById(R.id.item_notice_num);
        title = itemView.findViewById(R.id.item_notice_tv);
        color = itemView.findViewById(R.id.item_notice_color);
    }

    @Override
    public void onClick(View v)
    {
        if (itemClickListener != null)
        {
            // Reports itemView and its id and the last layout position, ignoring which child v was
            // tapped.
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
        // Returning true consumes the long press, so the same touch is not delivered as a click.
        return true;
    }
}
