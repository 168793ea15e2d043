/*
 * Renders each DateInfo as one card listing a date and its schedule entries, building the card's
 * child views by hand inside a single GlobalBaseItemHolder. onBindViewHolder clears the holder's
 * content_layout and adds a label row for sche_date. It then inflates one DailyAllItemHolder per
 * sche_list entry and fills it through onBindChildViewHolder. Child holders receive the adapter's
 * click listeners with their entry as data, while the label row gets none.
 */
package com.gardevik.glodonmain.platform.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gardevik.api.db.bean.DateInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.view.viewholder.DailyAllItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalBaseItemHolder;

import java.util.ArrayList;

public class DailyAllAdapter extends AbsBaseAdapter<ArrayList<DateInfo>, GlobalBaseItemHolder> {

    public DailyAllAdapter(Context context,
                           ArrayList<DateInfo> data,
                           AbsBaseViewHolder.OnItemClickListener itemClickListener,
                           AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public GlobalBaseItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new GlobalBaseItemHolder(inflater.inflate(R.layout.item_base_layout, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(GlobalBaseItemHolder holder, int position, boolean isItem) {

        DateInfo info = data.get(position);
        holder.setData(info);

        // A recycled holder still contains the previous date's children, so they are removed
        // before rebuilding. New child views are inflated on every bind rather than reused.
        holder.content_layout.removeAllViews();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        DailyAllItemHolder labelHolder = new DailyAllItemHolder(inflater.inflate(R.layout.item_daily_all, holder.content_layout, false), null, null);
        labelHolder.laebl.setText(info.sche_date);
        labelHolder.item_layout.setVisibility(View.GONE);
        holder.content_layout.addView(labelHolder.itemView, params);

        // A null sche_list leaves only the date label. An empty list removes the label too,
        // leaving the card blank.
        if (info.sche_list != null) {
            if (info.sche_list.size() > 0) {
                for (int i = 0; i < info.sche_list.size(); i++) {
                    DateInfo.DateInfoList itemInfo = info.sche_list.get(i);
                    DailyAllItemHolder itemHolder = new DailyAllItemHolder(inflater.inflate(R.layout.item_daily_all, holder.content_layout, false), itemClickListener, itemLongClickListener);
                    // The last entry is flagged so that it closes the card with the shadow
                    // background. For three entries, only index 2 gets isLast true.
                    onBindChildViewHolder(itemHolder, i, itemInfo, i == info.sche_list.size() - 1);
                    holder.content_layout.addView(itemHolder.itemView, params);
                }
            } else
                holder.content_layout.removeAllViews();
        }
    }

    private void onBindChildViewHolder(DailyAllItemHolder holder, int position, DateInfo.DateInfoList info, boolean isLast) {

        holder.setData(info);

        holder.laebl.setVisibility(View.GONE);
        holder.item_layout.setVisibility(View.VISIBLE);

        // These defaults suit the last entry: a 100dp minimum height, 10dp bottom padding and no
        // divider. Every other entry overrides them with a 90dp height, zero padding and a visible
        // divider.
        holder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.dp10));
        holder.item_layout.setMinimumHeight(context.getResources().getDimensionPixelOffset(R.dimen.dp100));
        if (isLast) {
            holder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
            holder.item_layout.setMinimumHeight(context.getResources().getDimensionPixelOffset(R.dimen.dp90));
            holder.item_layout.setPadding(0, 0, 0, 0);
            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.start_time.setText(info.start_time);
        holder.end_time.setText(info.end_time);
        holder.title.setText(info.title);
        holder.subtitle.setText(info.location);
    }

}
