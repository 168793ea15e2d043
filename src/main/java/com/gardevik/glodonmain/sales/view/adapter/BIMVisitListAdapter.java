/*
 * Shows each BIMVisitInfo as a client-style row of a single view type, with a tinted icon, the
 * account name, the key action and the start date.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.BIMVisitInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.TimeUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ClientItemHolder;

import java.util.ArrayList;

public class BIMVisitListAdapter extends AbsBaseAdapter<ArrayList<BIMVisitInfo>, ClientItemHolder> {

    public BIMVisitListAdapter(Context context, ArrayList<BIMVisitInfo> data
        , AbsBaseViewHolder.OnItemClickListener itemClick
        , AbsBaseViewHolder.OnItemLongClickListener itemLongClick){
        super(context, data, itemClick, itemLongClick);
    }

    @Override
    public ClientItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem){
        return new ClientItemHolder(inflater.inflate(R.layout.item_client_layout, parent, false),itemClickListener,itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(ClientItemHolder holder, int position, boolean isItem){
        BIMVisitInfo info=data.get(position);
        holder.setData(info);
        // The icon's background and glyph get fixed tints on every bind, so rows differ only in
        // their text.
        DrawableTintUtils.setBackgroundTintList(holder.icon,R.color.color_FED45B);
        DrawableTintUtils.setImageTintList(holder.icon,R.drawable.ic_ordinary,R.color.white);
        holder.title.setText(info.accnt_name);
        holder.sub_title.setText(info.key_action);
        // The start date is parsed with a pattern that has milliseconds and a numeric zone offset,
        // then cut to year-month-day.
        holder.other.setText(TimeUtils.FormatTime(info.start_date,"yyyy-MM-dd'T'HH:mm:ss.SSSZ","yyyy-MM-dd"));
        holder.arrow.setVisibility(View.VISIBLE);
    }

}
