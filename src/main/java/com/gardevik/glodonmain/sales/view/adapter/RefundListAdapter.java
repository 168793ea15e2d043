/*
 * Binds each RefundInfo to one row layout showing account, date and amount behind fixed text
 * prefixes, with a tinted arrow. Every position uses the same holder whatever its view type.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.RefundInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.TimeUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.RefundListItemHolder;

import java.util.ArrayList;

public class RefundListAdapter extends AbsBaseAdapter<ArrayList<RefundInfo>, RefundListItemHolder>{
    public RefundListAdapter(Context context, ArrayList<RefundInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public RefundListItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new RefundListItemHolder(inflater.inflate(R.layout.item_refund,parent,false),itemClickListener,itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(RefundListItemHolder holder, int position, boolean isItem) {
        RefundInfo info = data.get(position);
        holder.setData(info);
        DrawableTintUtils.setImageTintList(holder.arrow,R.drawable.ic_right_arrows,R.color.color_787878);
        holder.name.setText("对方户名：" + info.getAccount());
        // The raw date is parsed with a pattern carrying milliseconds and a zone offset and shown
        // as year-month-day only. What other input forms produce depends on TimeUtils.FormatTime.
        holder.time.setText("回款时间：" + TimeUtils.FormatTime(info.getRem_date(),"yyyy-MM-dd'T'HH:mm:ss.SSSZ","yyyy-MM-dd"));
        holder.price.setText("回款金额：" +  info.getAmount());
    }
}
