/*
 * Lists message boxes as plain rows with the box name and, for editable boxes, a checkbox image on
 * the right that mirrors the box's toggle flag. Non-editable boxes show no checkbox, and the left
 * icon is always hidden.
 */
package com.gardevik.glodonmain.platform.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.MessageBoxInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;

import java.util.ArrayList;

public class MessageBoxAllAdapter extends AbsBaseAdapter<ArrayList<MessageBoxInfo>, GlobalItemHolder> {

    public MessageBoxAllAdapter(Context context, ArrayList<MessageBoxInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public GlobalItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, viewGroup, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(GlobalItemHolder holder, int position, boolean isItem) {
        MessageBoxInfo info = data.get(position);
        holder.setData(info);
        // Background and padding are reset on every bind, because the shared item_layout row is
        // styled differently by other adapters.
        holder.item_layout.setBackgroundResource(R.drawable.bg_login_white);
        holder.item_layout.setPadding(0, 0, 0, 0);
        holder.left_iv.setVisibility(View.GONE);
        // The right image is made visible first, so a reused holder hidden by a non-editable box
        // shows again. The branch below then picks the image or hides it.
        holder.right_iv.setVisibility(View.VISIBLE);

        // Editable with toggle gives checkbox_checked, and editable without toggle gives
        // checkbox_uncheck. When editable is false the checkbox is hidden whatever toggle holds.
        if (info.editable) {
            if (info.toggle) {
                holder.right_iv.setImageResource(R.mipmap.checkbox_checked);
            } else {
                holder.right_iv.setImageResource(R.mipmap.checkbox_uncheck);
            }
        } else {
            holder.right_iv.setVisibility(View.GONE);
        }
        holder.title.setText(info.box_name);
    }
}
