/*
 * Binds the label text and image of one list row and hands taps and long presses on the whole row
 * to the listeners given at construction, along with the row's position, its id and the inherited
 * data.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * 协同云列表标签 Item
 */
public class CollaborationLabelItemHolder extends AbsBaseViewHolder {

    public AppCompatTextView label;
    public AppCompatImageView iv;

    /**
     * Child views are looked up once here, and a missing id leaves its field null.
     */
    public CollaborationLabelItemHolder(View view, OnItemClickListener itemListener, OnItemLongClickListener itemLongListener) {
        super(view, itemListener, itemLongListener);

        label = (AppCompatTextView) view.findViewById(R.id.item_collaboration_label);
        iv = (AppCompatImageView) view.findViewById(R.id.item_collaboration_iv);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(itemView, getLayoutPosition(), itemView.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // With or without a listener the method returns true, so the long press is always reported
        // as consumed.
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(), itemView.getId(), data);

            return true;
        }

        return true;   // 不传递事件
    }
}
