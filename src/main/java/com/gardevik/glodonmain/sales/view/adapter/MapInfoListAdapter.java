/*
 * Lists ClientInfo entries for a map screen, each row showing a name, an address and a navigation
 * button. Every button shares this adapter as its click listener. A tap hands the entry stored in
 * the button's tag to the hosting MapActivity's StartNav, so the adapter must be built with a
 * MapActivity as its context.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.ClientInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.activity.MapActivity;
import com.gardevik.glodonmain.sales.view.viewholder.MapInfoItemHolder;

import java.util.ArrayList;

public class MapInfoListAdapter extends AbsBaseAdapter<ArrayList<ClientInfo>, MapInfoItemHolder> implements View.OnClickListener {
    public MapInfoListAdapter(Context context, ArrayList<ClientInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public MapInfoItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new MapInfoItemHolder(inflater.inflate(R.layout.item_map, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(MapInfoItemHolder holder, int position, boolean isItem) {
        ClientInfo info = data.get(position);
        holder.setData(info);
        // The last row hides its divider. INVISIBLE, unlike GONE, keeps the divider's space in the
        // layout.
        if (position == data.size() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // TextUtils.isEmpty is true for both null and empty text, so a missing party_name falls
        // back to accnt_name.
        holder.title.setText(TextUtils.isEmpty(info.party_name) ? info.accnt_name : info.party_name);
        holder.subtitle.setText(info.address);
        // The tag carries this row's entry, so the single shared onClick knows which client to
        // navigate to.
        holder.nav_btn.setTag(info);
        holder.nav_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ((MapActivity) context).StartNav((ClientInfo) v.getTag());
    }
}
