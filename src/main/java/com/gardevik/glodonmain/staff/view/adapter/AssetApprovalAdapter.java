/*
 * Binds each asset in a list to an approval row that shows four labelled lines: name, code, type
 * and status. Each line is a fixed prefix followed by the asset's value. The item layout is
 * inflated once per holder in onCreateViewHolder, and the text is rebuilt on every bind, so a
 * recycled row always shows the asset now at its position.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.AssetsInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.viewholder.AssetApprovalItemHolder;

import java.util.ArrayList;

public class AssetApprovalAdapter extends AbsBaseAdapter<ArrayList<AssetsInfo>, AssetApprovalItemHolder> {
    public AssetApprovalAdapter(Context context, ArrayList<AssetsInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public AssetApprovalItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new AssetApprovalItemHolder(inflater.inflate(R.layout.item_asset_approval, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(AssetApprovalItemHolder holder, int position, boolean isItem) {
        AssetsInfo info = data.get(position);
        holder.setData(info);

        // The span runs from the end of the prefix to the end of the text, so only the value is
        // coloured. For a 5-character prefix and an 8-character value it covers indices 5 to 13. A
        // null value is concatenated as the text "null".
        SpannableString ss = new SpannableString("资产名称：" + info.getGst_asset_name());
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333));
        ss.setSpan(span, "资产名称：".length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.name.setText(ss);

        ss = new SpannableString("资产编码：" + info.getGld_assetid());
        span = new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333));
        ss.setSpan(span, "资产编码：".length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.code.setText(ss);

        ss = new SpannableString("资产类型：" + info.getAsset_type_desc());
        span = new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333));
        ss.setSpan(span, "资产类型：".length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.type.setText(ss);

        // The status value uses the primary colour rather than the dark grey of the other three
        // lines, while its prefix keeps the view's default colour.
        ss = new SpannableString("状态：" + info.getGst_status_desc());
        span = new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary));
        ss.setSpan(span, "状态：".length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.state.setText(ss);
    }
}
