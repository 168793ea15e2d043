/*
 * Shows a plain pick list: every row uses the same GlobalItemHolder from item_layout, showing only
 * the item's title with a tinted chevron on the right, a divider and no left icon. Each bind sets
 * these views again, so a reused holder always looks the same, and clicks go to the listeners
 * passed in.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;

import java.util.ArrayList;

public class ContactsSelectAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, GlobalItemHolder> {
    public ContactsSelectAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public GlobalItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean more_item) {
        return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(GlobalItemHolder holder, int position, boolean more_item) {
        ItemInfo info = data.get(position);
        holder.setData(info);
        holder.left_iv.setVisibility(View.GONE);
        holder.right_iv.setVisibility(View.VISIBLE);
        holder.divider.setVisibility(View.VISIBLE);
        holder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
        holder.item_layout.setPadding(0, 0, 0, 0);
        DrawableTintUtils.setImageTintList(holder.right_iv, R.drawable.ic_right_arrows, R.color.color_787878);
        holder.title.setText(info.title);
    }
}
