/*
 * Shows categories as rows, each holding a label and a nested grid. Every data element is a map
 * whose first key becomes the label and whose list under that key fills a three-column grid
 * through a CpqIconListAdapter. The outer click listeners are handed down to the nested adapter,
 * so icon clicks reach the same callbacks.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.gardevik.api.db.bean.CpqApproveInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.view.viewholder.CategoryItemHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class CpqAdapter extends AbsBaseAdapter<ArrayList<HashMap<String, ArrayList<CpqApproveInfo>>>, CategoryItemHolder> {
    public CpqAdapter(Context context, ArrayList<HashMap<String, ArrayList<CpqApproveInfo>>> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public CategoryItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean more_item) {
        return new CategoryItemHolder(inflater.inflate(R.layout.item_category_layout, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(CategoryItemHolder holder, int position, boolean more_item) {
        HashMap<String, ArrayList<CpqApproveInfo>> category = data.get(position);

        holder.setData(category);
        if (null != category) {
            // The map must hold at least one key, because next() throws NoSuchElementException on
            // an empty map. HashMap order is not defined, so with several keys, which one is used
            // is not fixed.
            String key = category.keySet().iterator().next();
            holder.label.setText(key);
            holder.label.setBackgroundColor(context.getResources().getColor(R.color.color_F0F0F0));

            ArrayList<CpqApproveInfo> cpqApproveInfos = category.get(key);

            // Each bind builds a new nested adapter and grid manager, replacing whatever the
            // reused holder's grid showed before.
            CpqIconListAdapter cpqIconListAdapter = new CpqIconListAdapter(context, cpqApproveInfos, itemClickListener, itemLongClickListener);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);

            holder.icon_layout.setLayoutManager(gridLayoutManager);
            holder.icon_layout.setAdapter(cpqIconListAdapter);
            holder.icon_layout.setItemAnimator(new DefaultItemAnimator());
        }
    }
}
