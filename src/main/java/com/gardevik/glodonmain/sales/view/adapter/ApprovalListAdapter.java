/*
 * Shows pending approval records as cards. Each card carries the customer name, the branch, the
 * total deal price with the amount in the primary color, the salesperson, and the submit time
 * reformatted for display.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.ApprovalInfo;
import com.gardevik.common.TimeUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ApprovalListItemHolder;

import java.util.ArrayList;

public class ApprovalListAdapter extends AbsBaseAdapter<ArrayList<ApprovalInfo>, ApprovalListItemHolder> {

    public ApprovalListAdapter(Context context, ArrayList<ApprovalInfo> data,
            AbsBaseViewHolder.OnItemClickListener itemClickListener,
            AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public ApprovalListItemHolder onCreateViewHolder(ViewGroup parent, int type, boolean isItem) {
        return new ApprovalListItemHolder(inflater.inflate(R.layout.item_approval, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(ApprovalListItemHolder holder, int position, boolean isItem) {
        ApprovalInfo info = data.get(position);
        // A null entry is skipped, so its holder keeps whatever it showed before.
        if (info != null) {
            holder.setData(info);
            holder.title.setText(info.accnt_name);
            holder.subtitle.setText("分支：" + info.org);
            String price = "总成交价：" + info.total;
            // The span covers the text from the prefix length to the end, so only the amount is
            // colored. The prefix is 5 characters, so a total of 1200 gives a 9-character string
            // with characters 5 to 9 in colorPrimary.
            final SpannableString ss = new SpannableString(price);
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), "总成交价：".length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.price.setText(ss);
            holder.salesperson.setText("销售员：" + info.sales_name);
            // accept_dt is parsed with a pattern that includes milliseconds and a zone offset, and
            // shown as yyyy/MM/dd HH:mm.
            holder.time.setText("提交时间：" +TimeUtils.FormatTime(info.accept_dt, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy/MM/dd HH:mm"));
        }
    }

}
