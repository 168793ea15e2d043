/*
 * Holds the views of one row in an approval list: a container, an icon, four text fields and a
 * detail control, all found once by id in the constructor. Clicks and long presses are relayed to
 * the adapter's listeners together with the adapter position, the touched view's id and the item
 * in data.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class AssetApprovalItemHolder extends AbsBaseViewHolder {
    public LinearLayout item_layout;
    public AppCompatImageView icon;
    public AppCompatTextView name;
    public AppCompatTextView code;
    public AppCompatTextView type;
    public AppCompatTextView state;
    public AppCompatTextView detail;


    public AssetApprovalItemHolder(final View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        item_layout = itemView.findViewById(R.id.item_asset_layout);
        icon = itemView.findViewById(R.id.item_asset_approval_icon);
        name = itemView.findViewById(R.id.item_asset_approval_name);
        code = itemView.findViewById(R.id.item_asset_approval_code);
        type = itemView.findViewById(R.id.item_asset_approval_type);
        state = itemView.findViewById(R.id.item_asset_approval_state);
        // This text is looked up under a button id, so a listener can compare view.getId() with
        // that id to tell a detail tap apart from a tap elsewhere in the row.
        detail = itemView.findViewById(R.id.item_asset_approval_detail_btn);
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
        // The long press is reported as handled whether or not a listener exists, which stops a
        // normal click from following it.
        return true;
    }
}
