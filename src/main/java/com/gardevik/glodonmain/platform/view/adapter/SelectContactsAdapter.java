/*
 * Binds a list of PlatformContactsInfo entries to rows inflated from item_select_contacts. Each
 * row shows the contact's data, a delete view tinted red and a header image loaded by Glide.
 * AbsBaseAdapter supplies the context, inflater, data list and both listeners. onCreateViewHolder
 * hands the two listeners to every new holder, and onBindViewHolder fills that holder from the
 * entry at the bound position.
 */
package com.gardevik.glodonmain.platform.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.view.viewholder.SelectContactsItemHolder;

import java.util.ArrayList;

public class SelectContactsAdapter extends
        AbsBaseAdapter<ArrayList<PlatformContactsInfo>, SelectContactsItemHolder> {
    public SelectContactsAdapter(Context context, ArrayList<PlatformContactsInfo> data,
                                 AbsBaseViewHolder.OnItemClickListener itemClickListener,
                                 AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public SelectContactsItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new SelectContactsItemHolder(inflater.inflate(R.layout.item_select_contacts, parent, false), itemClickListener,
                itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(SelectContactsItemHolder holder, int position, boolean isItem) {
        // The entry is read straight from data by position, so position must stay within the list
        // that was last reported to the adapter.
        PlatformContactsInfo contactsInfo = data.get(position);
        holder.setData(contactsInfo);
        DrawableTintUtils.setBackgroundTintList(holder.delete, R.color.color_E54445);
        DrawableTintUtils.setBackgroundTintList(holder.header, R.color.white);
        // ic_default_header shows while the photo loads and again if the load fails, for example
        // when photo_url is null or unreachable. CircleCrop rounds the loaded image.
        Glide.with(context).load(contactsInfo.photo_url)
                .placeholder(R.mipmap.ic_default_header)
                .error(R.mipmap.ic_default_header).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(holder.header);
    }
}
