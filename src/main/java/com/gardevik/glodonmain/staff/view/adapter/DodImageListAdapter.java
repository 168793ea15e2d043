/*
 * Lists DodImageInfo entries as rows of a thumbnail and the image name, with one
 * DodImageItemHolder per row. The click and long-click listeners given to the constructor are
 * passed to every holder it creates.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.gardevik.api.db.bean.DodImageInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.viewholder.DodImageItemHolder;

import java.util.ArrayList;

/**
 * desc ： dod图片列表
 */
public class DodImageListAdapter extends AbsBaseAdapter<ArrayList<DodImageInfo>, DodImageItemHolder> {

    public DodImageListAdapter(Context context, ArrayList<DodImageInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public DodImageItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean callbackBefore) {
        return new DodImageItemHolder(inflater.inflate(R.layout.item_dod_image, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(DodImageItemHolder holder, int position, boolean callbackBefore) {
        DodImageInfo info = data.get(position);
        holder.setData(info);
        // Only the thumbnail URL is loaded here; Glide shows default_banner_bg while loading and
        // on failure, and loading into the holder's view replaces any earlier request for a
        // recycled row.
        Glide.with(context)
                .load(info.thumbnail_url)
                .placeholder(R.mipmap.default_banner_bg)
                .error(R.mipmap.default_banner_bg)
                .into(holder.image);
        holder.label.setText(info.image_name);
    }
}
