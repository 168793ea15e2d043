/*
 * Lists EMTValueInfo options with a check mark, one EMTOptionItemHolder per row. Binding only
 * reflects each item's isSelect flag and the adapter holds no selection state of its own, so
 * moving the selection means changing the items' flags and binding the rows again.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.EMTValueInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.viewholder.EMTOptionItemHolder;

import java.util.ArrayList;

/**
 * desc   :  EMT选择列表
 */
public class EMTOptionAdapter extends AbsBaseAdapter<ArrayList<EMTValueInfo>, EMTOptionItemHolder> {

    public EMTOptionAdapter(Context context, ArrayList<EMTValueInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public EMTOptionItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean callbackBefore) {
        return new EMTOptionItemHolder(inflater.inflate(R.layout.item_emt_option, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(EMTOptionItemHolder holder, int position, boolean callbackBefore) {
        EMTValueInfo info = data.get(position);
        holder.setData(info);
        // Both branches set the name colour and the icon, so a recycled holder never keeps the
        // look of its previous row: selected items get colorPrimary text with item_checked, and
        // others get color_333333 with item_uncheck.
        if (info.isSelect()) {
            holder.name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.status.setImageResource(R.mipmap.item_checked);
        } else {
            holder.name.setTextColor(context.getResources().getColor(R.color.color_333333));
            holder.status.setImageResource(R.mipmap.item_uncheck);
        }
        holder.name.setText(info.getName());
    }
}
