/*
 * Shows a list of ItemInfo rows in two layouts, chosen by each item's type field.
 * getAdapterItemViewType reads that type, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder picks its branch by the holder's runtime class. Type 1 gives a label row with a
 * status text. Types 2 and 3 give a plain white row with the title on the left and the value on
 * the right, tinted by the item's colour. Any other type makes onCreateViewHolder return null.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ItemLabelHolder;

import java.util.ArrayList;

public class BidDetailAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, AbsBaseViewHolder> {

    public BidDetailAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // viewType is ItemInfo.type as returned by getAdapterItemViewType. Types 2 and 3 share one
        // layout and only differ through ItemInfo fields read at bind time; any other value falls
        // through to the null return.
        switch (viewType) {
            case 1:
                return new ItemLabelHolder(inflater.inflate(R.layout.item_label, parent, false), itemClickListener, itemLongClickListener);
            case 2:
            case 3:
                return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener, itemLongClickListener);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder1, int position, boolean isItem) {
        ItemInfo info = data.get(position);
        // Called for every holder kind; the label branch calls setData again on the cast reference
        // with the same item.
        holder1.setData(info);
        if (holder1 instanceof ItemLabelHolder) {
            ItemLabelHolder holder = (ItemLabelHolder) holder1;
            holder.setData(info);
            holder.status.setVisibility(View.VISIBLE);
            holder.label.setText(info.title);
            holder.status.setText(TextUtils.isEmpty(info.status) ? "" : info.status);
        } else {
            GlobalItemHolder holder = (GlobalItemHolder) holder1;
            // The icons, background, padding and layout rules are set again on each bind instead
            // of once at creation, so a holder bound to an earlier row carries nothing over.
            holder.right_iv.setVisibility(View.GONE);
            holder.left_iv.setVisibility(View.GONE);
            holder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
            holder.item_layout.setPadding(0, 0, 0, 0);
            // info_layout only wraps its content and sits left of right_iv, while title_right_tv
            // is placed right of the title with a dp12 gap and right-aligned text.
            holder.info_layout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.title_right_tv.setVisibility(View.VISIBLE);
            holder.title_right_tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            ((RelativeLayout.LayoutParams) holder.info_layout.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, holder.right_iv.getId());
            // The LayoutParams object was changed in place; passing it back through
            // setLayoutParams makes the view lay itself out again with the new rules.
            holder.info_layout.setLayoutParams(holder.info_layout.getLayoutParams());
            holder.info_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
            ((RelativeLayout.LayoutParams) holder.title_right_tv.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, holder.title.getId());
            ((RelativeLayout.LayoutParams) holder.title_right_tv.getLayoutParams()).setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
            holder.title_right_tv.setLayoutParams(holder.title_right_tv.getLayoutParams());
            // Both branches set divider, background and padding so the last-row look never sticks
            // to a holder. INVISIBLE keeps the divider's space, and the shadow background gets
            // dp10 of bottom padding.
            if (info.last) {
                holder.divider.setVisibility(View.INVISIBLE);
                holder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
                holder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp10));
            } else {
                holder.divider.setVisibility(View.VISIBLE);
                holder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
                holder.item_layout.setPadding(0, 0, 0, 0);
            }
            holder.title.setText(info.title);
            holder.title_right_tv.setText(info.value);
            // A color_res of 0 means the item has no colour of its own, so the value falls back to
            // black.
            if (info.color_res != 0) {
                holder.title_right_tv.setTextColor(context.getResources().getColor(info.color_res));
            } else {
                holder.title_right_tv.setTextColor(context.getResources().getColor(R.color.black));
            }
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        try {
            // Any exception, such as a position out of range or a null entry, is printed and the
            // base adapter's type is used instead.
            return data.get(position).type; //这里区分item的不同样式
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getAdapterItemViewType(position);
    }
}
