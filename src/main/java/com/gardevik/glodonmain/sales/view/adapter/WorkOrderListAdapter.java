/*
 * Binds WorkOrderInfo records to WorkOrderItemHolder rows. The base adapter supplies the inflater,
 * the data list and the click listeners. onCreateViewHolder inflates item_work_order_layout and
 * hands both listeners to each new holder. onBindViewHolder then fills the row at each list
 * position with two tinted images and three labelled text lines.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.WorkOrderInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.WorkOrderItemHolder;

import java.util.ArrayList;

public class WorkOrderListAdapter extends AbsBaseAdapter<ArrayList<WorkOrderInfo>,WorkOrderItemHolder> {
    public WorkOrderListAdapter(Context context, ArrayList<WorkOrderInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public WorkOrderItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // attachToRoot is false, so the inflated row is not added to parent here; the RecyclerView
        // attaches it when it lays out the holder.
        return new WorkOrderItemHolder(inflater.inflate(R.layout.item_work_order_layout, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(WorkOrderItemHolder holder, int position, boolean isItem) {
        WorkOrderInfo info = data.get(position);
        holder.setData(info);
        DrawableTintUtils.setBackgroundTintList(holder.icon, R.color.color_3CBEF5);
        DrawableTintUtils.setImageTintList(holder.arrow, R.drawable.ic_right_arrows, R.color.color_787878);
        // accnt_name is joined to its label with no empty check, so a null name prints as the text
        // "null". The two lines below fall back to an empty string when type or contact is null or
        // empty.
        holder.title.setText("客户名称：" + info.accnt_name);
        holder.title2.setText("工单类型：" + (TextUtils.isEmpty(info.type)?"":info.type));
        holder.title3.setText("联系人：" + (TextUtils.isEmpty(info.contact)?"":info.contact));
    }
}
