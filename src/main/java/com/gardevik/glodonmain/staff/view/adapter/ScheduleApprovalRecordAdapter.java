/*
 * Fills approval history rows, one ScheduleApprovalInfo per row, using ApprovalRecordItemHolder
 * and the item_approval_record layout. Binding writes the approver name, a labelled date and a
 * labelled remark, and shows the action name as a status badge. The action name is first turned
 * into a code from 0 to 10. That code picks a green-style or red-style badge, and any name outside
 * the list hides the badge.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.ScheduleApprovalInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ApprovalRecordItemHolder;

import java.util.ArrayList;

public class ScheduleApprovalRecordAdapter extends AbsBaseAdapter<ArrayList<ScheduleApprovalInfo>,
        ApprovalRecordItemHolder> {

    public ScheduleApprovalRecordAdapter(Context context, ArrayList<ScheduleApprovalInfo> data,
                                         AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder
                                                 .OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public ApprovalRecordItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new ApprovalRecordItemHolder(inflater.inflate(R.layout.item_approval_record, parent, false),
                itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(ApprovalRecordItemHolder holder, int position, boolean isItem) {
        ScheduleApprovalInfo model = data.get(position);
        holder.setData(model);
        // Made visible again on every bind, because a recycled holder may still be hidden by the
        // default branch below from an earlier row with an unknown action.
        holder.status.setVisibility(View.VISIBLE);
        DrawableTintUtils.setImageTintList(holder.position, R.drawable.bg_circular, R.color.colorPrimary);
        holder.name.setText(model.user_name);
        // setText writes the fixed label and append adds the value after it, so the row reads
        // label then date; the remark below is built the same way.
        holder.time.setText("审批日期：");
        holder.time.append(model.action_time);
        holder.ps.setText("审批备注：");
        holder.ps.append(model.comment);
        holder.status.setText(model.action_name);
        int action = -1;
        // Maps the eleven known action names to codes 0 to 10; any other name leaves action at -1.
        switch (model.action_name){
            case "提交":
                action = 0;
                break;
            case "暂存":
                action = 1;
                break;
            case "已阅":
                action = 2;
                break;
            case "转移待办":
                action = 3;
                break;
            case "同意":
                action = 4;
                break;
            case "撤签":
                action = 5;
                break;
            case "撤销":
                action = 6;
                break;
            case "退回":
                action = 7;
                break;
            case "撤单":
                action = 8;
                break;
            case "驳回":
                action = 9;
                break;
            case "拿回":
                action = 10;
                break;
        }
        // Codes 0 to 4 get bg_status_new with colour 7FDB65, and codes 5 to 10 get
        // bg_status_refuse with colour FD6F5C. An unknown name gives -1, falls to default and
        // hides the badge, so the text set above is not shown.
        switch (action){
            case 0://提交
            case 1://暂存
            case 2://已阅
            case 3://转移待办
            case 4://同意
                holder.status.setBackgroundResource(R.drawable.bg_status_new);
                holder.status.setTextColor(context.getResources().getColor(R.color.color_7FDB65));
                break;
            case 5://撤签
            case 6://撤销
            case 7://退回
            case 8://撤单
            case 9://驳回
            case 10://拿回
                holder.status.setBackgroundResource(R.drawable.bg_status_refuse);
                holder.status.setTextColor(context.getResources().getColor(R.color.color_FD6F5C));
                break;
            default:
                holder.status.setVisibility(View.GONE);
                break;
        }
    }
}
