/*
 * Binds ItemInfo entries as plain text rows in the shared GlobalItemHolder layout, with a grey
 * right arrow and no left icon; only title is read from each entry.
 */
package com.gardevik.glodonmain.platform.view.adapter;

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

public class CreateGroupAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, GlobalItemHolder> {

    public CreateGroupAdapter(Context context,
                              ArrayList<ItemInfo> data,
                              AbsBaseViewHolder.OnItemClickListener itemClickListener,
                              AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public GlobalItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(GlobalItemHolder holder, int position, boolean isItem) {

        ItemInfo info = data.get(position);
        holder.setData(info);

        // Visibility and tint are set on every bind rather than left to the layout, so each row
        // shows only the title and the grey ic_arrow, whatever earlier bind the holder served.
        holder.left_iv.setVisibility(View.GONE);
        holder.right_iv.setVisibility(View.VISIBLE);
        DrawableTintUtils.setImageTintList(holder.right_iv, R.mipmap.ic_arrow, R.color.color_9A9A9A);

        holder.title.setText(info.title);
    }

}
