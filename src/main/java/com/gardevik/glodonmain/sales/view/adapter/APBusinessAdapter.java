/*
 * Shows a list of APBusinessInfo records as work-order style rows. onCreateViewHolder inflates
 * item_work_order_layout into a WorkOrderItemHolder that carries the shared click and long-click
 * listeners. onBindViewHolder tints the icons and fills three labelled lines with the customer
 * name, the contact and the phone number.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.APBusinessInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.WorkOrderItemHolder;

import java.util.ArrayList;

public class APBusinessAdapter extends
        AbsBaseAdapter<ArrayList<APBusinessInfo>, WorkOrderItemHolder> {

    public APBusinessAdapter(Context context, ArrayList<APBusinessInfo> data,
            AbsBaseViewHolder.OnItemClickListener itemClickListener,
            AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public WorkOrderItemHolder onCreateViewHolder(ViewGroup parent, int type,
            boolean isItem) {
        return new WorkOrderItemHolder(inflater.inflate(
                R.layout.item_work_order_layout, parent, false),
                itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(WorkOrderItemHolder holder, int position,
            boolean isItem) {
        APBusinessInfo info = data.get(position);
        holder.setData(info);
        
        // The tints are applied again on every bind, so a recycled holder always ends up with the
        // green circle, the white icon and the grey arrow.
        DrawableTintUtils.setBackgroundTintList(holder.icon, R.color.color_3FE38D);
        DrawableTintUtils.setImageTintList(holder.icon, R.drawable.ic_ap_business_opportunity, R.color.white);
        DrawableTintUtils.setImageTintList(holder.arrow, R.drawable.ic_right_arrows, R.color.color_787878);
        
        // accnt_name is not checked; a null value is appended by Java string concatenation as the
        // text "null".
        holder.title.setText("客户名称："+ info.accnt_name);
        // A null or empty contact (and, on the next line, a null or empty phone number) leaves
        // only the label, so the row never shows "null" for these fields.
        holder.title2.setText("联系人：" + (info.contact != null && !info.contact.isEmpty() ? info.contact: ""));
        holder.title3.setText("电话号码：" + (info.cellphone != null && !info.cellphone.isEmpty() ? info.cellphone : ""));
    }

}
