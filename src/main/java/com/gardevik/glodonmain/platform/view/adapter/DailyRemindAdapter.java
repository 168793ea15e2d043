/*
 * Shows feedback options as checkbox rows. Each row shows the checked or unchecked checkbox image
 * according to the item's select flag, and shows short_descr as its text.
 */
package com.gardevik.glodonmain.platform.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.FeedBackValueInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.view.viewholder.DailyRemindItemHolder;

import java.util.ArrayList;

public class DailyRemindAdapter extends AbsBaseAdapter<ArrayList<FeedBackValueInfo>, DailyRemindItemHolder> {

    public DailyRemindAdapter(Context context, ArrayList<FeedBackValueInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public DailyRemindItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new DailyRemindItemHolder(inflater.inflate(R.layout.item_daily_remind, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(DailyRemindItemHolder holder, int position, boolean isItem) {
        FeedBackValueInfo info = data.get(position);
        holder.setData(info);
        // Both images are set explicitly, so a recycled row never keeps the previous item's
        // checkbox state; the list has to be bound again after select changes.
        if (info.select) {
            holder.icon.setImageResource(R.mipmap.checkbox_checked);
        } else {
            holder.icon.setImageResource(R.mipmap.checkbox_uncheck);
        }
        holder.laebl.setText(info.short_descr);
    }
}
