/*
 * Fills the shared generic item layout with client records. Each row gets a tinted circular icon
 * on the left, a tinted icon on the right, the account name as title, the address as subtitle and
 * an overdue-days line whose number alone is coloured. The optional parts of the layout are
 * switched on here, on every bind, so the row does not rely on the visibility set by the layout or
 * by an earlier bind.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.ClientInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;

import java.util.ArrayList;

/**
 * 展期客户列表
 */
public class ExtendedClientAdapter extends AbsBaseAdapter<ArrayList<ClientInfo>, GlobalItemHolder> {

    public ExtendedClientAdapter(Context context, ArrayList<ClientInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public GlobalItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(final GlobalItemHolder holder, int position, boolean isItem) {

        final ClientInfo info = data.get(position);
        holder.setData(info);

        // The circular background is set first so that the background tint applied next has a
        // shape to colour. The icon is then tinted white on top of it.
        holder.left_iv.setBackgroundResource(R.drawable.bg_circular);
        DrawableTintUtils.setBackgroundTintList(holder.left_iv, R.color.color_FED45B);
        DrawableTintUtils.setImageTintList(holder.left_iv, R.drawable.ic_time, R.color.white);

        // Applies equal top and bottom padding of the dp5 dimension and none at the sides.
        holder.content_layout.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.dp5), 0, context.getResources().getDimensionPixelSize(R.dimen.dp5));
        holder.right_iv.setVisibility(View.VISIBLE);
        holder.subtitle_tv.setVisibility(View.VISIBLE);
        holder.subtitle_tv2.setVisibility(View.VISIBLE);
        holder.subtitle_tv.setVisibility(View.VISIBLE);
        holder.subtitle_layout.setVisibility(View.VISIBLE);
        // The location drawable is tinted with the primary colour through DrawableTintUtils rather
        // than being set as a plain image.
        DrawableTintUtils.setImageTintList(holder.right_iv, R.drawable.ic_location, R.color.colorPrimary);
        holder.title.setText(info.accnt_name);
        holder.subtitle_tv.setText(info.address);
        // The span starts right after the label prefix and runs to the end, so only the day count
        // is coloured. For expired_days 12 the text is the 5-character label plus "12", 7
        // characters in all, and the span covers indices 5 to 7.
        SpannableString ss = new SpannableString("超期天数：" + info.expired_days);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_3CBEF5)), "超期天数：".length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.subtitle_tv2.setText(ss);
        holder.subtitle_tv.setText(info.address);
    }
}
