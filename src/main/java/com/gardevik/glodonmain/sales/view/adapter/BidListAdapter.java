/*
 * Shows each BidInfo as a work-order style row with one layout for all positions. Each row has a
 * tinted bid icon, a grey arrow, and three text lines for project name, bid date and amount.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.BidInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.TimeUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.WorkOrderItemHolder;

import java.util.ArrayList;

public class BidListAdapter extends AbsBaseAdapter<ArrayList<BidInfo>, WorkOrderItemHolder> {

    public BidListAdapter(Context context, ArrayList<BidInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public WorkOrderItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new WorkOrderItemHolder(inflater.inflate(R.layout.item_work_order_layout, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(WorkOrderItemHolder holder1, int position, boolean isItem) {
        BidInfo info = data.get(position);
        holder1.setData(info);
        // All five views are made visible on each bind, so the row does not depend on what the
        // layout or an earlier bind left behind.
        holder1.icon.setVisibility(View.VISIBLE);
        holder1.arrow.setVisibility(View.VISIBLE);
        holder1.title.setVisibility(View.VISIBLE);
        holder1.title2.setVisibility(View.VISIBLE);
        holder1.title3.setVisibility(View.VISIBLE);
        // The icon gets a colorPrimary background with the bid drawable tinted white on top.
        DrawableTintUtils.setBackgroundTintList(holder1.icon, R.color.colorPrimary);
        DrawableTintUtils.setImageTintList(holder1.icon, R.drawable.ic_bid, R.color.white);
        DrawableTintUtils.setImageTintList(holder1.arrow, R.drawable.ic_right_arrows, R.color.color_787878);
        holder1.title.setText("项目名称："+ info.proj_name);
        // bid_dt is read with the ISO-style pattern including milliseconds and zone, then written
        // back as year-month-day only.
        holder1.title2.setText("招标时间："+ TimeUtils.FormatTime(info.bid_dt, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd"));
        // The amount is appended as stored, with no number formatting, followed by the 元 unit.
        holder1.title3.setText("项目金额："+ info.bid_amt+"元");

    }
}
