/*
 * Shows key records in the shared generic item layout. Each row has the lock number as a labelled
 * title, the lock type in the middle title slot, no left icon and a grey right arrow.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.KeyInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;

import java.util.ArrayList;

public class KeyListAdapter extends AbsBaseAdapter<ArrayList<KeyInfo>, GlobalItemHolder> {

    public KeyListAdapter(Context context, ArrayList<KeyInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public GlobalItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(final GlobalItemHolder holder, int position, boolean isItem) {

        final KeyInfo info = data.get(position);
        holder.setData(info);

        // GONE is used rather than INVISIBLE, so the left icon takes up no space and the text
        // starts at the row's edge.
        holder.left_iv.setVisibility(View.GONE);
        holder.right_iv.setVisibility(View.VISIBLE);
        // The arrow is tinted with the grey colour resource through DrawableTintUtils instead of
        // being set as a plain image.
        DrawableTintUtils.setImageTintList(holder.right_iv, R.drawable.ic_right_arrows, R.color.color_787878);
        // The lock number is concatenated after a fixed label, so a null lock_num would read
        // "null".
        holder.title.setText("锁号：" + info.lock_num);
        holder.title_middle_tv.setText(info.lock_type);
    }
}
