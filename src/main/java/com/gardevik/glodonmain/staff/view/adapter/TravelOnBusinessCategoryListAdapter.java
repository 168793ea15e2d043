/*
 * Binds each category row to a text label and a nested four-column icon grid. Each row's data is a
 * map whose first key is the label and whose list under that key is handed to a new
 * TravelOnBusinessIconListAdapter, so taps in the inner grid reach the same click and long-click
 * listeners given to this adapter.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.view.viewholder.CategoryItemHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class TravelOnBusinessCategoryListAdapter extends AbsBaseAdapter<ArrayList<HashMap<String, ArrayList<ItemInfo>>>, CategoryItemHolder> {

    public TravelOnBusinessCategoryListAdapter(Context context, ArrayList<HashMap<String, ArrayList<ItemInfo>>> data, AbsBaseViewHolder.OnItemClickListener onItemClickListener, AbsBaseViewHolder.OnItemLongClickListener onItemLongClickListener) {
        super(context, data, onItemClickListener, onItemLongClickListener);
    }

    @Override
    public CategoryItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isFullSpan) {
        // The holder keeps both listeners, and the same listeners are passed on to the inner grid
        // adapter in onBindViewHolder.
        return new CategoryItemHolder(inflater.inflate(R.layout.item_category_layout, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(CategoryItemHolder holder, int position, boolean isFullSpan) {
        HashMap<String, ArrayList<ItemInfo>> item = data.get(position);
        if (item != null) {
            // Only the first key is read, so the map must hold at least one entry or next()
            // throws; with several keys, a HashMap gives no fixed order for which one comes first.
            String key = item.keySet().iterator().next();
            holder.label.setText(key);
            holder.setData(item);

            ArrayList<ItemInfo> item1 = item.get(key);
            // A fresh inner adapter and grid manager are built on every bind, so a recycled holder
            // drops the previous category's icons; with 4 columns, 10 icons fill 3 rows of 4, 4
            // and 2.
            final TravelOnBusinessIconListAdapter iconListAdapter = new TravelOnBusinessIconListAdapter(context, item1, itemClickListener, itemLongClickListener);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
            holder.icon_layout.setLayoutManager(gridLayoutManager);
            holder.icon_layout.setAdapter(iconListAdapter);
            holder.icon_layout.setItemAnimator(new DefaultItemAnimator());
        }

    }

}
