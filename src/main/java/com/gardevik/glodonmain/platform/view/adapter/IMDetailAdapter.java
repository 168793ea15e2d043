/*
 * Feeds a ListView or GridView from a list of GroupMemberInfo, reusing each row view and its
 * IMDetailViewHolder through the view tag. Each row takes one of three forms, chosen by emplid.
 * The "add" and "reduce" entries show a fixed action icon with no name. Every other member shows a
 * role badge picked by type, a circular avatar loaded by Glide, and the member's name. The click
 * listeners are handed to each holder it creates.
 */
package com.gardevik.glodonmain.platform.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gardevik.api.db.bean.GroupMemberInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.view.viewholder.IMDetailViewHolder;

import java.util.ArrayList;

public class IMDetailAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<GroupMemberInfo> data;
    private AbsBaseViewHolder.OnItemClickListener itemClickListener;
    private AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener;
    public IMDetailAdapter(Context context, ArrayList<GroupMemberInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        this.context = context;
        // Only the reference is kept, so changes to the caller's list show up after
        // notifyDataSetChanged.
        this.data = data;
        this.itemClickListener = itemClickListener;
        this.itemLongClickListener = itemLongClickListener;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // The list must not be null; an empty list gives zero rows.
        return data.size();
    }
    @Override
    public Object getItem(int position) {
        return data.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when entries are inserted or
        // removed.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GroupMemberInfo bean = data.get(position);
        IMDetailViewHolder holder;
        // A view is inflated only when there is no recycled view to reuse; its holder is stored in
        // the tag so that later reuse can fetch it back.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_im_detail, parent, false);
            holder = new IMDetailViewHolder(convertView, itemClickListener, itemLongClickListener);
            convertView.setTag(holder);
        }else{
            holder = (IMDetailViewHolder) convertView.getTag();
        }
        holder.setData(bean);
        // A recycled row may still show the previous member's badge, so the badge is hidden first;
        // type values other than 0, 1 and 2 leave it hidden.
        holder.permission.setVisibility(View.GONE);
        // Cancels any avatar load still pending for this reused image view, so an earlier member's
        // photo cannot arrive after this row's icon is set.
        Glide.with(context).clear(holder.header);
        // emplid is dereferenced, so it must be non-null for every entry.
        if(bean.emplid.equals("add")){
            holder.header.setImageResource(R.mipmap.ic_member_add);
            holder.name.setText("");
        } else if(bean.emplid.equals("reduce")){
            holder.header.setImageResource(R.mipmap.ic_member_reduce);
            holder.name.setText("");
        } else {
            holder.name.setText("");
            holder.header.setImageResource(R.mipmap.ic_default_header);
            switch (bean.type){
                case 0:
                    // 普通成员
                    holder.permission.setVisibility(View.GONE);
                    break;
                case 1:
                    // 管理员
                    holder.permission.setVisibility(View.VISIBLE);
                    holder.permission.setText("管理员");
                    holder.permission.setBackgroundResource(R.drawable.bg_round_rect_color_25a63b_2dp);
                    break;
                case 2:
                    // 群主
                    holder.permission.setVisibility(View.VISIBLE);
                    holder.permission.setText("群主");
                    holder.permission.setBackgroundResource(R.drawable.bg_round_rect_color_primary_2dp);
                    break;
            }
            DrawableTintUtils.setBackgroundTintList(holder.header, R.color.white);
            // The placeholder and error image are the same default header, so a missing or broken
            // photo_url still shows a round-cropped default.
            Glide.with(context)
                    .load(bean.photo_url)
                    .placeholder(R.mipmap.ic_default_header)
                    .error(R.mipmap.ic_default_header)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(holder.header);
            holder.name.setText(bean.empl_name);
        }
        return convertView;
    }
}
