/*
 * RecyclerView adapter for a list of categories, where each row is a titled four-column grid of
 * AuthInfo icons shown by a nested IconListAdapter. Each list entry is a map whose first key is
 * the row label and whose value holds that row's items. The edit flag and the divider option are
 * kept here and applied to the inner grids at bind time. The same click and long-click listeners
 * are shared by the rows and their icons.
 */
package com.gardevik.glodonmain.platform.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.gardevik.api.db.bean.AuthInfo;
import com.gardevik.common.widget.decoration.DividerGridItemDecoration;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.view.viewholder.CategoryItemHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryListAdapter extends AbsBaseAdapter<ArrayList<HashMap<String, ArrayList<AuthInfo>>>, CategoryItemHolder> {

    /**
     * Copied into the inner IconListAdapter each time a row is bound. setEdit alone doesn't
     * refresh any row, so the caller has to trigger a rebind.
     */
    private boolean isEdit;
    /**
     * Read only when a holder's inner grid is built for the first time. Holders that are already
     * built keep the decoration they were given.
     */
    private boolean showDivider;

    public CategoryListAdapter(Context context, ArrayList<HashMap<String, ArrayList<AuthInfo>>> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    @Override
    public CategoryItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new CategoryItemHolder(inflater.inflate(R.layout.item_category_layout, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(CategoryItemHolder holder, int position, boolean isItem) {
        // The inner grid is built once per holder. Rebinding a holder that already has an inner
        // adapter refreshes the label, holder data and inner items, and the edit flag.
        if(holder.icon_layout.getAdapter() == null) {
            HashMap<String, ArrayList<AuthInfo>> map = data.get(position);
            // A null entry leaves the holder unbound and its inner adapter null, so the next bind
            // of that holder takes this branch again.
            if(map != null) {
                // The label is the map's first key, so a map with several keys picks it in hash
                // order. An empty map makes next() throw NoSuchElementException.
                String label = map.keySet().iterator().next();
                holder.label.setText(label);
                holder.setData(map);
                ArrayList<AuthInfo> items = map.get(label);
                IconListAdapter adapter = new IconListAdapter(context, items,
                        itemClickListener , itemLongClickListener);
                adapter.setEdit(isEdit);
                // Four icons per grid row, so nine items fill three rows.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
                holder.icon_layout.setLayoutManager(gridLayoutManager);
                if(showDivider) {
                    DividerGridItemDecoration dividerGridItemDecoration = new DividerGridItemDecoration(context);
                    holder.icon_layout.addItemDecoration(dividerGridItemDecoration);
                }
                holder.icon_layout.setItemAnimator(new DefaultItemAnimator());
                holder.icon_layout.setAdapter(adapter);
            }
        }else {
            // Each rebind builds a new IconListAdapter from the current map. Layout manager,
            // animator and divider stay as they were set on the first build.
            HashMap<String, ArrayList<AuthInfo>> map = data.get(position);
            if(map != null) {
                String label = map.keySet().iterator().next();
                holder.label.setText(label);
                holder.setData(map);
                holder.icon_layout.setAdapter(new IconListAdapter(context, map.get(label),
                        itemClickListener , itemLongClickListener));
            }
            ((IconListAdapter)holder.icon_layout.getAdapter()).setEdit(isEdit);
            // The new edit flag goes to the current inner adapter, followed by a full refresh of
            // that grid.
            holder.icon_layout.getAdapter().notifyDataSetChanged();
        }
    }
}
