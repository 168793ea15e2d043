/*
 * Shows a list of visits as client-style rows, using one ClientItemHolder from one layout for
 * every VisitInfo whatever the view type. Each bind shows a white-tinted icon on a fixed tinted
 * background, the topic as title, the account name below it, the start time and an arrow.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.VisitInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.TimeUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ClientItemHolder;

import java.util.ArrayList;

public class VisitListAdapter extends AbsBaseAdapter<ArrayList<VisitInfo>, ClientItemHolder> {
    public VisitListAdapter(Context context, ArrayList<VisitInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public ClientItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new ClientItemHolder(inflater.inflate(R.layout.item_client_layout, parent, false), itemClickListener,
                itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(ClientItemHolder holder, int position, boolean isItem) {
        VisitInfo info = data.get(position);
        holder.setData(info);
        DrawableTintUtils.setBackgroundTintList(holder.icon, R.color.color_FED45B);
        DrawableTintUtils.setImageTintList(holder.icon, R.drawable.ic_ordinary, R.color.white);
        holder.title.setText(info.topic);
        holder.sub_title.setText(info.accnt_name);
        // start_dt is parsed with the full date-time pattern and shown to the minute, without
        // seconds or time zone.
        holder.other.setText(TimeUtils.FormatTime(info.start_dt, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd HH:mm"));
        holder.arrow.setVisibility(View.VISIBLE);
    }


}
