/*
 * Lists OCR attachments, each with a title and a value line. When selection is turned on with
 * setCheckAble, each row also gets a checkbox showing ItemInfo.toggle. The adapter itself is the
 * checkbox click listener: binding stores the row position and item as view tags, and onClick
 * reads them back and forwards them to the hosting OcrAttachmentListActivity's onCheckClick.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.activity.OcrAttachmentListActivity;
import com.gardevik.glodonmain.staff.view.viewholder.AttachmentItemHolder;

import java.util.ArrayList;

/**
 * ocr识别附件列表页适配器
 */
public class OcrAttachmentAdapter extends AbsBaseAdapter<ArrayList<ItemInfo>, AttachmentItemHolder> implements View.OnClickListener {
    /**
     * Whether checkboxes are shown; it stays false until setCheckAble is called.
     */
    private boolean checkAble;

    /**
     * 构造函数
     *
     * @param context           上下文
     * @param data              数据
     * @param itemClickListener 点击事件
     */
    public OcrAttachmentAdapter(Context context, ArrayList<ItemInfo> data,
                                AbsBaseViewHolder.OnItemClickListener itemClickListener,
                                AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    /**
     * Only rows bound after this call change, and no refresh is triggered here.
     */
    public void setCheckAble(boolean checkAble) {
        this.checkAble = checkAble;
    }

    @Override
    public AttachmentItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean readonly) {
        return new AttachmentItemHolder(
                inflater.inflate(R.layout.item_attachment_layout, parent, false),
                itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(AttachmentItemHolder holder, int position, boolean readonly) {
        ItemInfo info = data.get(position);
        holder.setData(info);
        holder.icon.setVisibility(checkAble ? View.VISIBLE : View.GONE);
        holder.icon.setImageResource(info.toggle ? R.mipmap.checkbox_checked : R.mipmap.checkbox_uncheck);
        // Position and item are stored on the checkbox view, so one listener can serve every row.
        holder.icon.setTag(R.id.tag_position, position);
        holder.icon.setTag(R.id.tag_data, info);
        holder.icon.setOnClickListener(this);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.title.getLayoutParams();
        // With the checkbox hidden, the title gets a 15dp left margin; with it shown, the margin
        // drops to zero.
        if (holder.icon.getVisibility() == View.GONE) {
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp15), 0, 0, 0);
        } else {
            params.setMargins(0, 0, 0, 0);
        }
        holder.title.setText(info.title);
        holder.subTitle.setText(info.value);
    }

    @Override
    public void onClick(View v) {
        // Only the checkbox view is handled. The context must be an OcrAttachmentListActivity,
        // because it is cast to one to call onCheckClick.
        if (v.getId() == R.id.item_attachment_ic) {
            // The position is the one recorded when this row was last bound.
            int position = (int) v.getTag(R.id.tag_position);
            ItemInfo data = (ItemInfo) v.getTag(R.id.tag_data);
            ((OcrAttachmentListActivity) context).onCheckClick(position, data);
        }
    }
}
