/*
 * Keeps the check box frame, the inner box view and the option name, found by id when the holder
 * is made, and sends each click and long click it receives to the constructor's listeners with the
 * current position, the view's id and the holder's data.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * Multi choice option: check box (frame and box) and option text.
 */
public class MeetingListMultiOptionItemHolder extends AbsBaseViewHolder {

    public RelativeLayout meeting_multi_select_box_bg;
    /**
     * Typed as a plain View, so only View methods such as visibility or background can be used on
     * it without a cast.
     */
    public View meeting_multi_select_box;
    public AppCompatTextView meeting_multi_select_name;

    public MeetingListMultiOptionItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        meeting_multi_select_box_bg = itemView.findViewById(R.id.meeting_multi_select_box_bg);
        meeting_multi_select_box = itemView.findViewById(R.id.meeting_multi_select_box);
        meeting_multi_select_name = itemView.findViewById(R.id.meeting_multi_select_name);
    }

    @Override
    public void onClick(View v) {
        if (null != itemClickListener) {
            itemClickListener.onItemClick(v, getAdapterPosition(), v.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != itemLongClickListener) {
            itemLongClickListener.onItemLongClick(v, getAdapterPosition(), v.getId(), data);
        }
        return true;
    }
}
