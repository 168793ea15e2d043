/*
 * Binds the child views of one meeting option row, among them a nested RecyclerView and a SeekBar
 * with a text label, and forwards taps and long presses to the listeners given to the constructor.
 * Unlike holders that rely on an inherited data field, it keeps its own data object. The adapter
 * stores an item with setData, and each click then hands that same object to the listener with the
 * adapter position and the tapped view's id.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class MeetingListOptionItemHolder extends AbsBaseViewHolder
{
    public View view;
    public AppCompatTextView meeting_option_item_left;
    public LinearLayout meeting_option_item_right_text_icon;
    public AppCompatTextView meeting_option_item_right_text_icon_text;
    public RecyclerView meeting_option_item_right_recycler_view;
    public AppCompatImageView meeting_option_item_right_text_icon_icon;
    public LinearLayout meeting_option_item_right_seek_bar_text;
    public SeekBar meeting_option_item_right_seek_bar_text_seek_bar;
    public AppCompatTextView meeting_option_item_right_seek_bar_text_text;
    public LinearLayout meeting_option_item_layout;
    public AppCompatTextView meeting_option_item_right_text;
    /**
     * Because this field is declared here, getData, setData and both click handlers use it rather
     * than any data field the base class has, and it stays null until setData runs.
     */
    private Object data;

    public MeetingListOptionItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener ItemLongClickListener) {
        super(itemView,itemClickListener,ItemLongClickListener);
        // Keeps the root item view itself alongside the children found below it.
        view = itemView;
        // findViewById returns null for any id missing from the inflated layout, so every field
        // below may be null if the layout differs.
        meeting_option_item_left = itemView.findViewById(R.id.meeting_option_item_left);
        meeting_option_item_right_text_icon = itemView.findViewById(R.id.meeting_option_item_right_text_icon);
        meeting_option_item_right_text_icon_text = itemView.findViewById(R.id.meeting_option_item_right_text_icon_text);
        meeting_option_item_right_recycler_view = itemView.findViewById(R.id.meeting_option_item_right_recycler_view);
        meeting_option_item_right_text_icon_icon = itemView.findViewById(R.id.meeting_option_item_right_text_icon_icon);
        meeting_option_item_right_seek_bar_text = itemView.findViewById(R.id.meeting_option_item_right_seek_bar_text);
        meeting_option_item_right_seek_bar_text_seek_bar = itemView.findViewById(R.id.meeting_option_item_right_seek_bar_text_seek_bar);
        meeting_option_item_right_seek_bar_text_text = itemView.findViewById(R.id.meeting_option_item_right_seek_bar_text_text);
        meeting_option_item_layout = itemView.findViewById(R.id.meeting_option_item_layout);
        meeting_option_item_right_text = itemView.findViewById(R.id.meeting_option_item_right_text);
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public void setData(Object data) {
        // Stores the reference as given, and binding another item replaces it, so clicks report
        // whatever object was set last.
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        if (null != itemClickListener) {
            // If setData was never called, the listener receives null as its data argument;
            // v.getId() tells it which child was tapped.
            itemClickListener.onItemClick(v, getAdapterPosition(), v.getId(),data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != itemLongClickListener) {
            itemLongClickListener.onItemLongClick(v, getAdapterPosition(), v.getId(), data);
        }
        // Returning true marks the long press as consumed even when no listener is attached.
        return true;
    }
}
