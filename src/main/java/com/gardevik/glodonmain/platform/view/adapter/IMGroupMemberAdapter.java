/*
 * Binds group members into contact-style rows. Each row hides the phone and IM views, labels the
 * member's role from its type, and shows a circle-cropped avatar from photo_url. When isSingle is
 * false, a check image reflects info.isSelect(); when isSingle is true, it is hidden.
 */
package com.gardevik.glodonmain.platform.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gardevik.api.db.bean.GroupMemberInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.view.viewholder.ContactsItemHolder;

import java.util.ArrayList;

public class IMGroupMemberAdapter extends AbsBaseAdapter<ArrayList<GroupMemberInfo>, ContactsItemHolder> {

    //单选还是多选
    private boolean isSingle;

    public IMGroupMemberAdapter(Context context, ArrayList<GroupMemberInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public ContactsItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new ContactsItemHolder(inflater.inflate(R.layout.item_contacts, parent, false), itemClickListener, itemLongClickListener);
    }

    /**
     * Read on every bind, so rows switch mode only after they are rebound.
     */
    public void setSingle(boolean single) {
        isSingle = single;
    }

    @Override
    public void onBindViewHolder(ContactsItemHolder holder, int position, boolean isItem) {
        GroupMemberInfo info = data.get(position);
        holder.setData(info);
        holder.phone.setVisibility(View.GONE);
        holder.im.setVisibility(View.GONE);
        if (!isSingle) {
            holder.select.setVisibility(View.VISIBLE);
        } else {
            holder.select.setVisibility(View.GONE);
        }
        // Type 0 is labelled member, 1 admin and 2 owner. Any other type sets no text, so the dept
        // view keeps whatever it last showed.
        switch (info.type) {
            case 0:
                holder.dept.setText("群成员");
                break;
            case 1:
                holder.dept.setText("管理员");
                break;
            case 2:
                holder.dept.setText("群主");
                break;
        }
        DrawableTintUtils.setBackgroundTintList(holder.header, R.color.color_EBEBEB);
        Glide.with(context)
                .load(info.photo_url)
                .placeholder(R.mipmap.ic_default_header)
                .error(R.mipmap.ic_default_header)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(holder.header);
        // The check image is updated even when it is hidden, so a later switch to multi-select and
        // rebind shows the right state.
        if (info.isSelect()) {
            holder.select.setImageResource(R.mipmap.item_checked);
        } else {
            holder.select.setImageResource(R.mipmap.item_uncheck);
        }
        holder.name.setText(info.empl_name);

    }
}
