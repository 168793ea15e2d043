/*
 * Lists PriceInfo products, one row each, showing the product name, the sub type, the list price
 * and an optional node price. The sub type text is red for one literal value and green for any
 * other. The node price line carries a grey leading label and is hidden when there is no node
 * price.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.PriceInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.PriceListItemHolder;

import java.util.ArrayList;

public class PriceListAdapter extends AbsBaseAdapter<ArrayList<PriceInfo>,PriceListItemHolder>{

    public PriceListAdapter(Context context, ArrayList<PriceInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public PriceListItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new PriceListItemHolder(inflater.inflate(R.layout.item_price_list,parent,false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(PriceListItemHolder holder, int position, boolean isItem) {
        PriceInfo info = data.get(position);
        holder.setData(info);
        holder.title.setText(info.prod_name);
        String type = info.sub_type;
        // The constant comes first in equals, so a null sub type safely takes the green branch.
        if("单机版".equals(type)){
            holder.type.setTextColor(Color.parseColor("#E85D5E"));
        }else {
            holder.type.setTextColor(Color.parseColor("#7FDB65"));
        }
        holder.type.setText(type);
        holder.price.setText(info.list_price);
        // A null or empty node price makes the line INVISIBLE rather than GONE, so it keeps its
        // layout space and rows with and without a node price stay the same height.
        if (!TextUtils.isEmpty(info.node_price)){
            holder.node_price.setVisibility(View.VISIBLE);
            // The label is three characters followed by a space, and the price comes after it.
            SpannableString ss=new SpannableString("单节点 "+info.node_price);
            // grey out the leading label
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_9A9A9A)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.node_price.setText(ss);
        }else {
            holder.node_price.setVisibility(View.INVISIBLE);
        }
    }
}
