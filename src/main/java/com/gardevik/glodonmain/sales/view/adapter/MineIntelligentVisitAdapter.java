/*
 * Lists intelligent visit recommendations. The first row is a highlighted heading, and later rows
 * show a reason, a detail and a button. The adapter handles button clicks itself: each button
 * carries its row's record as a tag, and onClick hands that record to the hosting activity's
 * StartNav.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.IntelligentVisitRecommendInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.activity.MineIntelligentVisitActivity;
import com.gardevik.glodonmain.sales.view.viewholder.MineIntelligentVisitItemHolder;

import java.util.ArrayList;

public class MineIntelligentVisitAdapter extends AbsBaseAdapter<ArrayList<IntelligentVisitRecommendInfo>, MineIntelligentVisitItemHolder> implements View.OnClickListener {
    public MineIntelligentVisitAdapter(Context context, ArrayList<IntelligentVisitRecommendInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public MineIntelligentVisitItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new MineIntelligentVisitItemHolder(inflater.inflate(R.layout.item_mine_intelligentvisit, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(MineIntelligentVisitItemHolder intelligentVisitItemHolder, int position, boolean isItem) {
        IntelligentVisitRecommendInfo info = data.get(position);
        intelligentVisitItemHolder.setData(info);
        // Visibility is restored for every row first, since a recycled holder may come from
        // position 0, where these three views were hidden.
        intelligentVisitItemHolder.subtitle.setVisibility(View.VISIBLE);
        intelligentVisitItemHolder.subtitle2.setVisibility(View.VISIBLE);
        intelligentVisitItemHolder.btn.setVisibility(View.VISIBLE);
        //第一条数据不显示下面两个字段及按钮，只显示标题
        if(position==0){
            intelligentVisitItemHolder.subtitle.setVisibility(View.GONE);
            intelligentVisitItemHolder.subtitle2.setVisibility(View.GONE);
            intelligentVisitItemHolder.btn.setVisibility(View.GONE);

            // The highlight runs from character index 7 to the end of accnt_name, so the heading
            // record's name must have at least 7 characters; with fewer, setSpan throws.
            SpannableStringBuilder ssb = new SpannableStringBuilder(info.accnt_name);
            //文字颜色突出显示
            ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)),7,info.accnt_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            intelligentVisitItemHolder.title.setText(ssb);
        }else{
            intelligentVisitItemHolder.subtitle.setText("推荐理由："+info.reason);
            intelligentVisitItemHolder.subtitle2.setText("详情："+info.detail);
            intelligentVisitItemHolder.title.setText(info.accnt_name);
        }

        // The tag is set even at position 0, where the button is hidden, so each bound button
        // always carries the record of its current row.
        intelligentVisitItemHolder.btn.setTag(info);
        intelligentVisitItemHolder.btn.setOnClickListener(this);
    }

    /**
     * The context is cast to MineIntelligentVisitActivity, so this adapter must be built with that
     * activity as its context or the cast fails on the first click.
     */
    @Override
    public void onClick(View v) {
        // The record comes back from the tapped button's tag; a view with no tag is ignored.
        IntelligentVisitRecommendInfo info = (IntelligentVisitRecommendInfo)v.getTag();
        if (info!=null){
            ((MineIntelligentVisitActivity)context).StartNav(info);
        }
    }
}
