/*
 * Shows an approval's details as a mix of two row kinds, chosen by ItemInfo.type. Type 1 gives a
 * GlobalItemHolder label row with a tinted circular icon and a value. Type 2 gives an
 * ApprovalListItemHolder summary card filled from a positional string list. onCreateViewHolder
 * picks the holder class from the type. onBindViewHolder dispatches on the holder's runtime class.
 * getAdapterItemViewType falls back to the base adapter's type if reading the entry fails.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ApprovalListItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;

import java.util.ArrayList;

public class ApprovalDetailAdapter extends
        AbsBaseAdapter<ArrayList<ItemInfo>, AbsBaseViewHolder> {

    public ApprovalDetailAdapter(Context context, ArrayList<ItemInfo> data,
            AbsBaseViewHolder.OnItemClickListener itemClickListener,
            AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int type,
            boolean isItem) {
        // For example, an entry with type 1 gets item_layout and type 2 gets item_approval. Any
        // other type returns null from this method.
        if (type == 1) {
            return new GlobalItemHolder(inflater.inflate(R.layout.item_layout,
                    parent, false), itemClickListener, itemLongClickListener);
        } else if (type == 2) {
            return new ApprovalListItemHolder(inflater.inflate(
                    R.layout.item_approval, parent, false), itemClickListener,
                    itemLongClickListener);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position,
            boolean isItem) {
        ItemInfo info = data.get(position);
        holder.setData(info);
        if (holder instanceof GlobalItemHolder) {
            /*
             * 基础界面
             */
            GlobalItemHolder label_holder = (GlobalItemHolder) holder;
            label_holder.left_iv.setBackgroundResource(R.drawable.bg_circular);
            // The circle background is tinted with the entry's color_res, and its icon_res is
            // drawn tinted white on top.
            DrawableTintUtils.setBackgroundTintList(label_holder.left_iv, info.color_res);
            DrawableTintUtils.setImageTintList(label_holder.left_iv, info.icon_res, R.color.white);
            label_holder.right_iv.setVisibility(View.GONE);
            label_holder.title_right_tv.setVisibility(View.VISIBLE);
            label_holder.title_right_tv.setTextSize(14f);
            // This black color is overwritten by the colorPrimary call a few lines below, so
            // values finally show in the primary color.
            label_holder.title_right_tv.setTextColor(Color.BLACK);
            label_holder.title.setText(info.title);
            label_holder.title_right_tv.setTextColor(context.getResources()
                    .getColor(R.color.colorPrimary));
            label_holder.title_right_tv.setText(info.value);
        } else if (holder instanceof ApprovalListItemHolder) {
            ApprovalListItemHolder item_holder = (ApprovalListItemHolder) holder;
            // The arrow and salesperson views are hidden because a detail card has neither.
            item_holder.arrow.setVisibility(View.GONE);
            item_holder.salesperson.setVisibility(View.GONE);
            item_holder.title.setText(info.title);

            // other_strings is read by position: index 0 fills subtitle, 1 fills price, 2 fills
            // time, and any further entries are ignored. With a two-item list, time keeps whatever
            // text the holder already had.
            ArrayList<String> infos = info.other_strings;
            if (infos != null) {
                String str = null;
                for (int i = 0; i < infos.size(); i++) {
                    str = infos.get(i);
                    switch (i) {
                    case 0:
                        item_holder.subtitle.setText(str);
                        break;
                    case 1:
                        item_holder.price.setText(str);
                        break;
                    case 2:
                        item_holder.time.setText(str);
                        break;
                    default:
                        break;
                    }
                }
            }
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Any exception while reading the entry, such as a bad index or a null element, is
        // swallowed, and the base adapter's type is returned instead.
        try {
            return data.get(position).type;
        } catch (Exception e) {
        }
        return super.getAdapterItemViewType(position);
    }

}
