/*
 * Holds the image and the name and state texts of one approval-node row and forwards row taps and
 * long presses, with the row's position and data, to the listeners passed in.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * 审批节点
 */
public class CpqApprvalNodeItemHolder extends AbsBaseViewHolder {

    /**
     * An image view, looked up by id like the text views; the row index sent to listeners comes
     * from getLayoutPosition(), not from this field.
     */
    public AppCompatImageView position;
    public AppCompatTextView name, state;

    public CpqApprvalNodeItemHolder(View view, OnItemClickListener itemListener, OnItemLongClickListener itemLongListener) {
        super(view, itemListener, itemLongListener);

        position = (AppCompatImageView) view.findViewById(R.id.item_cpq_approval_node_position);
        name = (AppCompatTextView) view.findViewById(R.id.item_cpq_approval_node_name);
        state = (AppCompatTextView) view.findViewById(R.id.item_cpq_approval_node_state);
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
            // Example: a long press on the third row reports position 2 and then returns true.
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(), itemView.getId(), data);

            return true;
        }

        return true;   // 不传递事件
    }
}
