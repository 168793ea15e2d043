/*
 * Binds recharge records into item_recharge rows in one of several modes chosen by setters before
 * the list is shown: checkbox selection, hidden icon, payment-source icon, or invoice history. The
 * icon block runs first and the history block afterwards overrides parts of it, so the order of
 * those two blocks decides what a row finally looks like. In history mode the option button is
 * wired to this adapter, whose onClick forwards the tagged record and position to the hosting
 * RechargeRecordListActivity.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gardevik.api.db.bean.RechargeRecordInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.activity.RechargeRecordListActivity;
import com.gardevik.glodonmain.staff.view.viewholder.RechargeRecordItemHolder;

import java.util.ArrayList;

public class RechargeRecordAdapter extends AbsBaseAdapter<ArrayList<RechargeRecordInfo>, RechargeRecordItemHolder> implements View.OnClickListener {
    /**
     * When true, rows show invoice data (title, tax number, apply time, issued state) instead of
     * payment data.
     */
    private boolean isHistory;
    /**
     * When true, the icon is a checkbox reflecting each record's isSelect flag; this takes
     * precedence over hideIcon.
     */
    private boolean needCheck;
    private boolean hideIcon;

    public RechargeRecordAdapter(Context context, ArrayList<RechargeRecordInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public RechargeRecordItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean lastPosition) {
        return new RechargeRecordItemHolder(inflater.inflate(R.layout.item_recharge, parent, false),
                itemClickListener, itemLongClickListener);
    }

    public void setHistory(boolean history) {
        isHistory = history;
    }

    public void setNeedCheck(boolean needCheck) {
        this.needCheck = needCheck;
    }

    public void setHideIcon(boolean hideIcon) {
        this.hideIcon = hideIcon;
    }

    @Override
    public void onBindViewHolder(RechargeRecordItemHolder itemHolder, int position, boolean lastPosition) {
        RechargeRecordInfo info = data.get(position);
        itemHolder.setData(info);
        // Visibility and minimum height are reset first because rows are recycled, and a previous
        // history bind may have hidden the icon or raised the height to dp80.
        itemHolder.icon.setVisibility(View.VISIBLE);
        itemHolder.layout.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.dp70));
        if (needCheck) {
            itemHolder.icon.setImageResource(info.isSelect() ? R.mipmap.checkbox_checked : R.mipmap.checkbox_uncheck);
        } else if (hideIcon) {
            itemHolder.icon.setVisibility(View.GONE);
        } else {
            // The comparison ignores case, so wxpay and WXPAY also match; any other source,
            // including an empty one, gets the second icon and label.
            if (info.getSource().equalsIgnoreCase("wxPay")) {
                itemHolder.icon.setImageResource(R.mipmap.ic_record_wechat);
                itemHolder.name.setText("微信");
            } else {
                itemHolder.icon.setImageResource(R.mipmap.ic_record_alipay);
                itemHolder.name.setText("支付宝");
            }
        }

        itemHolder.time.setText(info.getOrderPayTime());

        // Both option listeners are cleared so a recycled row that was bound in history mode does
        // not stay clickable in other modes.
        itemHolder.option.setOnClickListener(null);
        itemHolder.option2.setOnClickListener(null);
        if (isHistory) {
            itemHolder.layout.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.dp80));
            itemHolder.icon.setVisibility(View.GONE);
            itemHolder.compay.setVisibility(View.VISIBLE);
            itemHolder.code.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.content_layout.getLayoutParams();
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp16), 0, context.getResources().getDimensionPixelSize(R.dimen.dp16), 0);

            itemHolder.amount.setText(String.valueOf(info.getAmount()));
            itemHolder.time.setText(info.getApplyInvoiceTime());
            itemHolder.compay.setText("发票抬头：" + info.getTt());
            itemHolder.code.setText("公司税号：" + info.getGssh());
            // A completeFlag of 0 shows the pending-invoice label; any other value shows the
            // issued label.
            itemHolder.name.setText(info.getCompleteFlag() == 0 ? "待开票" : "已开票");

            itemHolder.option.setOnClickListener(this);
            // Record and position tags let the shared onClick find the row without a per-row
            // listener.
            itemHolder.option.setTag(R.id.tag_data, info);
            itemHolder.option.setTag(R.id.tag_position, position);

            itemHolder.option.setText("关联充值记录");
            itemHolder.option.setCompoundDrawablesRelativeWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_recharge_relation), null, null, null);
            itemHolder.option.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            itemHolder.compay.setVisibility(View.GONE);
            itemHolder.code.setVisibility(View.GONE);
            // Outside history mode the amount gets a leading plus sign, e.g. 50 shows as +50;
            // history mode shows the bare value.
            itemHolder.amount.setText("+" + info.getAmount());
            // The icon branch skips the name in checkbox and hidden-icon modes, so the payment name
            // is filled in here.
            if (needCheck || hideIcon) {
                if (info.getSource().equalsIgnoreCase("wxPay")) {
                    itemHolder.name.setText("微信");
                } else {
                    itemHolder.name.setText("支付宝");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tags come from the history-mode bind; the context must be a RechargeRecordListActivity
        // for the forwarding casts to succeed.
        RechargeRecordInfo info = (RechargeRecordInfo) v.getTag(R.id.tag_data);
        int position = (int) v.getTag(R.id.tag_position);
        if (v.getId() == R.id.item_recharge_option) {
            ((RechargeRecordListActivity)context).onRelationClick(info, position);
        } else if (v.getId() == R.id.item_recharge_option2) {
            ((RechargeRecordListActivity)context).onViewClick(info, position);
        }
    }
}
