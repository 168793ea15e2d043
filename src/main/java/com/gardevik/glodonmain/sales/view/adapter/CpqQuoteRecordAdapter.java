/*
 * Lists approval records, one row each with the user name, date, comment, task name and a status
 * text colored by its value. Every view is set on each bind, so recycled rows carry nothing over
 * from earlier records.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.CpqRecordInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.CpqRecordHolder;

import java.util.ArrayList;

public class CpqQuoteRecordAdapter extends AbsBaseAdapter<ArrayList<CpqRecordInfo>, CpqRecordHolder> {

    public CpqQuoteRecordAdapter(Context context, ArrayList<CpqRecordInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public CpqRecordHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new CpqRecordHolder(inflater.inflate(R.layout.item_quote, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(CpqRecordHolder holder, int position, boolean isItem) {
        CpqRecordInfo info = data.get(position);
        holder.setData(info);
        // The node dot gets a circular background tinted color_CCCCCC on every row.
        holder.node.setBackgroundResource(R.drawable.bg_circular);
        DrawableTintUtils.setBackgroundTintList(holder.node, R.color.color_CCCCCC);
        holder.name.setText(info.getUserName());
        holder.time.setText(info.getApprove_date());
        holder.comment.setText(info.getApproveComments());
        holder.position.setText(info.getTaskName());
        // The first listed status uses the primary color, and the three statuses grouped after it
        // use color_FE4848. Any other status, including an empty or null one, uses color_18C628.
        if (!TextUtils.isEmpty(info.getApproveStatusName())) {
            switch (info.getApproveStatusName()) {
                case "已提交":
                    holder.status.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    break;
                case "已撤销":
                case "驳回":
                case "拒绝":
                    holder.status.setTextColor(context.getResources().getColor(R.color.color_FE4848));
                    break;
                default:
                    holder.status.setTextColor(context.getResources().getColor(R.color.color_18C628));
                    break;
            }
        } else
            holder.status.setTextColor(context.getResources().getColor(R.color.color_18C628));
        // The text is set after its color, so an empty status still shows as blank text colored
        // color_18C628.
        holder.status.setText(info.getApproveStatusName());
    }
}
