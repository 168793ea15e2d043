/*
 * Binds the views of one recharge-record list row and passes taps and long presses on the row to
 * the listeners held by the base class. The constructor looks up each child view once, so an
 * adapter can fill the public fields directly. Both handlers send the listener four things: the
 * view that was touched, the row's adapter position, that view's id and the holder's bound data.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * 充值记录的ViewHolder
 */
public class RechargeRecordItemHolder extends AbsBaseViewHolder {

    /**
     * These fields are public so the adapter can write into them directly. The constructor sets
     * each one from the row layout.
     */
    public AppCompatTextView time, // 时间
            compay, // 公司名称
            code, // 公司代码
            amount, // 充值金额
            name,
            option,option2; //操作
    public AppCompatImageView icon;
    public LinearLayout layout;
    public LinearLayout content_layout;

    /**
     * 构造
     * <p/>
     * item 布局
     * 单击监听器
     * 长按监听器
     */
    public RechargeRecordItemHolder(View itemView, OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
        // The base class keeps both listeners in itemClickListener and itemLongClickListener,
        // which the handlers below read.
        super(itemView, clickListener, longClickListener);
        layout = (LinearLayout) itemView.findViewById(R.id.item_recharge_layout);
        content_layout = (LinearLayout) itemView.findViewById(R.id.item_recharge_content);
        icon = (AppCompatImageView) itemView.findViewById(R.id.item_recharge_icon);
        name = (AppCompatTextView) itemView.findViewById(R.id.item_recharge_name);
        amount = (AppCompatTextView) itemView.findViewById(R.id.item_recharge_amount);
        time = (AppCompatTextView) itemView.findViewById(R.id.item_recharge_time);
        compay = (AppCompatTextView) itemView.findViewById(R.id.item_recharge_company);
        code = (AppCompatTextView) itemView.findViewById(R.id.item_recharge_company_code);
        option = (AppCompatTextView) itemView.findViewById(R.id.item_recharge_option);
        option2 = (AppCompatTextView) itemView.findViewById(R.id.item_recharge_option2);
    }

    /**
     * 监听整个 item 的点击事件，忽略事件传递
     */
    @Override
    public void onClick(View v) {
        // Listeners are optional; when none is set, the tap is simply ignored.
        if (null != itemClickListener) {
            // getAdapterPosition gives the row's current place in the adapter data. v.getId() lets
            // one listener tell apart taps on different child views.
            itemClickListener.onItemClick(v, getAdapterPosition(), v.getId(),data);
        }
    }

    /**
     * 长按事件
     */
    @Override
    public boolean onLongClick(View v) {
        if (null != itemLongClickListener) {
            itemLongClickListener.onItemLongClick(v, getAdapterPosition(), v.getId(),data);
        }
        // Returns true even when there is no listener, so the long press is always reported as
        // handled.
        return true;
    }
}
