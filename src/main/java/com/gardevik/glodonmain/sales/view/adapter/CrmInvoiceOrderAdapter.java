/*
 * Binds a selectable order list. Each row shows the order number, account name, total, a customer
 * category label, the submit date reformatted to year-month-day, and a checkbox image for
 * is_select.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.OrderInfo;
import com.gardevik.common.TimeUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.CrmInvoiceOrderItemHolder;

import java.util.ArrayList;

public class CrmInvoiceOrderAdapter extends AbsBaseAdapter<ArrayList<OrderInfo>, CrmInvoiceOrderItemHolder> {
    public CrmInvoiceOrderAdapter(Context context, ArrayList<OrderInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public CrmInvoiceOrderItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new CrmInvoiceOrderItemHolder(inflater.inflate(R.layout.item_crm_invoice_order, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(CrmInvoiceOrderItemHolder holder, int position, boolean isItem) {
        OrderInfo info = data.get(position);
        holder.setData(info);

        holder.num.setText(info.order_num);
        holder.name.setText(info.accnt_name);
        holder.total.setText(info.total);

        // The category goes by priority: online_flag "1", then big_cust_flag "Y", then
        // order_sub_type "CPQ", else the ordinary label. An online order that is also a big
        // customer shows only the online label. Each equals is called on the constant, so a null
        // field simply fails its test.
        holder.type.setText("1".equals(info.online_flag) ? "在线订单客户" : "Y".equals(info.big_cust_flag) ? "大客户" : "CPQ".equals(info.order_sub_type) ? "CPQ客户" : "普通客户");
        holder.time.setText(TimeUtils.FormatTime(info.submit_date, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd"));

        // Both images are set explicitly, so a holder bound again does not keep the earlier row's
        // check state.
        if (info.is_select) {
            holder.status.setImageResource(R.mipmap.checkbox_checked);
        } else {
            holder.status.setImageResource(R.mipmap.checkbox_uncheck);
        }
    }
}
