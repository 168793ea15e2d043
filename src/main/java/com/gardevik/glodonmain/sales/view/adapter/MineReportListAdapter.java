/*
 * Lists reports either as label rows or as plain rows with a right arrow, chosen by each
 * ReportInfo's type. getAdapterItemViewType returns that type, and onCreateViewHolder builds an
 * ItemLabelHolder for 1 and a GlobalItemHolder for 2. Binding hands the ReportInfo to the holder
 * and then styles the row according to the holder's class.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.ReportInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ItemLabelHolder;

import java.util.ArrayList;

public class MineReportListAdapter extends AbsBaseAdapter<ArrayList<ReportInfo>, AbsBaseViewHolder> {

    public MineReportListAdapter(Context context, ArrayList<ReportInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data,itemClickListener,itemLongClickListener);

    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType,boolean isItem) {
        // Only types 1 and 2 are mapped; any other type makes this method return null.
        if (viewType == 1){
            View layout = inflater.inflate(R.layout.item_label, parent, false);
            return new ItemLabelHolder(layout, itemClickListener, itemLongClickListener);
        }else if (viewType == 2){
            View view = inflater.inflate(R.layout.item_layout, parent, false);
            return new GlobalItemHolder(view, itemClickListener, itemLongClickListener);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position,boolean isItem) {
        ReportInfo info = data.get(position);
        holder.setData(info);
        if (holder instanceof ItemLabelHolder){
            ItemLabelHolder itemLabelHolder = (ItemLabelHolder) holder;
            itemLabelHolder.setData(info);
            // Both texts are cleared on every bind, so a reused label row never shows an earlier
            // row's text.
            itemLabelHolder.status.setVisibility(View.VISIBLE);
            itemLabelHolder.label.setText("");
            itemLabelHolder.status.setText("");
        }else {
            // Every non-label holder is cast to GlobalItemHolder, which holds because
            // onCreateViewHolder builds no other holder kind. The left icon is hidden and the
            // right arrow is tinted color_787878.
            GlobalItemHolder globalItemHolder = (GlobalItemHolder) holder;
            globalItemHolder.left_iv.setVisibility(View.GONE);
            globalItemHolder.right_iv.setVisibility(View.VISIBLE);
            DrawableTintUtils.setImageTintList(globalItemHolder.right_iv,R.drawable.ic_right_arrows,R.color.color_787878);
            globalItemHolder.title.setText(info.name);
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Failures reading the type, such as an index past the end or a null entry, are ignored
        // silently, and the base class's view type is returned instead.
        try {
            return data.get(position).type;
        } catch (Exception e) {
        }
        return super.getAdapterItemViewType(position);
    }
}
