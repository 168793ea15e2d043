/*
 * Shows ValueInfo entries as selectable chips with one holder type. A selected chip gets a filled
 * red rounded background and white text, and the others get a white, grey-stroked background and
 * black text. The look is read from isSelect only at bind time, so it changes only when the row is
 * bound again.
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

public class PriceAdapter extends AbsBaseAdapter<ArrayList<ValueInfo>,PriceItemHolder>{

    public PriceAdapter(Context context, ArrayList<ValueInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public PriceItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new PriceItemHolder(inflater.inflate(R.layout.item_price_layout,parent,false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(PriceItemHolder holder, int position, boolean isItem) {
        ValueInfo info = data.get(position);
        holder.setData(info);
        // Both branches set the background and the text colour because holders are reused.
        if (info.isSelect()){
            holder.text.setBackgroundResource(R.drawable.bg_round_rect_color_fd6f5c);
            holder.text.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            holder.text.setBackgroundResource(R.drawable.bg_round_rect_white_stroke_d2d2d2);
            holder.text.setTextColor(context.getResources().getColor(R.color.black));
        }
        holder.text.setText(info.value);
    }
}
