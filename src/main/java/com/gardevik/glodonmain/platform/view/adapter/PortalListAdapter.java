/*
 * Lists portal messages as card rows that show only the message title. Both side icons are hidden,
 * and every row gets the shadow background with dp10 bottom padding as the gap between cards.
 */
package com.gardevik.glodonmain.platform.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.PortalInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;

import java.util.ArrayList;

public class PortalListAdapter extends AbsBaseAdapter<ArrayList<PortalInfo>, GlobalItemHolder> {

    public PortalListAdapter(Context context, ArrayList<PortalInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public GlobalItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, viewGroup, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(GlobalItemHolder holder, int position, boolean isItem) {
        PortalInfo info = data.get(position);
        holder.setData(info);
        // Every row is styled as a separate card. The bottom padding supplies the spacing, since
        // no divider is set here.
        holder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
        holder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.dp10));
        holder.left_iv.setVisibility(View.GONE);
        holder.right_iv.setVisibility(View.GONE);
        // Keeps titles to one line. Longer titles are cut at the end with an ellipsis, so all rows
        // keep the same height.
        holder.title.setSingleLine(true);
        holder.title.setEllipsize(TextUtils.TruncateAt.END);
        holder.title.setText(info.msg_title);

    }
}
