/*
 * Binds chat room and contact search results into GlobalItemHolder rows, each showing a circular
 * avatar and a name. Holders are recycled, so every row first gets the same reset styling. The
 * entry's class and chat type then select the placeholder image and title format. Group chats
 * append a member count, looked up from GroupMemberDao during binding.
 */
package com.gardevik.glodonmain.platform.view.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gardevik.api.db.bean.ChatRoomInfo;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.api.db.dao.GroupMemberDao;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;

import java.util.ArrayList;

public class IMSearchAdapter extends AbsBaseAdapter<ArrayList<Object>, GlobalItemHolder> {

    public IMSearchAdapter(Context context, ArrayList<Object> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public GlobalItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Every row uses the same holder and layout whatever the view type.
        return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(GlobalItemHolder holder, int position, boolean isItem) {

        Object object = data.get(position);

        holder.setData(object);

        holder.left_iv.setVisibility(View.VISIBLE);
        holder.right_iv.setVisibility(View.GONE);

        holder.divider.setVisibility(View.VISIBLE);

        holder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
        holder.item_layout.setPadding(0, 0, 0, 0);

        // 1dp padding on all sides inside the grey circular background leaves a thin ring around
        // the cropped avatar.
        holder.left_iv.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp1),
                context.getResources().getDimensionPixelSize(R.dimen.dp1),
                context.getResources().getDimensionPixelSize(R.dimen.dp1),
                context.getResources().getDimensionPixelSize(R.dimen.dp1));
        holder.left_iv.setBackgroundResource(R.drawable.bg_circular);
        DrawableTintUtils.setBackgroundTintList(holder.left_iv, R.color.color_EBEBEB);

        if (object instanceof ChatRoomInfo) {
            ChatRoomInfo chatRoomInfo = (ChatRoomInfo) object;
            // chatType 1 is treated as a group chat, which gets the group placeholder and a member
            // count in its title.
            if (chatRoomInfo.chatType == 1) {

                Glide.with(context).load(chatRoomInfo.photo_url).placeholder(R.mipmap.ic_group_default_header)
                        .error(R.mipmap.ic_group_default_header)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(holder.left_iv);

                // The member count is looked up by domain_account each time the row binds.
                int size = GroupMemberDao.getGroupMemberSize(chatRoomInfo.domain_account);
                // Example: a name of "Team" with 3 members gives "Team（3人）", and the grey span
                // covers indexes 4 to 8, which is the bracketed count.
                SpannableString ss = new SpannableString(chatRoomInfo.empl_name + "（" + size + "人）");
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_9A9A9A)),
                        chatRoomInfo.empl_name.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.title.setText(ss);
            } else {
                Glide.with(context).load(chatRoomInfo.photo_url).placeholder(R.mipmap.ic_default_header)
                        .error(R.mipmap.ic_default_header)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(holder.left_iv);
                holder.title.setText(chatRoomInfo.empl_name);
            }
        } else {
            // Any entry that is not a ChatRoomInfo is cast to PlatformContactsInfo.
            PlatformContactsInfo platformContactsInfo = (PlatformContactsInfo) object;
            holder.title.setText(platformContactsInfo.empl_name);

            // Unlike chat rooms, contacts set no placeholder or error drawable.
            Glide.with(context).load(platformContactsInfo.photo_url)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(holder.left_iv);
        }
    }
}
