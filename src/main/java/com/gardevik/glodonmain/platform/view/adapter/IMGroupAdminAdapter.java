/*
 * Binds group members into an admin list in which an entry with type -1 is drawn as an add button
 * instead of a member. isEdit, set through setEdit, switches member rows to show a delete icon and
 * switches the add entry to its disabled icon with grey text. Every bind sets the visibility of
 * header, divider and delete in both branches, so recycled rows carry nothing over from a row of
 * the other kind.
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
import com.gardevik.glodonmain.platform.view.viewholder.IMGroupAdminItemHolder;

import java.util.ArrayList;

public class IMGroupAdminAdapter extends AbsBaseAdapter<ArrayList<GroupMemberInfo>, IMGroupAdminItemHolder> {

    /**
     * Read only while binding, so rows change appearance only after they are bound again.
     */
    private boolean isEdit;

    public IMGroupAdminAdapter(Context context, ArrayList<GroupMemberInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    public IMGroupAdminItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new IMGroupAdminItemHolder(inflater.inflate(R.layout.item_group_admin, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(IMGroupAdminItemHolder holder, int position, boolean isItem) {

        GroupMemberInfo info = data.get(position);
        holder.setData(info);
        // The name colour is reset first so that a recycled row that was a greyed add entry does
        // not keep the grey when it shows a member.
        holder.name.setTextColor(context.getResources().getColor(R.color.color_333333));
        // type -1 marks the add/edit entry rather than a member
        if (info.type != -1) {
            // Member rows show the delete icon only in edit mode.
            if (!isEdit) {
                holder.delete.setVisibility(View.GONE);
            } else {
                holder.delete.setImageResource(R.drawable.picture_icon_delete_photo);
                holder.delete.setVisibility(View.VISIBLE);
            }
            holder.header.setVisibility(View.VISIBLE);
            DrawableTintUtils.setBackgroundTintList(holder.header, R.color.white);
            Glide.with(context)
                    .load(info.photo_url)
                    .placeholder(R.mipmap.ic_default_header)
                    .error(R.mipmap.ic_default_header)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(holder.header);
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            // The add entry hides the avatar and divider and uses the delete ImageView as its add
            // icon, so that view is always visible here.
            holder.header.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
            holder.delete.setVisibility(View.VISIBLE);
            // While editing, the add entry uses ic_group_add_disabled and color_999999 text.
            if (isEdit) {
                holder.delete.setImageResource(R.mipmap.ic_group_add_disabled);
                holder.name.setTextColor(context.getResources().getColor(R.color.color_999999));
            } else {
                holder.delete.setImageResource(R.mipmap.ic_group_add);
                holder.name.setTextColor(context.getResources().getColor(R.color.color_333333));
            }
        }

        // Both kinds of entry take their label from empl_name, so the add entry's text comes from
        // its own GroupMemberInfo.
        holder.name.setText(info.empl_name);


    }
}
