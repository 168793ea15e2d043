/*
 * Holds the four text views of a repair list row. It reports taps and long presses to the base
 * class's listeners, passing the touched view, its adapter position, its id and the bound data.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class RepairItemHolder extends AbsBaseViewHolder {

    /**
     * The adapter fills these text views. The constructor finds them by id in the row layout.
     */
    public AppCompatTextView label, position, time, state;

    /**
     * 构造
     *
     *
     * item 布局
     * 单击监听器
     * 长按监听器
     */
    public RepairItemHolder(View itemView, OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
        super(itemView, clickListener, longClickListener);
        label = (AppCompatTextView) itemView.findViewById(R.id.item_repair_label);
        time = (AppCompatTextView) itemView.findViewById(R.id.item_repair_time);
        state = (AppCompatTextView) itemView.findViewById(R.id.item_repair_state);
        position = (AppCompatTextView) itemView.findViewById(R.id.item_repair_position);
    }

    /**
     * 监听整个 item 的点击事件，忽略事件传递
     */
    @Override
    public void onClick(View v) {
        if (null != itemClickListener) {
            // Passes the tapped view's own id, so the listener can tell which child was pressed.
            // It does nothing when no listener is set.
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
        // Consumes the long press whether or not a listener exists.
        return true;
    }
}
