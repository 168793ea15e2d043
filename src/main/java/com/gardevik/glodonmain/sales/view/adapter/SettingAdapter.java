/*
 * Binds settings entries to the shared item layout. Each row has a tinted circular icon, a title,
 * and optionally a right arrow and an on/off switch. The adapter is itself the switch listener. It
 * writes the new state back into the bound ItemInfo and updates the stored account_level value.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.widget.SwitchButton;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;

import java.util.ArrayList;

public class SettingAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, GlobalItemHolder> implements SwitchButton.OnCheckedChangeListener {
    public SettingAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public GlobalItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(GlobalItemHolder holder, int position, boolean isItem) {
        ItemInfo info = data.get(position);
        holder.setData(info);
        //左边
        holder.left_iv.setVisibility(View.VISIBLE);
            //右边
        holder.switchButton.showIndicator(false);

        //公共部分
        holder.left_iv.setBackgroundResource(R.drawable.bg_circular);
        // The circle background takes the item's own colour, and the icon drawn on it is tinted
        // white.
        DrawableTintUtils.setBackgroundTintList(holder.left_iv, info.color_res);
        DrawableTintUtils.setImageTintList(holder.left_iv, info.icon_res, R.color.white);

        holder.title.setText(info.title);


        if (info.arrow) {
            holder.right_iv.setVisibility(View.VISIBLE);
            DrawableTintUtils.setImageTintList(holder.right_iv, R.drawable.ic_right_arrows, R.color.color_666666);
        } else {
            holder.right_iv.setVisibility(View.GONE);
        }

        // The switch carries its ItemInfo as a tag so the shared listener knows which entry
        // changed. The tag is set before setChecked, so a callback fired during setChecked already
        // refers to the item being bound.
        if (info.toggle) {
            holder.switchButton.setVisibility(View.VISIBLE);
            holder.switchButton.setTag(info);
            holder.switchButton.setChecked(info.toggle_status);
            holder.switchButton.setOnCheckedChangeListener(this);
        } else {
            holder.switchButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Whichever toggle row changed, the same account_level key is written. It is cleared when
        // the switch is on and set to the company-level label when off.
        ItemInfo info = (ItemInfo) view.getTag();
        info.toggle_status = isChecked;
        if (isChecked) {
            AppInfoUtils.getInstance().putString("account_level", "");
        } else {
            AppInfoUtils.getInstance().putString("account_level", "公司级");
        }
    }
}
