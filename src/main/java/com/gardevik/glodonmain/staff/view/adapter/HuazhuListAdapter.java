/*
 * Shows a selectable list of HuazhuInfo records. Each holder is created with the adapter's click
 * listeners. Binding sets the checkbox image from isSelect and fills five lines, each a fixed
 * Chinese label followed by the record's name, order number, start date, end date or arrival city.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.HuazhuInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.viewholder.HuazhuItemHolder;

import java.util.ArrayList;

public class HuazhuListAdapter extends AbsBaseAdapter<ArrayList<HuazhuInfo>, HuazhuItemHolder> {
    public HuazhuListAdapter(Context context, ArrayList<HuazhuInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public HuazhuItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new HuazhuItemHolder(inflater.inflate(R.layout.item_huazhu, parent, false), itemClickListener, itemLongClickListener);
    }

    /**
     * Sets one of the two checkbox images on every bind, so a reused holder never keeps the
     * previous row's state. The record itself is passed to setData.
     */
    @Override
    public void onBindViewHolder(HuazhuItemHolder holder, int position, boolean isItem) {
        HuazhuInfo info = data.get(position);

        holder.setData(info);

        if (info.isSelect()) {
            holder.icon.setImageResource(R.mipmap.checkbox_checked);
        } else
            holder.icon.setImageResource(R.mipmap.checkbox_uncheck);

        holder.userName.setText("员工姓名：" + info.getUser_name());
        holder.num.setText("行程单号：" + info.getDd_bh());
        holder.startDate.setText("起始日期：" + info.getStart_date());
        holder.endDate.setText("结束日期：" + info.getEnd_date());
        holder.arrive.setText("到达城市：" + info.getE_site());
    }
}
