/*
 * Holds a grid or list cell made of a layout, an icon image, a title, a point text and an edit
 * icon, found once in the constructor. Row presses are reported to the listeners passed in.
 * IconItemHolder2 extends this class without changes.
 */
package com.gardevik.glodonmain.platform.view.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class IconItemHolder extends AbsBaseViewHolder
{

    public RelativeLayout icon_layout;
    public AppCompatImageView icon;
    public AppCompatTextView title;

    public AppCompatTextView icon_point;
    public AppCompatImageView icon_edit;

    public IconItemHolder (View itemView, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener)
    {
        super(itemView, itemClickListener, itemLongClickListener);
        // The layout bound to this holder must define all five ids. findViewById returns null
        // otherwise, and the field stays null.
        icon_layout = itemView.findViewById(R.id.icon_layout);
        icon = itemView.findViewById(R.id.icon_image);
        title = itemView.findViewById(R.id.icon_title);

        icon_point = itemView.findViewById(R.id.icon_point);
        icon_edit = itemView.findViewById(R.id.icon_edit);
    }

    @Override
    public void onClick(View v)
    {
        if (itemClickListener != null)
        {
            // Reports itemView and its id with the last layout position, not the child v that
            // fired.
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
        // A true return consumes the long press so no click is sent afterwards.
        return true;
    }
}
