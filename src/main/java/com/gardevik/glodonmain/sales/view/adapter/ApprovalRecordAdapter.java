/*
 * Lists the approval history of a record, one row per approver, with the date, remarks and a
 * status badge. The first holder ever created supplies the layout's default status text colors and
 * background. These are cached in two fields shared by all rows, so binding can put that style
 * back on recycled holders whose status is not the approved one.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.ApprovalInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.TimeUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.ApprovalRecordItemHolder;

import java.util.ArrayList;

public class ApprovalRecordAdapter extends
        AbsBaseAdapter<ArrayList<ApprovalInfo>, ApprovalRecordItemHolder> {

    /**
     * These stay null until the first onCreateViewHolder runs, which always comes before any bind.
     * They are filled only once.
     */
    private ColorStateList defaultStatusTextColors;
    private Drawable.ConstantState defaultStatusBackground;

    public ApprovalRecordAdapter(Context context,
            ArrayList<ApprovalInfo> data,
            AbsBaseViewHolder.OnItemClickListener itemClickListener,
            AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public ApprovalRecordItemHolder onCreateViewHolder(ViewGroup parent,
            int type, boolean isItem) {
        ApprovalRecordItemHolder holder = new ApprovalRecordItemHolder(inflater.inflate(
                R.layout.item_approval_record, parent, false),
                itemClickListener, itemLongClickListener);
        if (defaultStatusTextColors == null) {
            defaultStatusTextColors = holder.status.getTextColors();
            Drawable bg = holder.status.getBackground();
            // The ConstantState is kept rather than the Drawable, so each restore can build its
            // own Drawable. One Drawable instance shared between views would also share its state.
            defaultStatusBackground = bg == null ? null : bg.getConstantState();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ApprovalRecordItemHolder holder, int position,
            boolean isItem) {
        ApprovalInfo info = data.get(position);
        if (info != null) {
            holder.setData(info);
            // INVISIBLE rather than GONE keeps the badge's space in the layout when the status is
            // empty.
            if (!TextUtils.isEmpty(info.status)) {
                holder.status.setVisibility(View.VISIBLE);
            } else {
                holder.status.setVisibility(View.INVISIBLE);
            }
            DrawableTintUtils.setImageTintList(holder.position, R.drawable.bg_circular, R.color.colorPrimary);
            holder.name.setText(info.approver);
            // approval_date uses the same ISO-style input pattern as the approval list and is
            // shown as yyyy/MM/dd HH:mm. An empty comment leaves only the label.
            holder.time.setText("审批日期：" + TimeUtils.FormatTime(info.approval_date, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy/MM/dd HH:mm"));
            holder.ps.setText("审批备注：" +(TextUtils.isEmpty(info.comments) ? "" : info.comments));
            holder.status.setText(info.status);
            
            // A null status is mapped to an empty string, because switching on a null String
            // throws NullPointerException.
            switch (info.status == null ? "" : info.status) {
            // Only "已审批" gets the green badge style; any other status gets the layout's default style back.
            case "已审批":
                holder.status.setBackgroundResource(R.drawable.bg_status_new);
                holder.status.setTextColor(context.getResources().getColor(R.color.color_7FDB65));
                holder.status.setText(info.status);
                break;

            default:
                // newDrawable gives this view a fresh copy of the cached background, or null if
                // the layout had none.
                holder.status.setBackground(defaultStatusBackground == null ? null : defaultStatusBackground.newDrawable());
                holder.status.setTextColor(defaultStatusTextColors);
                break;
            }
        }
    }

}
