/*
 * Shows each ValueInfo as a single text chip with a rounded white background and grey stroke,
 * black text and the item's value; every position uses the same layout.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.PriceItemHolder;

import java.util.ArrayList;

public class CityAdapter extends AbsBaseAdapter<ArrayList<ValueInfo>, PriceItemHolder> {

    public CityAdapter(Context context, ArrayList<ValueInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public PriceItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new PriceItemHolder(inflater.inflate(R.layout.item_price_layout, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(PriceItemHolder holder1, int position, boolean isItem) {
        ValueInfo valueInfo = data.get(position);
        holder1.setData(valueInfo);
        // Background and text colour are set on each bind rather than left to the layout, so every
        // chip starts from this look whatever was bound before.
        holder1.text.setBackgroundResource(R.drawable.bg_round_rect_white_stroke_d2d2d2_selector);
        holder1.text.setTextColor(context.getResources().getColor(R.color.black));
        holder1.text.setText(valueInfo.value);
    }

}
