/*
 * Binds TopCooperationInfo records into item_client_layout rows through ClientItemHolder. Creation
 * only inflates the row, and each bind hides the icon and writes the name, the progress text and
 * the creation time.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.TopCooperationInfo;
import com.gardevik.common.TimeUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ClientItemHolder;

import java.util.ArrayList;

//重点合作企业adapter
public class TopCooperationListAdapter extends AbsBaseAdapter<ArrayList<TopCooperationInfo>, ClientItemHolder> {

    public TopCooperationListAdapter(Context context, ArrayList<TopCooperationInfo> data,//构造方法
                                     AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public ClientItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean headerOrFoot) {//重写创建方法
        return new ClientItemHolder(inflater.inflate(R.layout.item_client_layout, parent, false),
                itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(final ClientItemHolder holder, int position, boolean headerOrFoot) {//重写填充布局方法
        TopCooperationInfo cooperationInfo = data.get(position);//实体类
        holder.setData(cooperationInfo);
        // The icon is set to GONE, so the text views take its space.
        holder.icon.setVisibility(View.GONE);
        holder.title.setText(cooperationInfo.name);
        holder.sub_title.setText(cooperationInfo.progress);
        // created is parsed with the pattern yyyy-MM-dd'T'HH:mm:ss.SSSZ (date, time, milliseconds
        // and zone offset) and rendered as yyyy-MM-dd HH:mm:ss, dropping the milliseconds and the
        // offset.
        holder.other.setText(TimeUtils.FormatTime(cooperationInfo.created, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd HH:mm:ss"));
    }
}
