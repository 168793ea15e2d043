/*
 * Caches the views of one list row: a label, three text fields and four separate action areas,
 * each looked up once by id. Taps and long presses are forwarded to the listeners the adapter
 * supplies, with the adapter position, the id of the touched view and the bound data.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class AssetListItemHolder extends AbsBaseViewHolder {
    public AppCompatTextView label;
    public AppCompatTextView assets_name;
    public AppCompatTextView assets_no;
    public AppCompatTextView assets_type;
    /**
     * Four layouts act as separate tap targets. Because onClick passes view.getId(), a single
     * listener can branch on which one was touched, provided each layout is set to call back into
     * this holder.
     */
    public RelativeLayout btn_configrue;
    public RelativeLayout btn_appeal;
    public RelativeLayout btn_change;
    public RelativeLayout btn_return;


    public AssetListItemHolder(final View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        label = itemView.findViewById(R.id.item_assets_label);
        assets_name = itemView.findViewById(R.id.item_assets_name);
        assets_no = itemView.findViewById(R.id.item_assets_code);
        assets_type = itemView.findViewById(R.id.item_assets_type);
        btn_configrue = itemView.findViewById(R.id.item_assets_configure);
        btn_appeal = itemView.findViewById(R.id.item_assets_appeal);
        btn_change = itemView.findViewById(R.id.item_assets_change);
        btn_return = itemView.findViewById(R.id.item_assets_return);
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, getAdapterPosition(), view.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(view, getAdapterPosition(), view.getId(), data);
        }
        // Returning true marks the long press as consumed even when no listener is set.
        return true;
    }
}
