/*
 * Lists a repair history: each RepairHistoryInfo becomes an item_repair_history row with rep_no,
 * the fault content, and a work-status line. The status part of that line is coloured by whether
 * the repair is closed.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.RepairHistoryInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.viewholder.RepairHistoryItemHolder;

import java.util.ArrayList;

public class RepairHistoryAdapter extends AbsBaseAdapter<ArrayList<RepairHistoryInfo>, RepairHistoryItemHolder> {

    public RepairHistoryAdapter(Context context, ArrayList<RepairHistoryInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public RepairHistoryItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean lastPosition) {
        return new RepairHistoryItemHolder(inflater.inflate(R.layout.item_repair_history, parent, false),
                itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(RepairHistoryItemHolder itemHolder, int position, boolean lastPosition) {
        RepairHistoryInfo info = data.get(position);
        itemHolder.setData(info);
        // Labels are set first and values appended, so each view shows its label followed directly
        // by the field, with no separator beyond the label's own colon.
        itemHolder.title.setText("单号：");
        itemHolder.title.append(info.rep_no);
        itemHolder.subtitle.setText("故障内容：");
        itemHolder.subtitle.append(info.fault_content);
        SpannableStringBuilder ssb = new SpannableStringBuilder("工作状态：" + info.rep_status);
        // The span starts at index 5, the length of the five-character label 工作状态：, so only the
        // status text is coloured, e.g. a three-character status spans 5 to 8.
        if (info.rep_status.equals("已关闭")) {
            // The status 已关闭 uses the grey color_787878; every other status uses the primary
            // colour.
            ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_787878)), 5, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), 5, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        itemHolder.subtitle2.setText(ssb);
    }
}
