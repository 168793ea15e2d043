/*
 * Holds the two container layouts of an assets account row, for titles and values, so binding code
 * can add content to them. Clicks and long clicks on the row are forwarded to the listeners passed
 * in, along with the row's position and data.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class AssetsAccountItemHolder extends AbsBaseViewHolder {

    public LinearLayout title_layout;

    public LinearLayout  value_layout;

    public AssetsAccountItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);

        // The lookup is done once here, and each field stays null if its id is missing from the
        // layout.
        title_layout= itemView.findViewById(R.id.item_assets_title_layout);

        value_layout=itemView.findViewById(R.id.item_assets_value_layout);

    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The id passed on is the row root's, taken from itemView and not from v.
            itemClickListener.onItemClick(itemView, getLayoutPosition(), itemView.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(), itemView.getId(), data);
        }
        // Returns true even when no listener is set.
        return true;
    }

}
