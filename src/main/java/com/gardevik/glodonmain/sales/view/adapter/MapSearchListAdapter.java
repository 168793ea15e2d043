/*
 * Shows map search suggestions from a list of mixed objects, binding the name and address of each
 * amap Tip into a MapSearchItemHolder. onCreateViewHolder inflates item_map_search_item and passes
 * the shared click listeners to the holder.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.amap.api.services.help.Tip;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.MapSearchItemHolder;

import java.util.List;

public class MapSearchListAdapter extends AbsBaseAdapter<List<Object>, MapSearchItemHolder> {
    public MapSearchListAdapter(Context context, List<Object> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public MapSearchItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new MapSearchItemHolder(inflater.inflate(R.layout.item_map_search_item, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(MapSearchItemHolder holder, int position, boolean isItem) {
        Object obj = data.get(position);
        // Entries that are not a Tip are not shown as results. The holder's views and data are
        // cleared for them.
        if (obj instanceof Tip) {
            Tip tip = (Tip) obj;
            holder.setData(tip);
            holder.title.setText(tip.getName());
            holder.subtitle.setText(tip.getAddress());
        } else {
            // Resetting matters because holders are recycled. Without it, a non-Tip entry would
            // show the text and data of whatever Tip was last bound to that holder.
            holder.setData(null);
            holder.title.setText("");
            holder.subtitle.setText("");
        }
    }
}
