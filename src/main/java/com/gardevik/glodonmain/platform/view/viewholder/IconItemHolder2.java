/*
 * Adds nothing to IconItemHolder: it finds the same views and forwards presses the same way, so it
 * differs only as a separate type.
 */
package com.gardevik.glodonmain.platform.view.viewholder;

import android.view.View;

import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class IconItemHolder2 extends IconItemHolder
{

    public IconItemHolder2 (View itemView, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener)
    {
        super(itemView, itemClickListener, itemLongClickListener);
    }

}
