/*
 * Shows approval types as icon tiles. Each CpqApproveInfo becomes a tile with its type name as a
 * multi-line centered title, a small red dot when isHasNews is true, and an icon picked from its
 * approve type string. Holders are always IconItemHolder2 instances, which the adapter handles
 * through the IconItemHolder type.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.CpqApproveInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.view.viewholder.IconItemHolder;
import com.gardevik.glodonmain.platform.view.viewholder.IconItemHolder2;

import java.util.ArrayList;

/**
 * description: CPQ工作台图标列表适配器
 */
public class CpqIconListAdapter extends AbsBaseAdapter<ArrayList<CpqApproveInfo>, IconItemHolder> {

    public CpqIconListAdapter(Context context, ArrayList<CpqApproveInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public IconItemHolder onCreateViewHolder(ViewGroup root, int viewType, boolean isItem) {
        // viewType is ignored, and every position gets an IconItemHolder2 inflated from
        // item_icon_layout.
        return new IconItemHolder2(inflater.inflate(R.layout.item_icon_layout, root, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(IconItemHolder holder, int position, boolean isItem) {
        CpqApproveInfo item = data.get(position);
        holder.setData(item);
        // A null entry is still passed to setData but skips every view update, so a reused holder
        // keeps whatever it last showed.
        if (item != null) {
            holder.icon_layout.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.dp90));
            holder.title.setText(item.getApproveTypeName());
            holder.title.setSingleLine(false);
            holder.title.setGravity(Gravity.CENTER);
            // The dot is sized to dp8 square and tinted red on every bind that has news; otherwise
            // it is hidden. Setting it on every bind means a reused holder shows the dot
            // correctly.
            if (item.isHasNews()) {
                holder.icon_point.setVisibility(View.VISIBLE);
                holder.icon_point.getLayoutParams().width = context.getResources().getDimensionPixelOffset(R.dimen.dp8);
                holder.icon_point.getLayoutParams().height = context.getResources().getDimensionPixelOffset(R.dimen.dp8);
                DrawableTintUtils.setBackgroundTintList(holder.icon_point, R.color.color_E54445);
            } else {
                holder.icon_point.setVisibility(View.GONE);
            }
            // The mapping runs in two steps, from approve type string to index to icon. An unknown
            // type leaves the index at -1, so the icon background is cleared. getApproveType must
            // be non-null, or the string switch throws
            // NullPointerException.
            int index = -1;
            switch (item.getApproveType()) {
                case "ORDER_APPROVE":
                    index = 0;
                    break;
                case "QUOTE_APPROVE":
                    index = 1;
                    break;
                case "CONTRACT_APPROVE":
                    index = 2;
                    break;
                case "ORDER_CO":
                    index = 3;
                    break;
                case "ORDER_FAILURE":
                    index = 4;
                    break;
                case "EFFECTIVE_QUOTE":
                    index = 5;
                    break;
                case "ENCRYLOCK_OPERATION":
                    index = 6;
                    break;
                case "ORDER_PAYMENT":
                    index = 7;
                    break;
                case "INVOICE_APPROVE":
                    index = 8;
                    break;
                case "INVOICE_RECORDS":
                    index = 9;
                    break;
                case "CONTRACT_ADVANCE_APPROVE":
                    index = 10;
                    break;
            }
            // The eleven known types map to indexes 0 through 10. For example, "INVOICE_RECORDS"
            // gives index 9 and the ic_apply icon.
            switch (index) {
                case 0:
                    holder.icon.setBackgroundResource(R.mipmap.ic_order);
                    break;
                case 1:
                    holder.icon.setBackgroundResource(R.mipmap.ic_offer);
                    break;
                case 2:
                    holder.icon.setBackgroundResource(R.mipmap.ic_contract);
                    break;
                case 3:
                    holder.icon.setBackgroundResource(R.mipmap.ic_finish);
                    break;
                case 4:
                    holder.icon.setBackgroundResource(R.mipmap.ic_failed);
                    break;
                case 5:
                    holder.icon.setBackgroundResource(R.mipmap.ic_effective);
                    break;
                case 6:
                    holder.icon.setBackgroundResource(R.mipmap.ic_start_stop_key);
                    break;
                case 7:
                    holder.icon.setBackgroundResource(R.mipmap.ic_online);
                    break;
                case 8:
                    holder.icon.setBackgroundResource(R.mipmap.ic_invoice);
                    break;
                case 9:
                    holder.icon.setBackgroundResource(R.mipmap.ic_apply);
                    break;
                case 10:
                    holder.icon.setBackgroundResource(R.mipmap.ic_advance);
                    break;
                default:
                    // A resource id of 0 removes the background, so an unknown type shows no icon
                    // instead of the one left from an earlier bind.
                    holder.icon.setBackgroundResource(0);
                    break;
            }
        }
    }
}
