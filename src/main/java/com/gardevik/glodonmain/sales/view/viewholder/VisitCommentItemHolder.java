/*
 * Holds the content, name and time text views of one comment row in a list, found once at
 * construction so an adapter can fill them. A tap or long press on the row goes to the matching
 * listener with the row's layout position, the row view's id and the holder's data.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * 客户拜访记录评论列表itemview
 */

public class VisitCommentItemHolder extends AbsBaseViewHolder {
    public AppCompatTextView content, name, time;

    public VisitCommentItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);

        content = (AppCompatTextView) itemView.findViewById(R.id.item_visit_comment_content);
        name = (AppCompatTextView) itemView.findViewById(R.id.item_visit_comment_name);
        time = (AppCompatTextView) itemView.findViewById(R.id.item_visit_comment_time);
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
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(), itemView.getId(), data);
        }
        // True consumes the long press whether or not a listener exists.
        return true;
    }
}
