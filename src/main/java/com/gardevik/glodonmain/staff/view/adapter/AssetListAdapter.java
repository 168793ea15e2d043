/*
 * Binds each asset to a management row with an optional category label, three labelled value lines
 * and four action buttons, and sends button taps to the matching screen. onBindViewHolder stores
 * the row's AssetsInfo on each button under R.id.tag_data and makes the adapter itself their click
 * listener. onClick reads that tag back to build an Intent, so the tag must be set before a tap
 * can do anything. Because the tag is rewritten on every bind, a recycled button always carries
 * the asset currently shown in its row.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.AssetsInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.activity.AssetAppealActivity;
import com.gardevik.glodonmain.staff.view.activity.AssetBackActivity;
import com.gardevik.glodonmain.staff.view.activity.AssetChangeActivity;
import com.gardevik.glodonmain.staff.view.activity.AssetConfigActivity;
import com.gardevik.glodonmain.staff.view.viewholder.AssetListItemHolder;

import java.util.ArrayList;

public class AssetListAdapter extends AbsBaseAdapter<ArrayList<AssetsInfo>, AssetListItemHolder> implements View.OnClickListener {
    public AssetListAdapter(Context context, ArrayList<AssetsInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public AssetListItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new AssetListItemHolder(inflater.inflate(R.layout.item_asset_manager, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(AssetListItemHolder holder, int position, boolean isItem) {
        AssetsInfo info = data.get(position);
        holder.setData(info);
        // Visibility is set in both branches because holders are reused, so a row that once showed
        // the label hides it again. Types 1 to 3 each have a fixed label text. Any other type sets
        // no text here and leaves whatever text the view already had.
        if (info.isShowLabel()) {
            holder.label.setVisibility(View.VISIBLE);
            switch (info.getType()) {
                case 1:
                    holder.label.setText("非服务器");
                    break;
                case 2:
                    holder.label.setText("集团机房服务器，PC");
                    break;
                case 3:
                    holder.label.setText("配件");
                    break;
            }
        } else {
            holder.label.setVisibility(View.GONE);
        }

        // Each line colours only the value after the prefix, from the prefix length to the end of
        // the string, in dark grey, leaving the prefix in the view's own colour.
        SpannableString ss = new SpannableString("资产名称：" + info.getGst_asset_name());
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333));
        ss.setSpan(span, "资产名称：".length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.assets_name.setText(ss);

        ss = new SpannableString("资产编码：" + info.getGld_assetid());
        span = new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333));
        ss.setSpan(span, "资产编码：".length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.assets_no.setText(ss);

        ss = new SpannableString("资产类型：" + info.getAsset_type_desc());
        span = new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333));
        ss.setSpan(span, "资产类型：".length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.assets_type.setText(ss);

        holder.btn_configrue.setTag(R.id.tag_data, info);
        holder.btn_appeal.setTag(R.id.tag_data, info);
        holder.btn_change.setTag(R.id.tag_data, info);
        holder.btn_return.setTag(R.id.tag_data, info);
        holder.btn_configrue.setOnClickListener(this);
        holder.btn_appeal.setOnClickListener(this);
        holder.btn_change.setOnClickListener(this);
        holder.btn_return.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The tag is the AssetsInfo stored at bind time, so it matches the row the tapped button
        // sits in.
        AssetsInfo info = (AssetsInfo) view.getTag(R.id.tag_data);
        Intent intent = null;
        switch (view.getId()) {
            case R.id.item_assets_return:
                intent = new Intent(context, AssetBackActivity.class);
                intent.putExtra("value_info", info);
                break;
            case R.id.item_assets_change:
                intent = new Intent(context, AssetChangeActivity.class);
                intent.putExtra("value_info", info);
                break;
            case R.id.item_assets_appeal:
                intent = new Intent(context, AssetAppealActivity.class);
                intent.putExtra("value_info", info);
                break;
            // The configure screen gets only the asset id under asset_id. The other three screens
            // receive the whole object under value_info, which putExtra accepts only for a
            // Serializable or Parcelable type.
            case R.id.item_assets_configure:
                intent = new Intent(context, AssetConfigActivity.class);
                intent.putExtra("asset_id", info.getGld_assetid());
                break;
        }
        // A view id outside the four buttons leaves intent null, and nothing starts. Every screen
        // that does start also receives the asset's type under type.
        if (intent != null) {
            intent.putExtra("type", info.getType());
            context.startActivity(intent);
        }
    }
}
