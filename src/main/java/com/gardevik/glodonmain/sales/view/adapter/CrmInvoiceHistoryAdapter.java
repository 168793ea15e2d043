/*
 * Binds invoice history rows, each showing the billing account, amount, application date and
 * status as a label prefix followed by the value. Every prefix is greyed with a
 * ForegroundColorSpan over its own length, and the status value may also be recoloured according
 * to its text.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.CrmInvoiceHistoryInfo;
import com.gardevik.common.TimeUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.CrmInvoiceHistoryItemHolder;

import java.util.ArrayList;

public class CrmInvoiceHistoryAdapter extends AbsBaseAdapter<ArrayList<CrmInvoiceHistoryInfo>, CrmInvoiceHistoryItemHolder> {
    public CrmInvoiceHistoryAdapter(Context context, ArrayList<CrmInvoiceHistoryInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public CrmInvoiceHistoryItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new CrmInvoiceHistoryItemHolder(inflater.inflate(R.layout.item_crm_invoice_history, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(CrmInvoiceHistoryItemHolder holder, int position, boolean isItem) {
        CrmInvoiceHistoryInfo info = data.get(position);
        holder.setData(info);

        SpannableString ss = new SpannableString("开票单位：" + info.getAcnt_name());
        // The span covers only the range from 0 to the prefix length, so the value after it keeps
        // the TextView's own colour.
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_666666)), 0, "开票单位：".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.account_name.setText(ss);

        ss = new SpannableString("开票金额：" + info.getSum_price());
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_666666)), 0, "开票金额：".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.price.setText(ss);

        // Reformats the apply date from the timestamp pattern to year-month-day. If that yields an
        // empty string, it falls back to the raw value's first ten characters, which in the input
        // pattern are exactly the yyyy-MM-dd part. With no value at all, the date is an empty
        // string.
        String date = TimeUtils.FormatTime(info.getApply_date(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd");
        if (TextUtils.isEmpty(date)) {
            date = TextUtils.isEmpty(info.getApply_date()) ? "" : info.getApply_date().substring(0, 10);
        }
        ss = new SpannableString("开票日期：" + date);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_666666)), 0, "开票日期：".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.date.setText(ss);

        String status = info.getStatus();
        ss = new SpannableString("开票状态：" + status);
        // Only three status strings are coloured, from the prefix length to the end, so just the
        // value changes colour. The second and third cases share one colour, and any other status
        // stays uncoloured.
        switch (status) {
            case "已开票":
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF532C")), "开票状态：".length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case "已提交":
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#18C628")), "开票状态：".length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case "已退票":
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#18C628")), "开票状态：".length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            default:
                break;
        }
        holder.status.setText(ss);
    }
}
