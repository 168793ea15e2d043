/*
 * Binds each ShipmentInfo as a single line of text inside a GlobalBaseItemHolder's content_layout,
 * and creates that line again on every bind. The holder is inflated from item_base_layout and
 * carries the shared click listeners. The line shows the product name followed by its amount.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.api.db.bean.ShipmentInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalBaseItemHolder;

import java.util.ArrayList;

public class LogisticsShipmentListAdapter extends AbsBaseAdapter<ArrayList<ShipmentInfo>, GlobalBaseItemHolder> {
    public LogisticsShipmentListAdapter(Context context, ArrayList<ShipmentInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public GlobalBaseItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new GlobalBaseItemHolder(inflater.inflate(R.layout.item_base_layout, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(GlobalBaseItemHolder holder, int position, boolean isItem) {
        ShipmentInfo info = data.get(position);
        holder.setData(info);
        // Clearing first keeps a recycled holder at one line, instead of stacking one more line on
        // each bind.
        holder.content_layout.removeAllViews();
        AppCompatTextView text = new AppCompatTextView(context);
        // The text is built as the name, four spaces, an x and the amount. A product named Bolt
        // with amount 3 shows as "Bolt    x3".
        text.setText(info.getProd_name());
        text.append("    x");
        text.append(info.getAmount());
        text.setTextSize(14);
        text.setTextColor(context.getResources().getColor(R.color.color_333333));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The line gets dp16 margins at the sides and dp4 above and below.
        params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                context.getResources().getDimensionPixelSize(R.dimen.dp4),
                context.getResources().getDimensionPixelSize(R.dimen.dp16),
                context.getResources().getDimensionPixelSize(R.dimen.dp4));
        holder.content_layout.addView(text, params);
    }
}
