/*
 * Holds one list row made of a header image, name, time, message text, a news text and a mute icon
 * inside a RelativeLayout. All views are looked up in the constructor. Row-level taps and long
 * presses are handed to the constructor's listeners along with the row position and data.
 */
package com.gardevik.glodonmain.platform.view.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class IMItemHolder extends AbsBaseViewHolder
{

    public AppCompatImageView header;
    public AppCompatTextView name;
    public AppCompatTextView time;
    public AppCompatTextView news;
    public AppCompatTextView message;
    public AppCompatImageView mute;

    public RelativeLayout item_layout;

    public IMItemHolder (View itemView, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener)
    {
        super(itemView, itemClickListener, itemLongClickListener);

        // Every id must exist in the inflated row layout. findViewById returns null for a missing
        // id, and the field then stays null until binding code dereferences it.
        item_layout = itemView.findViewById(R.id.item_im_layout);
        header = itemView.findViewById(R.id.item_im_header);
        time = itemView.findViewById(R.id.item_im_time);
        name = itemView.findViewById(R.id.item_im_name);
        message = itemView.findViewById(R.id.item_im_message);

        mute = itemView.findViewById(R.id.item_im_mute);
        news = itemView.findViewById(R.id.item_im_news);
    }

    @Override
    public void onClick(View v)
    {
        if (itemClickListener != null)
        {
            // Reports the whole row (itemView and its id) rather than v, with the position from
            // the last layout pass.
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
        // Consuming the long press keeps a click from firing for the same touch.
        return true;
    }
}
