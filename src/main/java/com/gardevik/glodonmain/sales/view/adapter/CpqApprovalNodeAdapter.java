/*
 * Shows the records of an approval process, one row per record, inflated from
 * item_cpq_approval_node into a CpqApprvalNodeItemHolder. Binding sets the approver's user name
 * and the approval status name as text, and tints the row's marker image.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.CpqApprovalNodeInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.CpqApprvalNodeItemHolder;

import java.util.ArrayList;

/**
 * description: CPQ审批节点列表适配器
 */
public class CpqApprovalNodeAdapter extends AbsBaseAdapter<ArrayList<CpqApprovalNodeInfo.ProcessRecordsBean>, CpqApprvalNodeItemHolder> {

    public CpqApprovalNodeAdapter(Context context, ArrayList<CpqApprovalNodeInfo.ProcessRecordsBean> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public CpqApprvalNodeItemHolder onCreateViewHolder(ViewGroup root, int viewType, boolean isItem) {
        return new CpqApprvalNodeItemHolder(inflater.inflate(R.layout.item_cpq_approval_node, root, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(CpqApprvalNodeItemHolder holder, int position, boolean isItem) {
        CpqApprovalNodeInfo.ProcessRecordsBean info = data.get(position);
        holder.setData(info);
        // The tint uses a fixed drawable and colorPrimary rather than any field of the record, so
        // every row's marker looks the same whatever its approval status.
        DrawableTintUtils.setImageTintList(holder.position,R.drawable.bg_circular, R.color.colorPrimary);
        holder.name.setText(info.getUser_name());
        holder.state.setText(info.getApprove_status_name());
    }
}
