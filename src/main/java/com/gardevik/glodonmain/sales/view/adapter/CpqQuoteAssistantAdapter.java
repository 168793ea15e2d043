/*
 * Shows a list of AssistantInfo rules, one row per entry, each row giving the rule name and its
 * description. When an entry's mark flag is set, both texts in its row are drawn in red; otherwise
 * they are dark grey.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.AssistantInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.CpqQuoteAssistantItemHolder;

import java.util.ArrayList;

public class CpqQuoteAssistantAdapter extends AbsBaseAdapter<ArrayList<AssistantInfo>, CpqQuoteAssistantItemHolder> {

    public CpqQuoteAssistantAdapter(Context context, ArrayList<AssistantInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public CpqQuoteAssistantItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean attachToRoot) {
        return new CpqQuoteAssistantItemHolder(inflater.inflate(R.layout.item_cpq_assistant, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(CpqQuoteAssistantItemHolder holder, int position, boolean attachToRoot) {
        AssistantInfo info = data.get(position);
        holder.setData(info);
        // Both branches set both colours because holders are recycled. Setting only the marked
        // case would leave red text on later unmarked rows.
        if (info.getMark()) {
            holder.name.setTextColor(context.getResources().getColor(R.color.color_B42021));
            holder.desc.setTextColor(context.getResources().getColor(R.color.color_B42021));
        } else {
            holder.name.setTextColor(context.getResources().getColor(R.color.color_333333));
            holder.desc.setTextColor(context.getResources().getColor(R.color.color_333333));
        }
        holder.name.setText(info.getRule_name());
        holder.desc.setText(info.getRule_description());
    }
}
