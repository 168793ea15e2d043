/*
 * Binds group profiles into list rows. Each row shows the group name and a circle-cropped avatar
 * loaded by Glide from groupAvatar. ic_group_default_header is shown while the avatar loads or if
 * it fails, and clicks go to the listeners passed to the constructor.
 */
package com.gardevik.glodonmain.platform.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gardevik.api.db.bean.GroupProfileInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.view.viewholder.IMGroupHolder;

import java.util.ArrayList;

public class IMGroupAdapter extends AbsBaseAdapter<ArrayList<GroupProfileInfo>, IMGroupHolder> {

    public IMGroupAdapter(Context context, ArrayList<GroupProfileInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public IMGroupHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new IMGroupHolder(inflater.inflate(R.layout.item_group, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(IMGroupHolder holder, int position, boolean isItem) {
        GroupProfileInfo info = data.get(position);
        holder.setData(info);
        holder.name.setText(info.groupName);
        // The header tint is set on every bind, so a recycled row always gets the same background
        // no matter what it showed before.
        DrawableTintUtils.setBackgroundTintList(holder.header, R.color.color_EBEBEB);
        // CircleCrop is applied through bitmapTransform, so the loaded avatar is drawn as a
        // circle.
        Glide.with(context)
                .load(info.groupAvatar)
                .placeholder(R.mipmap.ic_group_default_header)
                .error(R.mipmap.ic_group_default_header)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(holder.header);

    }
}
