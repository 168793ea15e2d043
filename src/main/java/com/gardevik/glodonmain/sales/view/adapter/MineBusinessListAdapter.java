/*
 * Binds business records into work-order rows, choosing between a full card and a plain title row
 * by each record's type. Records of type 2 get a tinted icon, a grey arrow and three text lines.
 * What those lines show depends on the isBIM flag set through setBIM. Every other type shows only
 * opportunity_name-style text from opty_name as a single line.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.MineBusinessInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.TimeUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.WorkOrderItemHolder;

import java.util.ArrayList;

public class MineBusinessListAdapter extends AbsBaseAdapter<ArrayList<MineBusinessInfo>, WorkOrderItemHolder> {
    /**
     * Chooses which three fields a type-2 row shows. It is read on every bind, so a change only
     * affects rows bound after it.
     */
    private boolean isBIM;
    public MineBusinessListAdapter(Context context, ArrayList<MineBusinessInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public WorkOrderItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return  new WorkOrderItemHolder(inflater.inflate(R.layout.item_work_order_layout, parent, false), itemClickListener, itemLongClickListener);
    }

    public void setBIM(boolean BIM) {
        isBIM = BIM;
    }

    @Override
    public void onBindViewHolder(WorkOrderItemHolder holder, int position, boolean isItem) {
        MineBusinessInfo info = data.get(position);
        holder.setData(info);
        // All five views are made visible first because the holder may be recycled from a
        // non-type-2 row that hid four of them.
        holder.icon.setVisibility(View.VISIBLE);
        holder.arrow.setVisibility(View.VISIBLE);
        holder.title.setVisibility(View.VISIBLE);
        holder.title2.setVisibility(View.VISIBLE);
        holder.title3.setVisibility(View.VISIBLE);

        if(info.type == 2){
            DrawableTintUtils.setBackgroundTintList(holder.icon, R.color.color_FD6F5C);
            DrawableTintUtils.setImageTintList(holder.icon, R.drawable.ic_mine_business, R.color.white);
            DrawableTintUtils.setImageTintList(holder.arrow, R.drawable.ic_right_arrows, R.color.color_787878);

            if(isBIM){
                holder.title.setText("客户名称："+info.accnt_name);
                holder.title2.setText("收益："+info.revenue+"元");
                // The created value is reparsed from the ISO-style pattern (with milliseconds and
                // zone offset) into a shorter year-month-day plus hour-and-minute form.
                holder.title3.setText("创建时间："+ TimeUtils.FormatTime(info.created,"yyyy-MM-dd'T'HH:mm:ss.SSSZ","yyyy-MM-dd HH:mm"));
            }else{
                holder.title.setText("商机名称："+info.opty_name);
                holder.title2.setText("客户名称："+info.accnt_name);
                holder.title3.setText("收益："+info.revenue+"元");
            }

        }else{
            // Any type other than 2 collapses to one title line, with the icon, arrow and the two
            // extra lines taken out of the layout.
            holder.icon.setVisibility(View.GONE);
            holder.arrow.setVisibility(View.GONE);
            holder.title2.setVisibility(View.GONE);
            holder.title3.setVisibility(View.GONE);
            holder.title.setText(info.opty_name);
        }
    }
}
