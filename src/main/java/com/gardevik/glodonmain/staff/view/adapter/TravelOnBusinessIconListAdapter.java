/*
 * Binds the icon tiles of the inner grid built by TravelOnBusinessCategoryListAdapter, one
 * ItemInfo per tile. The tile's minimum height is read once in the constructor. Each bind then
 * sets the title text, its wrapping and centring, the holder's data and the icon background.
 * Titles containing a fixed substring are drawn in two text sizes.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.view.viewholder.IconItemHolder;
import com.gardevik.glodonmain.platform.view.viewholder.IconItemHolder2;

import java.util.ArrayList;

public class TravelOnBusinessIconListAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, IconItemHolder> {

    /**
     * Pixel size of the dp100 dimension, cached in the constructor so binds need no resource
     * lookup.
     */
    private int item_height;

    public TravelOnBusinessIconListAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder.OnItemClickListener onItemClickListener, AbsBaseViewHolder.OnItemLongClickListener onItemLongClickListener) {
        super(context, data, onItemClickListener, onItemLongClickListener);
        item_height = context.getResources().getDimensionPixelSize(R.dimen.dp100);
    }


    @Override
    public IconItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isFullSpan) {
        // Creates the IconItemHolder2 subtype while the adapter is typed on IconItemHolder, so
        // onBindViewHolder uses only fields of the base holder.
        return new IconItemHolder2(inflater.inflate(R.layout.item_icon_layout, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(IconItemHolder holder, int position, boolean isFullSpan) {
        ItemInfo item = data.get(position);
        if (item != null) {
            holder.icon_layout.setMinimumHeight(item_height);
            if (item.title.contains("火车票")) {
                // text after the first three characters is shown smaller
                SpannableStringBuilder builder = new SpannableStringBuilder(item.title);
                // The second argument true makes the size 8 dp, and the span runs from index 3 to
                // the end; a 7-character title keeps characters 1 to 3 at the view's size and
                // draws characters 4 to 7 at 8 dp.
                builder.setSpan(new AbsoluteSizeSpan(8, true), 3, item.title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.title.setText(builder);
            } else {
                holder.title.setText(item.title);
            }
            // Multi-line is turned on so long titles wrap under the icon instead of being cut to
            // one line.
            holder.title.setSingleLine(false);
            holder.title.setGravity(Gravity.CENTER);
            holder.setData(item);
            // icon_res is applied as the view's background rather than as its image content.
            holder.icon.setBackgroundResource(item.icon_res);
        }
    }
}
