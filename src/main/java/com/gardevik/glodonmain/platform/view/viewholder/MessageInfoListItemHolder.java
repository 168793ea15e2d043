/*
 * Holds one message-list row: a layout, left and right icons, a content container, title, tag and
 * news texts, a shadow and a line. Unlike the other holders, it keeps its own private data through
 * overridden getData and setData. Presses report the view that fired, its id, the adapter position
 * and that private data.
 */
package com.gardevik.glodonmain.platform.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class MessageInfoListItemHolder extends AbsBaseViewHolder
{

    public View view;
    public RelativeLayout item_message_list_layout;
    public AppCompatImageView item_message_list_left_icon;
    public LinearLayout item_message_list_content;
    public AppCompatTextView item_message_list_title;
    public AppCompatTextView item_message_list_tag;
    public AppCompatTextView item_message_list_news;
    public AppCompatImageView item_message_list_right_icon;
    public AppCompatImageView item_message_list_shadow;
    public AppCompatImageView item_message_list_line;

    public MessageInfoListItemHolder (View itemView, AbsBaseViewHolder.OnItemClickListener itemClickListener,
            AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener)
    {
        super(itemView, itemClickListener, itemLongClickListener);

        // Keeps a second reference to the row view under a public field.
        view = itemView;
        item_message_list_layout = itemView.findViewById(R.id.item_message_list_layout);
        item_message_list_left_icon = itemView.findViewById(R.id.item_message_list_left_icon);
        item_message_list_content = itemView.findViewById(R.id.item_message_list_content);
        item_message_list_title = itemView.findViewById(R.id.item_message_list_title);
        item_message_list_right_icon = itemView.findViewById(R.id.item_message_list_right_icon);

        item_message_list_shadow = itemView.findViewById(R.id.item_message_list_shadow);
        item_message_list_line = itemView.findViewById(R.id.item_message_list_line);
        item_message_list_tag = itemView.findViewById(R.id.item_message_list_tag);
        item_message_list_news = itemView.findViewById(R.id.item_message_list_news);
    }

    /**
     * This private field hides the data field inherited from AbsBaseViewHolder. getData, setData
     * and both press handlers here use only this one, so the inherited field is never written by
     * them.
     */
    private Object data;

    @Override
    public Object getData ()
    {
        return data;
    }

    @Override
    public void setData (Object data)
    {
        this.data = data;
    }

    @Override
    public void onClick (View view)
    {
        if (itemClickListener != null)
        {
            // Passes the view that fired and getAdapterPosition(), which is
            // RecyclerView.NO_POSITION (-1) while an adapter change is pending.
            itemClickListener.onItemClick(view, getAdapterPosition(), view.getId(), data);
        }
    }

    @Override
    public boolean onLongClick (View view)
    {
        if (itemLongClickListener != null)
        {
            itemLongClickListener.onItemLongClick(view, getAdapterPosition(), view.getId(), data);
        }
        // True marks the long press as consumed, so no click follows it.
        return true;
    }
}
