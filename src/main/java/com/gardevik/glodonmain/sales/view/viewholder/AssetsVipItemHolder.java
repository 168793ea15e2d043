/*
 * Caches the name, amount and time text views of one asset entry row, found once by id, and
 * forwards row clicks and long clicks to the listeners given at construction. Each forwarded call
 * carries the row view, its layout position, the root id and the base class's data field.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class AssetsVipItemHolder extends AbsBaseViewHolder {

    public AppCompatTextView name;

    public AppCompatTextView  amount;

    public AppCompatTextView time;

    public AssetsVipItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);

        // The three lookups run once per holder; any id missing from the layout gives a null
        // field.
        name= itemView.findViewById(R.id.item_assets_name);

        amount= itemView.findViewById(R.id.item_assets_amount);

        time= itemView.findViewById(R.id.item_assets_time);

    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // A missing listener means the tap is ignored, with no fallback.
            itemClickListener.onItemClick(itemView, getLayoutPosition(), itemView.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(), itemView.getId(), data);
        }
        // Returns true even if no long-click listener was registered.
        return true;
    }

}
