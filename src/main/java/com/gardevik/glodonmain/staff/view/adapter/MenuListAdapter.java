/*
 * Shows menu entries as plain title rows built on the generic GlobalItemHolder, with both side
 * icons hidden and a white shadow selector background. Every item uses the same layout, so no view
 * types are distinguished.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;

import java.util.ArrayList;

/**
 * The type Menu list adapter.
 */
public class MenuListAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, GlobalItemHolder> {

    /**
     * Instantiates a new Menu list adapter.
     *
     * @param context           the context
     * @param data              the data
     * @param itemClickListener the item click listener
     */
    public MenuListAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public GlobalItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean readonly) {
        return new GlobalItemHolder(
                inflater.inflate(R.layout.item_layout, parent, false),
                itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(GlobalItemHolder holder, final int position, boolean readonly) {
        ItemInfo info = data.get(position);
        holder.setData(info);
        // Both icons are hidden on every bind, because the shared item layout has them and holders
        // are recycled.
        holder.left_iv.setVisibility(View.GONE);
        holder.right_iv.setVisibility(View.GONE);
        holder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
        // Padding is reset to zero on three sides and 10dp at the bottom, so nothing left by an
        // earlier binding carries over.
        holder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp10));
        holder.title.setText(info.title);
    }
}
