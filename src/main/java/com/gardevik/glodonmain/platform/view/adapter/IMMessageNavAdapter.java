/*
 * Binds navigation entries into rows, each showing the icon resource and title taken directly from
 * its ItemInfo. Click and long-click listeners passed to the constructor are given to each holder.
 */
package com.gardevik.glodonmain.platform.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.view.viewholder.IMMessgaeNavItemHolder;

import java.util.ArrayList;

public class IMMessageNavAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, IMMessgaeNavItemHolder> {

    public IMMessageNavAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public IMMessgaeNavItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new IMMessgaeNavItemHolder(inflater.inflate(R.layout.item_im_message_nav, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(IMMessgaeNavItemHolder holder, int position, boolean isItem) {
        ItemInfo info = data.get(position);
        holder.setData(info);
        // icon_res is passed straight to setImageResource, so it must be a drawable resource id.
        holder.icon.setImageResource(info.icon_res);
        holder.label.setText(info.title);
    }
}
