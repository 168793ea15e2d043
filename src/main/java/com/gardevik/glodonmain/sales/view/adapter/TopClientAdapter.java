/*
 * Binds top-client entries to client rows that show the account name as the title and the address
 * as the subtitle, with a fixed client icon. The extra "other" view in the client layout is hidden
 * for every row.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.TopClientInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ClientItemHolder;

import java.util.ArrayList;

public class TopClientAdapter extends AbsBaseAdapter<ArrayList<TopClientInfo>, ClientItemHolder> {
    public TopClientAdapter(Context context, ArrayList<TopClientInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public ClientItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new ClientItemHolder(inflater.inflate(R.layout.item_client_layout, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(ClientItemHolder holder, int position, boolean isItem) {
        // The icon and its tint are set on every bind instead of coming from the data, so all rows
        // look the same apart from their text.
        TopClientInfo info = data.get(position);
        holder.setData(info);

        holder.other.setVisibility(View.GONE);
        holder.title.setText(info.accnt_name);
        holder.sub_title.setText(info.address);
        holder.icon.setImageResource(R.drawable.ic_mine_client);
        DrawableTintUtils.setBackgroundTintList(holder.icon,R.color.color_FE6A6C);
    }

}
