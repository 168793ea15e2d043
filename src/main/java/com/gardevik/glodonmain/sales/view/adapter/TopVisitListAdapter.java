/*
 * Binds TopVisitInfo records into item_client_layout rows through ClientItemHolder. Each row shows
 * the visit purpose as the title, a date plus contact name as the subtitle, and a tinted icon.
 * Creation only inflates the row, and each bind sets every shown field so a recycled holder keeps
 * nothing from an earlier visit.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.TopVisitInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.TimeUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ClientItemHolder;

import java.util.ArrayList;

//聚焦客户拜访列表adapter
public class TopVisitListAdapter extends AbsBaseAdapter<ArrayList<TopVisitInfo>, ClientItemHolder> {

    public TopVisitListAdapter(Context context, ArrayList<TopVisitInfo> data,//构造方法
                               AbsBaseViewHolder.OnItemClickListener itemClickListener,
                               AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public ClientItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean headerOrFoot) {//重写创建view方法
        return new ClientItemHolder(inflater.inflate(R.layout.item_client_layout, parent, false),
                itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(final ClientItemHolder holder, int position, boolean headerOrFoot) {//重写填充子项方法
        TopVisitInfo topVisitInfo = data.get(position);//实体类
        holder.setData(topVisitInfo);
        holder.other.setVisibility(View.GONE);
        holder.title.setText(topVisitInfo.purpose);
        // start_dt is reduced from the pattern with time, milliseconds and offset to yyyy-MM-dd.
        // Three spaces and the last name are then appended. An empty or null last name appends
        // nothing, leaving the date followed by the spaces.
        holder.sub_title.setText(TimeUtils.FormatTime(topVisitInfo.start_dt, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd"));
        holder.sub_title.append("   ");
        holder.sub_title.append(TextUtils.isEmpty(topVisitInfo.last_name) ?
                "" : topVisitInfo.last_name);
        // The icon shows a white glyph on a red-tinted background.
        DrawableTintUtils.setImageTintList(holder.icon, R.drawable.ic_top_visit, R.color.white);
        DrawableTintUtils.setBackgroundTintList(holder.icon, R.color.color_FE6A6C);
    }

}
