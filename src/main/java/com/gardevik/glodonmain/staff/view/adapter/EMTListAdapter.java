/*
 * Lists EMTInfo entries, each row showing the item name and three labelled lines built from
 * getCharge_person_show, getManage_emt and getBelong_month. Each labelled line is a
 * SpannableString in which only the value after the fixed label is coloured color_333333, while
 * the label keeps the view's own text colour.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.EMTInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.viewholder.EMTListItemHolder;

import java.util.ArrayList;

/**
 * desc：EMT列表
 */
public class EMTListAdapter extends AbsBaseAdapter<ArrayList<EMTInfo>, EMTListItemHolder> {

    public EMTListAdapter(Context context, ArrayList<EMTInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public EMTListItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean callbackBefore) {
        return new EMTListItemHolder(inflater.inflate(R.layout.item_emt, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(EMTListItemHolder holder, int position, boolean callbackBefore) {
        EMTInfo info = data.get(position);
        holder.setData(info);
        holder.title.setText(info.getItem_name());
        // The span starts at the label's length, so only the appended value is coloured: this
        // label is 6 characters, so a 3-character value is spanned from 6 to 9. A null value is
        // appended as the text "null" and is coloured like any other value.
        SpannableString ss = new SpannableString("\u9879\u76ee\u8d1f\u8d23\u4eba\uff1a" + info.getCharge_person_show());
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)), "\u9879\u76ee\u8d1f\u8d23\u4eba\uff1a".length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.charge.setText(ss);
        // Same pattern with a 6-character label that starts with EMT.
        ss = new SpannableString("EMT\u4e3b\u7ba1\uff1a" + info.getManage_emt());
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)), "EMT\u4e3b\u7ba1\uff1a".length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.manager.setText(ss);
        // This label is 5 characters, so the colour starts at index 5.
        ss = new SpannableString("\u6240\u5c5e\u5e74\u6708\uff1a" + info.getBelong_month());
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)), "\u6240\u5c5e\u5e74\u6708\uff1a".length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.time.setText(ss);
    }
}
