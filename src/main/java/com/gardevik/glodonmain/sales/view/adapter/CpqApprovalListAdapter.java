/*
 * Binds a list of CpqLockApprovalInfo records to rows inflated from item_cpq_lock_approval, one
 * record per position. onCreateViewHolder builds a CpqLockApprovalItemHolder that carries the
 * click listeners given to the constructor. onBindViewHolder copies the record's lock numbers,
 * submitter name, apply number and record date into the holder's text views. The status view joins
 * a fixed label string with the record's status name, and only the status name is colored.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.CpqLockApprovalInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.CpqLockApprovalItemHolder;

import java.util.ArrayList;

/**
 * description: CPQ审批列表适配器
 */
public class CpqApprovalListAdapter extends AbsBaseAdapter<ArrayList<CpqLockApprovalInfo>, CpqLockApprovalItemHolder> {

    public CpqApprovalListAdapter(Context context, ArrayList<CpqLockApprovalInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public CpqLockApprovalItemHolder onCreateViewHolder(ViewGroup root, int viewType, boolean isItem) {
        return new CpqLockApprovalItemHolder(inflater.inflate(R.layout.item_cpq_lock_approval, root, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(CpqLockApprovalItemHolder holder, int position, boolean isItem) {
        CpqLockApprovalInfo info = data.get(position);
        holder.setData(info);
        holder.lock_num.setText(info.getLock_nos());
        holder.submitter.setText(info.getSales_user_name());
        holder.odd_num.setText(info.getApply_no());
        holder.time.setText(info.getProcess_records_create_date());
        SpannableString ss = new SpannableString(context.getResources().getString(R.string.status) + info.getProcess_status_name());
        // The span runs from the label's length to the end of the joined text, so only the status
        // name turns green. For example, a 3-character label plus a 4-character name gives a span
        // from 3 to 7. A null status name is appended as the text null and is colored too.
        ss.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.color_18C628)),
                context.getResources().getString(R.string.status).length(),
                ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.state.setText(ss);
    }
}
