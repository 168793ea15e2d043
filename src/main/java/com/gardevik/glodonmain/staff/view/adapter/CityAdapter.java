/*
 * Renders a list of ItemInfo rows whose type field picks one of three row layouts: type 1 is a
 * plain text label, type 2 is a single title row with a full-width divider, and type 4 is a row
 * that hosts its own three-column grid of child items. The grid is a new RecyclerView driven by
 * CityItemAdapter over the row's child_list. It is handed the same click and long-click listeners,
 * so taps on grid cells reach the same callbacks as taps on outer rows. getAdapterItemViewType
 * feeds the item type to onCreateViewHolder, and onBindViewHolder then branches on the holder
 * class it receives.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.widget.decoration.DividerGridItemDecoration;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalBaseItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ItemLabelHolder;

import java.util.ArrayList;

public class CityAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, AbsBaseViewHolder> {
    public CityAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Types 1, 2 and 4 map to the label, single-row and grid-host layouts in that order.
        switch (viewType) {
            case 1:
                return new ItemLabelHolder(inflater.inflate(R.layout.item_label, parent, false), itemClickListener, itemLongClickListener);
            case 2:
                return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener, itemLongClickListener);
            case 4:
                return new GlobalBaseItemHolder(inflater.inflate(R.layout.item_base_layout, parent, false), itemClickListener, itemLongClickListener);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position, boolean isItem) {
        // setData runs before any branch, so every holder kind carries its ItemInfo, grid hosts
        // included.
        ItemInfo info = data.get(position);
        holder.setData(info);
        if (holder instanceof ItemLabelHolder) {
            ItemLabelHolder labelHolder = (ItemLabelHolder) holder;
            // Label rows hide the status view and get a minimum height of dp30.
            labelHolder.status.setVisibility(View.GONE);
            labelHolder.label.setText(info.title);
            labelHolder.label.setMinHeight(context.getResources().getDimensionPixelSize(R.dimen.dp30));
        } else if (holder instanceof GlobalItemHolder) {
            GlobalItemHolder itemHolder = (GlobalItemHolder) holder;
            // Each optional view is set explicitly because holders are recycled, so a type 2 row
            // shows only its title and divider whatever it showed before.
            itemHolder.title.setVisibility(View.VISIBLE);
            itemHolder.title_right_tv.setVisibility(View.GONE);
            itemHolder.left_iv.setVisibility(View.GONE);
            itemHolder.right_iv.setVisibility(View.GONE);
            // The divider's layout params are edited in place to drop all margins, so the line
            // spans the full row width.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.divider.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            itemHolder.divider.setVisibility(View.VISIBLE);
            itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
            itemHolder.item_layout.setPadding(0, 0, 0, 0);
            itemHolder.title.setText(info.title);
        } else {
            // A holder that is neither a label nor a single row is cast to GlobalBaseItemHolder,
            // which onCreateViewHolder builds for type 4.
            GlobalBaseItemHolder listitemHolder = (GlobalBaseItemHolder) holder;
            // The grid added on an earlier bind is removed first; without this each rebind of a
            // recycled holder would stack another grid under the old one.
            listitemHolder.content_layout.removeAllViews();

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The grid fills the width minus a dp12 left and dp50 right inset, and its height
            // wraps its cells.
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0,
                    context.getResources().getDimensionPixelSize(R.dimen.dp50), 0);

            RecyclerView itemView = new RecyclerView(context);
            // The child adapter gets info.child_list directly and shares this adapter's listeners.
            CityItemAdapter itemAdapter = new CityItemAdapter(context, info.child_list, itemClickListener, itemLongClickListener);

            // With three columns, a child_list of 7 items lays out as rows of 3, 3 and 1.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3); //layout格式
            itemView.setLayoutManager(gridLayoutManager);
            itemView.setAdapter(itemAdapter);
            itemView.setItemAnimator(new DefaultItemAnimator());
            DividerGridItemDecoration divider = new DividerGridItemDecoration(context);
            itemView.addItemDecoration(divider);

            listitemHolder.content_layout.addView(itemView, params);
        }
    }

    private void onBindChildViewHolder(AbsBaseViewHolder holder, ItemInfo info, int position) {
        GlobalItemHolder itemHolder = (GlobalItemHolder) holder;
        itemHolder.setData(info);
        itemHolder.left_iv.setVisibility(View.GONE);
        itemHolder.right_iv.setVisibility(View.GONE);

        itemHolder.divider.setVisibility(View.VISIBLE);
        itemHolder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
        itemHolder.item_layout.setPadding(0, 0, 0, 0);

        itemHolder.content_layout.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.dp30));

        itemHolder.title.setTextSize(13);
        itemHolder.title.setSingleLine(false);
        itemHolder.title.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12),
                0, context.getResources().getDimensionPixelSize(R.dimen.dp12), 0);
        itemHolder.title.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));

        itemHolder.title.setText(info.title);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The type is read from the item at this position; if that lookup throws, for example for
        // an index outside data, the stack trace is printed and the base adapter's type is
        // returned instead.
        try {
            return data.get(position).type;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getAdapterItemViewType(position);
    }
}
