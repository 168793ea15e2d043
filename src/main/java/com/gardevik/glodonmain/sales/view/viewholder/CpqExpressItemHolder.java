/*
 * Caches the layout container, the icon and the status, detail and time texts of one express row.
 * Taps and long presses on the row go to the listeners passed in, along with the row's position,
 * id and data.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * 快递 Item
 */
public class CpqExpressItemHolder extends AbsBaseViewHolder {

    public LinearLayout layout;
    public AppCompatImageView icon;
    public AppCompatTextView status, detail, time;

    /**
     * Five views are looked up once per holder, so later binds read the fields instead of
     * searching again. An absent id leaves its field null.
     */
    public CpqExpressItemHolder(View view, OnItemClickListener itemListener, OnItemLongClickListener itemLongListener) {
        super(view, itemListener, itemLongListener);
        layout = (LinearLayout) view.findViewById(R.id.item_express_layout);
        icon = (AppCompatImageView) view.findViewById(R.id.item_express_icon);
        status = (AppCompatTextView) view.findViewById(R.id.item_express_status);
        detail = (AppCompatTextView) view.findViewById(R.id.item_express_detail);
        time = (AppCompatTextView) view.findViewById(R.id.item_express_time);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(itemView, getLayoutPosition(), itemView.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            // Passes itemView.getId(), which is the row root's id, not the id of whichever child
            // was pressed.
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(), itemView.getId(), data);

            return true;
        }

        return true;   // 不传递事件
    }
}
