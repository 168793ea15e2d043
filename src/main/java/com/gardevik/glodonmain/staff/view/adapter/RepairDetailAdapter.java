/*
 * Shows the progress steps of one repair: each ListdataBean becomes an item_repair_detail row. The
 * row has a status-and-description title, a start date, and a timeline node tinted the same way on
 * every row.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.RepairHistoryInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.viewholder.RepairDetailItemHolder;

import java.util.ArrayList;

public class RepairDetailAdapter extends AbsBaseAdapter<ArrayList<RepairHistoryInfo.ListdataBean>, RepairDetailItemHolder> {

    public RepairDetailAdapter(Context context, ArrayList<RepairHistoryInfo.ListdataBean> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public RepairDetailItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean lastPosition) {
        return new RepairDetailItemHolder(inflater.inflate(R.layout.item_repair_detail, parent, false),
                itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(RepairDetailItemHolder itemHolder, int position, boolean lastPosition) {
        RepairHistoryInfo.ListdataBean info = data.get(position);
        itemHolder.setData(info);
        itemHolder.title.setText(info.gst_rep_status);
        // The title is built as status, a full-width comma, then the description, e.g. status A
        // and description B give A，B.
        itemHolder.title.append("，");
        itemHolder.title.append(info.descr100);
        itemHolder.subtitle.setText(info.start_date);
        // The node image uses bg_circular in the primary colour with a white background tint;
        // neither call depends on the row, so every step looks alike.
        DrawableTintUtils.setImageTintList(itemHolder.node, R.drawable.bg_circular, R.color.colorPrimary);
        DrawableTintUtils.setBackgroundTintList(itemHolder.node, R.color.white);
    }

}
