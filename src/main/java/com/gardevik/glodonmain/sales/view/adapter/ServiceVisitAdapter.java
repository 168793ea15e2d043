/*
 * Binds a list of service visit records to rows that reuse the repair-history item layout and
 * holder. Each row gets a title line, an optional subtitle line and a creation-time line. The
 * isOtherService flag picks which prefix the title gets and whether the subtitle shows at all. The
 * flag is only read during binding, so it should be set before rows are bound.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.ServiceVisitInfo;
import com.gardevik.common.TimeUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.viewholder.RepairHistoryItemHolder;

import java.util.ArrayList;

public class ServiceVisitAdapter extends AbsBaseAdapter<ArrayList<ServiceVisitInfo>, RepairHistoryItemHolder> {

    /**
     * Switches every row between the customer/project form (false) and the category form (true).
     * The setter does not refresh rows, so rows already bound keep their old labels until they are
     * bound again.
     */
    private boolean isOtherService = false;

    public ServiceVisitAdapter(Context context, ArrayList<ServiceVisitInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    public void setOtherService(boolean otherService) {
        isOtherService = otherService;
    }

    @Override
    public RepairHistoryItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new RepairHistoryItemHolder(inflater.inflate(R.layout.item_repair_history, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(RepairHistoryItemHolder holder, int position, boolean isItem) {
        ServiceVisitInfo info = data.get(position);
        // A null entry binds nothing, so a reused holder keeps whatever the previous row put in
        // it.
        if (info != null) {
            holder.setData(info);

            // Reset to visible on every bind because a holder last used in other-service mode had
            // its subtitle set to GONE.
            holder.subtitle.setVisibility(View.VISIBLE);

            if (!isOtherService) {
                holder.title.setText("客户名称：");
            } else {
                holder.title.setText("一级分类：");
            }
            // The prefix label is always set; accnt_name is appended only when it is non-empty,
            // leaving just the label otherwise.
            if (!TextUtils.isEmpty(info.accnt_name)) {
                holder.title.append(info.accnt_name);
            }

            if (!isOtherService) {
                holder.subtitle.setText("项目名称：");
                if (!TextUtils.isEmpty(info.project_name)) {
                    holder.subtitle.append(info.project_name);
                }
            } else {
                holder.subtitle.setVisibility(View.GONE);
            }

            holder.subtitle2.setTextSize(17);
            holder.subtitle2.setText("创建时间：");
            // The created string is parsed as an ISO-style timestamp with milliseconds and a zone
            // offset, then reformatted to date plus hours and minutes.
            holder.subtitle2.append(TimeUtils.FormatTime(info.created,"yyyy-MM-dd'T'HH:mm:ss.SSSZ","yyyy-MM-dd HH:mm"));
        }
    }
}
