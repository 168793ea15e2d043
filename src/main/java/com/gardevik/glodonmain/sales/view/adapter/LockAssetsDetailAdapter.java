/*
 * Renders a mixed list of ItemInfo entries, choosing one of three row kinds from each entry's
 * type. Type 1 is a label header, type 2 a detail row with end and install times, and type 3 a
 * summary card in the shared generic layout. getAdapterItemViewType returns the entry's type,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder branches on the holder's
 * class. Because of this the type and the holder must agree. Types 2 and 3 expect info.object to
 * be a LockAssetsInfo.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.LockAssetsInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.TimeUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ItemLabelHolder;
import com.gardevik.glodonmain.sales.view.viewholder.LockAssetsDetailItemHolder;

import java.util.ArrayList;

/**
 * 锁类资产详情
 */
public class LockAssetsDetailAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, AbsBaseViewHolder> {

    public LockAssetsDetailAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Each type number maps to its own layout and holder class. The bind step tells them apart
        // by instanceof, not by the number.
        if (viewType == 1) {
            return new ItemLabelHolder(inflater.inflate(R.layout.item_label, parent, false), itemClickListener, itemLongClickListener);
        } else if (viewType == 3) {
            return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener, itemLongClickListener);
        } else if (viewType == 2) {
            return new LockAssetsDetailItemHolder(inflater.inflate(R.layout.item_lock_assets_detail, parent, false), itemClickListener, itemLongClickListener);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position, boolean isItem) {

        final ItemInfo info = data.get(position);
        holder.setData(info);

        // Label rows show the status view. TextUtils.isEmpty catches both null and "", and either
        // case shows an empty status.
        if (holder instanceof ItemLabelHolder) {
            final ItemLabelHolder itemHolder = (ItemLabelHolder) holder;
            itemHolder.status.setVisibility(View.VISIBLE);
            itemHolder.label.setText(info.title);
            itemHolder.status.setText(TextUtils.isEmpty(info.status) ? "" : info.status);
        } else if (holder instanceof GlobalItemHolder) {
            final GlobalItemHolder itemHolder = (GlobalItemHolder) holder;
            // The cast requires type-3 entries to carry a LockAssetsInfo in object. Any other
            // class throws ClassCastException, and a null object fails at the first field read
            // below.
            LockAssetsInfo lockAssetsInfo = (LockAssetsInfo) info.object;

            // Card styling: the circular left background is tinted per entry from color_res, the
            // icon comes from icon_res in white, the right icon and divider are hidden, and the
            // card gets a shadowed selector background with dp10 bottom padding.
            itemHolder.left_iv.setBackgroundResource(R.drawable.bg_circular);
            itemHolder.right_iv.setVisibility(View.GONE);
            itemHolder.divider.setVisibility(View.GONE);
            itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
            itemHolder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp10));
            itemHolder.title_middle_tv.setVisibility(View.VISIBLE);
            itemHolder.title_right_tv.setVisibility(View.VISIBLE);
            itemHolder.subtitle_layout.setVisibility(View.VISIBLE);
            itemHolder.subtitle_tv2.setVisibility(View.VISIBLE);
            itemHolder.subtitle_tv3.setVisibility(View.VISIBLE);
            // subtitle_tv3 is allowed to wrap, so a long account name is not cut to a single line.
            itemHolder.subtitle_tv3.setSingleLine(false);

            DrawableTintUtils.setBackgroundTintList(itemHolder.left_iv, info.color_res);
            DrawableTintUtils.setImageTintList(itemHolder.left_iv, info.icon_res, R.color.white);
            itemHolder.title.setText(info.title);
            itemHolder.title_middle_tv.setText(lockAssetsInfo.status_cd);
            itemHolder.title_right_tv.setText(lockAssetsInfo.lock_mode);
            // Org and sales name share one text view, separated by a fixed run of spaces rather
            // than laid out in separate views.
            itemHolder.subtitle_tv.setText(lockAssetsInfo.org + "                  " + lockAssetsInfo.sales_name);
            itemHolder.subtitle_tv2.setText(lockAssetsInfo.lock_flag);
            itemHolder.subtitle_tv3.setText(lockAssetsInfo.accnt_name);

        } else if (holder instanceof LockAssetsDetailItemHolder) {
            final LockAssetsDetailItemHolder itemHolder = (LockAssetsDetailItemHolder) holder;
            // This branch uses the same cast as type 3, so type-2 entries must also carry a
            // LockAssetsInfo.
            LockAssetsInfo lockAssetsInfo = (LockAssetsInfo) info.object;

            // The end time gets a clock icon tinted with one colour, and the start time gets its
            // own with the primary colour. Both icons sit left of their text with dp12 padding
            // between.
            Drawable end_drawable = context.getResources().getDrawable(R.drawable.ic_clock);
            DrawableTintUtils.setTintList(end_drawable, R.color.color_FE6A6C);
            itemHolder.end_time.setCompoundDrawablesWithIntrinsicBounds(end_drawable, null, null, null);
            itemHolder.end_time.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp12));
            // The input pattern ends in Z, which expects a numeric zone offset such as +0800. The
            // output keeps only the date, hour and minute.
            String time = TimeUtils.FormatTime(lockAssetsInfo.end_date, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd HH:mm");
            itemHolder.end_time.setText("失效时间：" + time);

            Drawable start_drawable = context.getResources().getDrawable(R.drawable.ic_clock);
            DrawableTintUtils.setTintList(start_drawable, R.color.colorPrimary);
            itemHolder.start_time.setCompoundDrawablesWithIntrinsicBounds(start_drawable, null, null, null);
            itemHolder.start_time.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.dp12));
            // The same time variable and the same two patterns are reused for the install date.
            time = TimeUtils.FormatTime(lockAssetsInfo.install_date, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd HH:mm");
            itemHolder.start_time.setText("资产时间：" + time);

            itemHolder.node.setText("节点：" + lockAssetsInfo.node_num);
            itemHolder.title.setText(lockAssetsInfo.prod_name);
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The entry's stored type becomes the view type; only 1, 2 and 3 have a holder in
        // onCreateViewHolder.
        return data.get(position).type;
    }
}
