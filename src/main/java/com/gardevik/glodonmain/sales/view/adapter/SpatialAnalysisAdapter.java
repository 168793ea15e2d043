/*
 * Lists SpatialAnalysisInfo entries by old product name, each with a round tick badge on the right
 * that shows whether the entry is selected. The left icon is hidden and the title forced visible
 * on every bind, because the shared item layout's holders may be reused from other row styles.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.SpatialAnalysisInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;

import java.util.ArrayList;

public class SpatialAnalysisAdapter extends AbsBaseAdapter<ArrayList<SpatialAnalysisInfo>, GlobalItemHolder> {
    public SpatialAnalysisAdapter(Context context, ArrayList<SpatialAnalysisInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public GlobalItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(GlobalItemHolder holder, int position, boolean isItem) {
        SpatialAnalysisInfo info = data.get(position);
        holder.setData(info);

        holder.left_iv.setVisibility(View.GONE);
        holder.title.setVisibility(View.VISIBLE);
        holder.right_iv.setVisibility(View.VISIBLE);

        // The right image is resized to a 24dp square with a circular background, so it draws as a
        // round badge.
        holder.right_iv.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.dp24);
        holder.right_iv.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.dp24);
        holder.right_iv.setBackgroundResource(R.drawable.bg_circular);

        // The tick itself is always white; only the circle's tint changes with selection.
        DrawableTintUtils.setImageTintList(holder.right_iv, R.drawable.ic_tick, R.color.white);

        // Selected entries tint the circle with the primary colour; all others use grey, so reused
        // holders never keep a stale state.
        if (Boolean.valueOf(info.isSelect)) {
            DrawableTintUtils.setBackgroundTintList(holder.right_iv, R.color.colorPrimary);
        } else {
            DrawableTintUtils.setBackgroundTintList(holder.right_iv, R.color.color_9A9A9A);
        }

        holder.title.setText(info.old_prod_name);
    }
}
