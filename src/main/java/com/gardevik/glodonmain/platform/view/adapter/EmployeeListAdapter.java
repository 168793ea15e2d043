/*
 * Shows employees with a round avatar, name, department path and phone number, plus a round
 * selection marker. The marker is filled with the primary colour when isSelect is true and white
 * otherwise. The avatar is loaded with Glide, circle-cropped and falls back to a default header
 * image.
 */
package com.gardevik.glodonmain.platform.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gardevik.api.db.bean.EmployeeInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.view.viewholder.EmployeeListItemHolder;

import java.util.List;

public class EmployeeListAdapter extends AbsBaseAdapter<List<EmployeeInfo>, EmployeeListItemHolder> {

    public EmployeeListAdapter(Context context, List<EmployeeInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public EmployeeListItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new EmployeeListItemHolder(inflater.inflate(R.layout.item_employee_list_layout, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(EmployeeListItemHolder holder, int position, boolean isItem) {
        EmployeeInfo info = data.get(position);
        holder.setData(info);

        // Clears the recycled avatar before the new load starts, so the previous employee's
        // picture does not flash in this row.
        holder.employee_list_icon.setImageDrawable(null);
        holder.employee_list_name.setText(info.name);
        holder.employee_list_dept.setText(info.fullDeptName);
        holder.employee_list_phone.setText(info.phone);

        // Border and fill backgrounds are set again on every bind, and only the tint on the fill
        // shows the selection.
        holder.contacts_list_select_bg.setBackgroundResource(R.drawable.bg_round_border_dcdcdc);
        holder.contacts_list_select.setBackgroundResource(R.drawable.bg_round_solid_white);
        if (info.isSelect) {
            DrawableTintUtils.setBackgroundTintList(holder.contacts_list_select, R.color.colorPrimary);
        } else {
            DrawableTintUtils.setBackgroundTintList(holder.contacts_list_select, R.color.white);
        }
        Glide.with(context)
                .load(info.iconUrl)
                .placeholder(R.mipmap.ic_default_header)
                .error(R.mipmap.ic_default_header)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(holder.employee_list_icon);
    }

    /**
     * Only rebinds the row and does not change isSelect, so the caller toggles the item's flag
     * first and then calls this.
     */
    public void select(int position) {
        notifyItemChanged(position);
    }
}
