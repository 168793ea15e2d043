/*
 * Binds order records into list rows, one WorkOrderItemHolder per order, all built from the same
 * work-order layout. Each row's icon colour and image come from the adapter-wide type string set
 * through setType, not from the order itself, so all rows in one list share one status look. The
 * account name, total and formatted submit time come from each OrderInfo.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gardevik.api.db.bean.OrderInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.TimeUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.WorkOrderItemHolder;

import java.util.ArrayList;

public class MineOrderListAdapter extends AbsBaseAdapter<ArrayList<OrderInfo>, WorkOrderItemHolder> {

    /**
     * Status label shared by every row. It must be set through setType before the first bind,
     * because a switch on a null String throws NullPointerException.
     */
    private String type;

    public MineOrderListAdapter(Context context, ArrayList<OrderInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);

    }

    public void setType(String type){
        this.type = type;
    }

    @Override
    public WorkOrderItemHolder onCreateViewHolder(ViewGroup parent, int viewType,boolean isItem) {
        // Inflating with attachToRoot false gives the row the parent's layout params without
        // adding it to the parent, since the list adds it itself.
        View layout = inflater.inflate(R.layout.item_work_order_layout, parent, false);
        return new WorkOrderItemHolder(layout, itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(WorkOrderItemHolder holder, int position,boolean isItem) {
        OrderInfo info = data.get(position);
        holder.setData(info);
        holder.icon.setBackgroundResource(R.drawable.bg_circular);
        // Default yellow tint. A type that matches none of the cases below keeps this tint and
        // leaves the icon's image as it was.
        DrawableTintUtils.setBackgroundTintList(holder.icon,R.color.color_FED45B);
        // Each case pairs a background tint with a white-tinted status drawable; for example, "完成"
        // gives the color_7FDB65 circle with ic_finish.
        switch (type){
            case "待审批":
                DrawableTintUtils.setBackgroundTintList(holder.icon,R.color.color_3CBEF5);
                DrawableTintUtils.setImageTintList(holder.icon,R.drawable.ic_pending_approval,R.color.white);
                break;
            case "待出锁":
                DrawableTintUtils.setBackgroundTintList(holder.icon,R.color.color_FED45B);
                DrawableTintUtils.setImageTintList(holder.icon,R.drawable.ic_key_unlock,R.color.white);
                break;
            case "完成":
                DrawableTintUtils.setBackgroundTintList(holder.icon,R.color.color_7FDB65);
                DrawableTintUtils.setImageTintList(holder.icon,R.drawable.ic_finish,R.color.white);
                break;
            case "已拒绝":
                DrawableTintUtils.setBackgroundTintList(holder.icon,R.color.color_FD6F5C);
                DrawableTintUtils.setImageTintList(holder.icon,R.drawable.ic_refuse,R.color.white);
                break;
        }
        // The text styling below is reapplied on every bind, so a reused holder always ends up
        // with these colours and sizes.
        DrawableTintUtils.setImageTintList(holder.arrow,R.drawable.ic_right_arrows,R.color.color_787878);
        holder.title.setTextColor(Color.BLACK);
        holder.title.setTextSize(16);
        holder.title2.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
        holder.title2.setTextSize(14);
        // The cast needs title2 to sit in a LinearLayout. The params object is changed in place,
        // giving 10dp above and 5dp below.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.title2.getLayoutParams();
        params.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.dp10), 0, context.getResources().getDimensionPixelSize(R.dimen.dp5));
        holder.title3.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
        holder.title3.setTextSize(14);
        // A null or empty account name is shown as an empty string.
        holder.title.setText(TextUtils.isEmpty(info.accnt_name)? "" : info.accnt_name);
        holder.title2.setText(info.total);
        // The submit date is parsed with a pattern that carries milliseconds and a zone offset,
        // and is shown only to the minute.
        holder.title3.setText(TimeUtils.FormatTime(info.submit_date, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd HH:mm"));

    }
}
