/*
 * Binds a flat list of ItemInfo entries into bordered cells that all use the same layout, each
 * showing the entry's title in black. The text size shrinks as the title grows, so longer names
 * still fit a cell. CityAdapter uses this adapter for the cells of its three-column grids.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.PriceItemHolder;

import java.util.ArrayList;

public class CityItemAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, PriceItemHolder> {
    public CityItemAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public PriceItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new PriceItemHolder(inflater.inflate(R.layout.item_price_layout, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(PriceItemHolder holder, int position, boolean isItem) {
        ItemInfo info = data.get(position);
        holder.setData(info);

        holder.text.setBackgroundResource(R.drawable.bg_round_rect_white_stroke_d2d2d2_selector);
        holder.text.setTextColor(context.getResources().getColor(R.color.black));
        holder.text.setText(info.title);
        // The size steps by title length: 8 or more characters give 10, 7 give 12, 6 give 14, and
        // 5 or fewer give 16, so a 7-character title fails the first test and is set to 12. A null
        // or empty title skips this block, and the cell keeps whatever size the recycled holder
        // last had.
        if (!TextUtils.isEmpty(info.title)) {
            if (info.title.length() >= 8) {
                holder.text.setTextSize(10);
            } else if (info.title.length() >= 7) {
                holder.text.setTextSize(12);
            } else if (info.title.length() >= 6) {
                holder.text.setTextSize(14);
            } else {
                holder.text.setTextSize(16);
            }
        }
    }
}
