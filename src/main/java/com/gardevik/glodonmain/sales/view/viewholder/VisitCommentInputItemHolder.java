/*
 * Holds the text box and button of one comment-input row, looking them up once at construction so
 * an adapter can reach them as fields. A tap or long press on the row goes to the matching
 * listener given at construction, along with the row's current layout position, the row view's id
 * and the holder's data.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * 客户拜访记录评论输入itemview
 */

public class VisitCommentInputItemHolder extends AbsBaseViewHolder {
    public AppCompatEditText input;
    public AppCompatButton btn;

    public VisitCommentInputItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);

        input = (AppCompatEditText) itemView.findViewById(R.id.item_visit_comment_input);
        btn = (AppCompatButton) itemView.findViewById(R.id.item_visit_comment_btn);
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
        // Returning true marks the long press as handled even when no listener is set, so the
        // press is not passed on as a click.
        return true;
    }
}
