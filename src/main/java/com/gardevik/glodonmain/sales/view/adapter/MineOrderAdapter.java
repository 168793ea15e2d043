/*
 * Shows order status entries as rows with a tinted circular icon, a right arrow and a title built
 * from the status value. A switch on the status string picks the icon image and the background
 * colour from four fixed values. The title is built the same way for every value.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;

import java.util.ArrayList;

public class MineOrderAdapter extends AbsBaseAdapter<ArrayList<ValueInfo>, GlobalItemHolder> {
    public MineOrderAdapter(Context context, ArrayList<ValueInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public GlobalItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(GlobalItemHolder holder, int position, boolean isItem) {
        ValueInfo info = data.get(position);
        holder.setData(info);
        /*
        右侧图标显示
         */
        holder.right_iv.setVisibility(View.VISIBLE);
        // The left icon and title are forced visible on each bind because holders are recycled.
        holder.left_iv.setVisibility(View.VISIBLE);
        holder.title.setVisibility(View.VISIBLE);

        // The circular background is set before tinting, so the background tint applied in the
        // switch colours the circle.
        holder.left_iv.setBackgroundResource(R.drawable.bg_circular);

        DrawableTintUtils.setImageTintList(holder.right_iv, R.drawable.ic_right_arrows, R.color.color_787878);

        // A switch on a String throws NullPointerException when value is null, so each ValueInfo
        // here needs a non-null value. A value matching none of the four cases gets no icon image
        // or tint set in this bind.
        switch (info.value){
            case "待出锁":{
                DrawableTintUtils.setBackgroundTintList(holder.left_iv, R.color.color_FED45B);
                DrawableTintUtils.setImageTintList(holder.left_iv, R.drawable.ic_key_unlock, R.color.white);
                break;
            }
            case "待审批":{
                DrawableTintUtils.setBackgroundTintList(holder.left_iv, R.color.color_3CBEF5);
                DrawableTintUtils.setImageTintList(holder.left_iv, R.drawable.ic_pending_approval, R.color.white);
                break;
            }
            case "完成":{
                DrawableTintUtils.setBackgroundTintList(holder.left_iv, R.color.color_7FDB65);
                DrawableTintUtils.setImageTintList(holder.left_iv, R.drawable.ic_finish, R.color.white);
                break;
            }
            case "已拒绝":{
                DrawableTintUtils.setBackgroundTintList(holder.left_iv, R.color.color_FD6F5C);
                DrawableTintUtils.setImageTintList(holder.left_iv, R.drawable.ic_refuse, R.color.white);
                break;
            }
        }
        // The title is the status value with a fixed suffix appended, for every value, including
        // unmatched ones.
        holder.title.setText(info.value+"订单");
    }


}
