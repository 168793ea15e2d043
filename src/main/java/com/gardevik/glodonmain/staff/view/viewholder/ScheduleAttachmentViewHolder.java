/*
 * Row holder for the progress list with no child views of its own; it reports taps and long
 * presses on the whole row to the base class's listeners.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;

import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * 进度列表的 ViewHolder
 */
public class ScheduleAttachmentViewHolder extends AbsBaseViewHolder {

    public ScheduleAttachmentViewHolder(View itemView, OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
        super(itemView, clickListener, longClickListener);
    }

    @Override
    public void onClick(View v) {
        if (null != itemClickListener){
            // Always reports itemView and its id rather than the touched view. It uses
            // getLayoutPosition, the position as last laid out.
            itemClickListener.onItemClick(itemView, getLayoutPosition(), itemView.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != itemLongClickListener) {
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(), itemView.getId(), data);
        }
        // The long press counts as handled even without a listener.
        return true;
    }
}
