/*
 * Feeds a RecyclerView list that mixes two kinds of rows. CpqLockAccountInfo entries get the
 * lock-search layout, and every other entry is treated as a CpqLockApprovalInfo and gets the apply
 * layout. getAdapterItemViewType maps each entry to view type 0 or 1, onCreateViewHolder inflates
 * the layout for that type, and onBindViewHolder casts the entry back and fills the holder's
 * views. Most text rows are a label from string resources followed by a value, and only the value
 * part is recoloured.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.CpqLockAccountInfo;
import com.gardevik.api.db.bean.CpqLockApprovalInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.CpqApplyItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.CpqLockSearchItemHolder;

import java.util.ArrayList;

/**
 * The data is a list of plain Objects, so each element's runtime class, not the generic parameter,
 * decides which holder its row gets. An element that is neither account nor approval info fails at
 * its cast in onBindViewHolder.
 */
public class CpqLockSearchAdapter extends AbsBaseAdapter<ArrayList<Object>, AbsBaseViewHolder> {

    public CpqLockSearchAdapter(Context context, ArrayList<Object> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean attachToRoot) {
        // Type 0 comes only from account entries in getAdapterItemViewType, and every other type
        // falls through to the apply holder.
        if (viewType == 0) {
            return new CpqLockSearchItemHolder(inflater.inflate(R.layout.item_cpq_lock_search, parent, false), itemClickListener, itemLongClickListener);
        }
        return new CpqApplyItemHolder(inflater.inflate(R.layout.item_cpq_apply, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position, boolean attachToRoot) {
        Object itemInfo = data.get(position);
        // The raw entry is handed to the holder before either branch fills its views.
        holder.setData(itemInfo);

        if (holder instanceof CpqLockSearchItemHolder) {
            CpqLockSearchItemHolder searchItemHolder = (CpqLockSearchItemHolder) holder;
            CpqLockAccountInfo info = (CpqLockAccountInfo) itemInfo;

            // The extra 40dp bottom margin goes only on the final row, and only when the list
            // holds more than three entries. With five entries position 4 gets it; with three
            // entries no row does. The else branch is needed because holders are recycled, so a
            // row that was once last would otherwise keep the margin.
            RecyclerView.LayoutParams layoutparams = (RecyclerView.LayoutParams) searchItemHolder.layout.getLayoutParams();
            if (position == data.size() - 1 && data.size() > 3) {
                layoutparams.setMargins(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp40));
            } else {
                layoutparams.setMargins(0, 0, 0, 0);
            }

            searchItemHolder.lockNum.setText(info.getAssetProduct().getSerialNum());
            searchItemHolder.name.setText(info.getCustomer().getSales());

            // Lock status codes "0", "1" and "2" map to the unknown, enabled and disabled labels.
            // Any other code leaves the label empty, and that case takes the grey branch below.
            String state = "";
            switch (info.getLock_status()) {
                case "0":
                    state = "未知";
                    break;
                case "1":
                    state = "已启用";
                    break;
                case "2":
                    state = "已停用";
                    break;
            }

            // The colour span starts at the length of the status label and runs to the end, so
            // only the appended state text is coloured: green for enabled, the primary colour for
            // disabled and grey otherwise.
            SpannableString span = new SpannableString(context.getResources().getString(R.string.status) + state);
            if ("已启用".equals(state)) {
                span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_18C628)),
                        context.getResources().getString(R.string.status).length(),
                        span.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if ("已停用".equals(state)) {
                span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)),
                        context.getResources().getString(R.string.status).length(),
                        span.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_9A9A9A)),
                        context.getResources().getString(R.string.status).length(),
                        span.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            searchItemHolder.state.setText(span);

            // The customer number, name and address rows follow the same pattern: a resource label
            // plus a value, with only the value shown in dark grey.
            span = new SpannableString(context.getResources().getString(R.string.customer_num) + info.getCustomer().getAccntNum());
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)),
                    context.getResources().getString(R.string.customer_num).length(),
                    span.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            searchItemHolder.accnt_num.setText(span);

            span = new SpannableString(context.getResources().getString(R.string.customer_name) + info.getCustomer().getAccntName());
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)),
                    context.getResources().getString(R.string.customer_name).length(),
                    span.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            searchItemHolder.accnt_name.setText(span);

            span = new SpannableString(context.getResources().getString(R.string.customer_address) + info.getCustomer().getAddress());
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)),
                    context.getResources().getString(R.string.customer_address).length(),
                    span.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            searchItemHolder.accnt_address.setText(span);

            // The checkbox image follows the entry's selection flag. Both branches set an image,
            // so a recycled row never shows an earlier row's state.
            if (info.isSelect()) {
                searchItemHolder.select.setImageResource(R.mipmap.checkbox_checked);
            } else {
                searchItemHolder.select.setImageResource(R.mipmap.checkbox_uncheck);
            }
        } else {
            // Approval rows show the applicant name, request number and submission time, each as a
            // label plus a dark-grey value.
            CpqApplyItemHolder holder1 = (CpqApplyItemHolder) holder;
            CpqLockApprovalInfo info = (CpqLockApprovalInfo) itemInfo;

            SpannableString spanString = new SpannableString(context.getResources().getString(R.string.applicant) + info.getSales_user_name());
            spanString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)),
                    context.getResources().getString(R.string.applicant).length(),
                    spanString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder1.name.setText(spanString);

            spanString = new SpannableString(context.getResources().getString(R.string.request_num) + info.getApply_no());
            spanString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)),
                    context.getResources().getString(R.string.request_num).length(),
                    spanString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder1.num.setText(spanString);

            spanString = new SpannableString(context.getResources().getString(R.string.submit_time) + info.getProcess_records_create_date());
            spanString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)),
                    context.getResources().getString(R.string.submit_time).length(),
                    spanString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder1.time.setText(spanString);
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Only the runtime class of the entry decides the type, and onCreateViewHolder relies on 0
        // meaning account info.
        Object obj = data.get(position);
        if (obj instanceof CpqLockAccountInfo) {
            return 0;
        }
        return 1;
    }
}
