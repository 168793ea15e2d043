/*
 * Shows DodInfo folders as list rows in the shared GlobalItemHolder row layout, each with a tinted
 * folder icon on a circle, the folder name and a right arrow. The base adapter supplies the
 * inflater, data list and click listeners; creating a holder inflates item_layout, and binding
 * fills that layout for one position.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.DodInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;

import java.util.ArrayList;

/**
 * desc ： dod文件夹列表
 */
public class DodFolderListAdapter extends AbsBaseAdapter<ArrayList<DodInfo>, GlobalItemHolder> {

    public DodFolderListAdapter(Context context, ArrayList<DodInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public GlobalItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean callbackBefore) {
        // Both click listeners from the constructor are handed to every holder, so taps on a row
        // reach the caller rather than this adapter.
        return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(GlobalItemHolder holder, int position, boolean callbackBefore) {
        DodInfo info = data.get(position);
        holder.setData(info);
        // GlobalItemHolder is also used by EMTDetailAdapter with other visibility, padding and
        // backgrounds, so each bind sets all of these again instead of relying on the inflated
        // defaults.
        holder.title.setVisibility(View.VISIBLE);
        holder.left_iv.setVisibility(View.VISIBLE);
        holder.left_iv.setBackgroundResource(R.drawable.bg_circular);
        DrawableTintUtils.setBackgroundTintList(holder.left_iv, R.color.color_FED45B);
        DrawableTintUtils.setImageTintList(holder.left_iv, R.drawable.ic_folder, R.color.white);
        DrawableTintUtils.setImageTintList(holder.right_iv, R.drawable.ic_right_arrows, R.color.color_787878);
        holder.divider.setVisibility(View.VISIBLE);
        holder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
        holder.item_layout.setPadding(0, 0, 0, 0);
        holder.title.setText(info.folder_name);
    }
}
