/*
 * Shows schedule attachment entries as title and value rows, one ItemInfo per row, using the
 * generic GlobalItemHolder and item_layout. Binding hides the row's left icon and edit field,
 * shows the right-hand text and tints the arrow icon grey. It then stretches the title so that it
 * can wrap over several lines, stopping at the value text.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;

import java.util.ArrayList;

public class ScheduleAttachmentAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>,GlobalItemHolder> {

    public ScheduleAttachmentAdapter(Context context, ArrayList<ItemInfo> data, AbsBaseViewHolder
            .OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public GlobalItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {

        return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false),itemClickListener,
                itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(GlobalItemHolder holder, int position, boolean isItem) {
        ItemInfo model = data.get(position);
        holder.setData(model);

        holder.left_iv.setVisibility(View.GONE);
        holder.right_et.setVisibility(View.GONE);
        holder.title_right_tv.setVisibility(View.VISIBLE);
        DrawableTintUtils.setImageTintList(holder.right_iv, R.drawable.ic_right_arrows, R.color.color_9A9A9A);
        // Changes the title's RelativeLayout params in place: it sits left of title_right_tv,
        // MATCH_PARENT makes it fill the space up to that view, and a right margin of the dp10
        // dimension in pixels keeps a gap before the value.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.title.getLayoutParams();
        layoutParams.addRule(RelativeLayout.LEFT_OF,holder.title_right_tv.getId());
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.setMargins(0,0,context.getResources().getDimensionPixelSize(R.dimen.dp10),0);
        holder.title.setLayoutParams(layoutParams);
        // Multi-line, so long titles wrap instead of being cut to one line.
        holder.title.setSingleLine(false);
        holder.title.setText(model.title);
        holder.title_right_tv.setText(model.value);

    }
}
