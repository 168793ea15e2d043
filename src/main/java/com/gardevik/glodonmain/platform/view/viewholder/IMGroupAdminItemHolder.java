/*
 * Holds the views of one group-admin row (a name, a header image, a delete icon and a divider),
 * found once when the holder is built. Taps and long presses go to the listeners given at
 * construction. Each call carries the clicked view, its id, the adapter position and the row's
 * data, so a listener can branch on which view was pressed.
 */
package com.gardevik.glodonmain.platform.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class IMGroupAdminItemHolder extends AbsBaseViewHolder
{

    public AppCompatTextView name;
    public AppCompatImageView header;
    public AppCompatImageView delete;
    public AppCompatImageView divider;

    public IMGroupAdminItemHolder (View itemView, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener)
    {
        super(itemView, itemClickListener, itemLongClickListener);

        name = itemView.findViewById(R.id.item_group_admin_name);
        header = itemView.findViewById(R.id.item_group_admin_header);
        delete = itemView.findViewById(R.id.item_group_admin_delete);
        divider = itemView.findViewById(R.id.item_group_admin_divider);
    }

    @Override
    public void onClick(View view)
    {
        if (itemClickListener != null)
        {
            // Passes the view that actually fired and getAdapterPosition(). That position is
            // RecyclerView.NO_POSITION (-1) while an adapter change is still pending, so a
            // listener must check it before indexing a list.
            itemClickListener.onItemClick(view, getAdapterPosition(), view.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View view)
    {
        if (itemLongClickListener != null)
        {
            itemLongClickListener.onItemLongClick(view, getAdapterPosition(), view.getId(), data);
        }
        // Returning true marks the long press as handled, so the same touch is not also delivered
        // as a click.
        return true;
    }
}
