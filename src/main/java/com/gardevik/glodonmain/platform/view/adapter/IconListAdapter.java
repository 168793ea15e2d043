package com.gardevik.glodonmain.platform.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gardevik.api.db.bean.AuthInfo;
import com.gardevik.api.db.bean.UnReadMessageInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.model.GlobalModel;
import com.gardevik.glodonmain.platform.view.viewholder.IconItemHolder;
import com.gardevik.glodonmain.platform.view.viewholder.IconItemHolder2;

import java.util.ArrayList;

public class IconListAdapter extends AbsBaseAdapter<ArrayList<AuthInfo>, IconItemHolder> {

    private static final int TYPE_NORMAL_ITEM = 0x0001;
    private static final int TYPE_STAFF_ITEM = 0x0002;
    private int item_height;
    private boolean isEdit;

    public IconListAdapter(Context context, ArrayList<AuthInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
        item_height = context.getResources().getDimensionPixelSize(R.dimen.dp100);
    }

    public void setItem_height(int item_height) {
        this.item_height = item_height;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean is_edit) {
        this.isEdit = is_edit;
    }

    @Override
    public IconItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        if (viewType == TYPE_NORMAL_ITEM)
            return new IconItemHolder(inflater.inflate(R.layout.item_icon_layout, parent, false), itemClickListener, itemLongClickListener);
        else if (viewType == TYPE_STAFF_ITEM)
            return new IconItemHolder2(inflater.inflate(R.layout.item_staff_icon_layout, parent, false), itemClickListener, itemLongClickListener);
        return null;
    }

    @Override
    public void onBindViewHolder(IconItemHolder holder, int position, boolean isItem) {

        AuthInfo info = data.get(position);
        if (info != null) {

            holder.icon_layout.setMinimumHeight(item_height);

            holder.title.setText(info.icon_name);
            holder.setData(info);

            holder.icon_point.setVisibility(View.GONE);
            if (MainApplication.unReadMessageInfos != null) {
                for (UnReadMessageInfo unReadMessageInfo : MainApplication.unReadMessageInfos) {
                    if (unReadMessageInfo.msg_type.equals(info.message_id)) {
                        holder.icon_point.setVisibility(View.VISIBLE);
                        holder.icon_point.getLayoutParams().width = context.getResources().getDimensionPixelOffset(R.dimen.dp8);
                        holder.icon_point.getLayoutParams().height = context.getResources().getDimensionPixelOffset(R.dimen.dp8);
                        DrawableTintUtils.setBackgroundTintList(holder.icon_point, R.color.color_E54445);
                    }
                }
            }
            if (MainApplication.unReadImMessage > 0 && "20200000".equals(info.page_id)) {
                holder.icon_point.setVisibility(View.VISIBLE);
                holder.icon_point.getLayoutParams().width = context.getResources().getDimensionPixelOffset(R.dimen.dp8);
                holder.icon_point.getLayoutParams().height = context.getResources().getDimensionPixelOffset(R.dimen.dp8);
                DrawableTintUtils.setBackgroundTintList(holder.icon_point, R.color.color_E54445);
            }

            if (isEdit && info.editable) {
                holder.icon_edit.setVisibility(View.VISIBLE);
                holder.icon_edit.setBackgroundResource(info.bg_res);
                DrawableTintUtils.setBackgroundTintList(holder.icon_edit, info.color_res);
                DrawableTintUtils.setImageTintList(holder.icon_edit, info.icon_res, info.icon_color_res);
            } else {
                holder.icon_edit.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(info.icon_url)) {
                holder.icon.setTag(info.page_id);
                holder.icon.setImageResource(R.mipmap.img_loading);
                Glide.with(context).load(info.icon_url).into(holder.icon);
            } else if (info.page_id.equals("-1")) {
                holder.icon.setImageResource(R.mipmap.function_more);
            } else {
                setIcon(holder.icon, info.page_id);
            }
        }
    }

    /**
     * 二级列表页面的icon
     */
    private void setIcon(ImageView icon, String page_id) {
        ArrayList<AuthInfo> result = GlobalModel.queryAuthFromDB(context, "parent_page_id=?", new String[]{page_id}, null);
        if (result != null && result.size() > 0) {
            String id = result.get(0).page_id.substring(result.get(0).page_id.length() - 4);
            int flag = Integer.valueOf(id, 16);
            switch (flag) {
                case 0x01:
                    DrawableTintUtils.setBackgroundTintList(icon, R.color.color_73CCE4);
                    DrawableTintUtils.setImageTintList(icon, R.drawable.ic_client, R.color.white);
                    break;
                case 0x02:
                    DrawableTintUtils.setBackgroundTintList(icon, R.color.color_73CCE4);
                    DrawableTintUtils.setImageTintList(icon, R.drawable.ic_contacts_list, R.color.white);
                    break;
                case 0x03:
                    DrawableTintUtils.setBackgroundTintList(icon, R.color.color_73CCE4);
                    DrawableTintUtils.setImageTintList(icon, R.drawable.ic_report_form, R.color.white);
                    break;
                case 0x04:
                    DrawableTintUtils.setBackgroundTintList(icon, R.color.color_73CCE4);
                    DrawableTintUtils.setImageTintList(icon, R.drawable.ic_mine_work_order, R.color.white);
                    break;
                case 0x05:
                    DrawableTintUtils.setBackgroundTintList(icon, R.color.color_73CCE4);
                    DrawableTintUtils.setImageTintList(icon, R.drawable.ic_mine_around, R.color.white);
                    break;
                case 0x06:
                    DrawableTintUtils.setBackgroundTintList(icon, R.color.color_73CCE4);
                    DrawableTintUtils.setImageTintList(icon, R.drawable.ic_signin_record, R.color.white);
                    break;
                case 0x07:
                    DrawableTintUtils.setBackgroundTintList(icon, R.color.color_73CCE4);
                    DrawableTintUtils.setImageTintList(icon, R.drawable.ic_mine_visit, R.color.white);
                    break;
                case 0x08:
                    DrawableTintUtils.setBackgroundTintList(icon, R.color.color_73CCE4);
                    DrawableTintUtils.setImageTintList(icon, R.drawable.ic_extended_customer, R.color.white);
                    break;
                case 0x09:
                    DrawableTintUtils.setBackgroundTintList(icon, R.color.color_73CCE4);
                    DrawableTintUtils.setImageTintList(icon, R.drawable.ic_mine_order, R.color.white);
                    break;
                case 0x10:
                    DrawableTintUtils.setBackgroundTintList(icon, R.color.color_73CCE4);
                    DrawableTintUtils.setImageTintList(icon, R.drawable.ic_key, R.color.white);
                    break;
                case 0x11:
                    DrawableTintUtils.setBackgroundTintList(icon, R.color.color_73CCE4);
                    DrawableTintUtils.setImageTintList(icon, R.drawable.ic_price_inquiry, R.color.white);
                    break;
                case 0x12:
                    DrawableTintUtils.setBackgroundTintList(icon, R.color.color_FD6F5C);
                    DrawableTintUtils.setImageTintList(icon, R.drawable.ic_mine_approval, R.color.white);
                    break;
                case 0x13:
                    DrawableTintUtils.setBackgroundTintList(icon, R.color.color_5A9FFC);
                    DrawableTintUtils.setImageTintList(icon, R.drawable.ic_meeting_room, R.color.white);
                    break;
                case 0x14:
                    DrawableTintUtils.setBackgroundTintList(icon, R.color.color_5A9FFC);
                    DrawableTintUtils.setImageTintList(icon, R.drawable.ic_restaurant, R.color.white);
                    break;
                case 0x15:
                    DrawableTintUtils.setBackgroundTintList(icon, R.color.color_5A9FFC);
                    DrawableTintUtils.setImageTintList(icon, R.drawable.ic_work_attendance, R.color.white);
                    break;
                case 0x16:
                    DrawableTintUtils.setBackgroundTintList(icon, R.color.color_5A9FFC);
                    DrawableTintUtils.setImageTintList(icon, R.drawable.ic_shuttle_bus, R.color.white);
                    break;
                case 0x17:
                    DrawableTintUtils.setBackgroundTintList(icon, R.color.color_73CCE4);
                    DrawableTintUtils.setImageTintList(icon, R.drawable.ic_ap_business_opportunity, R.color.white);
                    break;
                case 0x18:
                    DrawableTintUtils.setBackgroundTintList(icon, R.color.color_FDC076);
                    DrawableTintUtils.setImageTintList(icon, R.drawable.ic_reset_pass, R.color.white);
                    break;
                case 0x20:
                    DrawableTintUtils.setBackgroundTintList(icon, R.color.color_73CCE4);
                    DrawableTintUtils.setImageTintList(icon, R.drawable.ic_function_setting, R.color.white);
                    break;
                case 0x21:
                    DrawableTintUtils.setBackgroundTintList(icon, R.color.color_5A9FFC);
                    DrawableTintUtils.setImageTintList(icon, R.drawable.ic_book_dinner, R.color.white);
                    break;
                case 0x23:
                    DrawableTintUtils.setBackgroundTintList(icon, R.color.color_D2D2D2);
                    DrawableTintUtils.setImageTintList(icon, R.drawable.ic_more, R.color.white);
                    break;
                case 0x24:
                    DrawableTintUtils.setBackgroundTintList(icon, R.color.color_73CCE4);
                    DrawableTintUtils.setImageTintList(icon, R.drawable.ic_mine_business, R.color.white);
                    break;
                case 0x26:
                    DrawableTintUtils.setBackgroundTintList(icon, R.color.color_5A9FFC);
                    DrawableTintUtils.setImageTintList(icon, R.drawable.ic_schedule, R.color.white);
                    break;
                case 0x27:
                    DrawableTintUtils.setBackgroundTintList(icon, R.color.color_5A9FFC);
                    DrawableTintUtils.setImageTintList(icon, R.drawable.ic_travel, R.color.white);
                    break;
                case 0x28:
                    DrawableTintUtils.setBackgroundTintList(icon, R.color.color_73CCE4);
                    DrawableTintUtils.setImageTintList(icon, R.drawable.ic_bbs, R.color.white);
                    break;
                case 0x29:
                    DrawableTintUtils.setBackgroundTintList(icon, R.color.color_5A9FFC);
                    DrawableTintUtils.setImageTintList(icon, R.drawable.ic_two_factor_auth, R.color.white);
                    break;
                case 0x30:
                    DrawableTintUtils.setBackgroundTintList(icon, R.color.color_73CCE4);
                    DrawableTintUtils.setImageTintList(icon, R.drawable.ic_top, R.color.white);
                    break;
                case 0x31:
                    DrawableTintUtils.setBackgroundTintList(icon, R.color.color_5A9FFC);
                    DrawableTintUtils.setImageTintList(icon, R.drawable.ic_video_meeting, R.color.white);
                    break;
                case 0x33:
                    DrawableTintUtils.setBackgroundTintList(icon, R.color.color_5A9FFC);
                    DrawableTintUtils.setImageTintList(icon, R.drawable.ic_activity, R.color.white);
                    break;
                default:
                    icon.setBackgroundResource(R.mipmap.img_loading);
                    break;
            }
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return TYPE_NORMAL_ITEM;
    }

}
