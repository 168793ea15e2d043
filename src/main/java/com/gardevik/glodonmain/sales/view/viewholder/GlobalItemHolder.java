/*
 * Caches the many child views a general-purpose row may contain, from title and subtitle texts and
 * edit fields to contact icons, containers and a switch, so binding code can reach them without
 * repeated lookups. Row taps and long presses go, with the row's position and data, to the
 * listeners supplied at construction.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.gardevik.common.widget.CustomSwitchButton;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class GlobalItemHolder extends AbsBaseViewHolder {
    public LinearLayoutCompat item_layout;
    public AppCompatImageView divider;
    public AppCompatImageView left_iv;
    public  AppCompatImageView right_iv;
    public AppCompatEditText right_et;
    public AppCompatTextView title;
    public AppCompatTextView title_middle_tv;
    public AppCompatTextView title_right_tv;
    public RelativeLayout subtitle_layout;
    public AppCompatEditText subtitle_et;
    public AppCompatTextView subtitle_tv;
    public AppCompatTextView subtitle_tv2;
    public AppCompatTextView subtitle_tv3;
    public LinearLayoutCompat contacts_layout;
    public AppCompatImageView contacts_message;
    public AppCompatImageView contacts_phone;
    public RelativeLayout content_layout;
    public LinearLayoutCompat info_layout;
    public CustomSwitchButton switchButton;

    public GlobalItemHolder(View view,OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener)
    {
        super(view, itemClickListener, itemLongClickListener);
        // A layout that leaves out any of these ids gives a null field without error, because
        // findViewById returns null and the cast accepts it. Code using a part that a given row
        // may lack has to check for null first.
        item_layout = (LinearLayoutCompat) view.findViewById(R.id.item_layout);
        divider = (AppCompatImageView) view.findViewById(R.id.item_horizontal_divider);
        left_iv = (AppCompatImageView) view.findViewById(R.id.item_left_iv);
        right_iv = (AppCompatImageView) view.findViewById(R.id.item_right_iv);
        // right_et and subtitle_et are editable. Nothing in this class resets their text or
        // listeners, so both carry over if the holder is bound to another row.
        right_et = (AppCompatEditText) view.findViewById(R.id.item_right_et);
        title = (AppCompatTextView) view.findViewById(R.id.item_title);
        title_middle_tv = (AppCompatTextView) view.findViewById(R.id.item_title_middle_tv);
        title_right_tv = (AppCompatTextView) view.findViewById(R.id.item_title_right_tv);
        subtitle_layout=(RelativeLayout)view.findViewById(R.id.item_subtitle_layout);
        subtitle_et = (AppCompatEditText) view.findViewById(R.id.item_subtitle_et);
        subtitle_tv = (AppCompatTextView) view.findViewById(R.id.item_subtitle_tv);
        subtitle_tv2 = (AppCompatTextView) view.findViewById(R.id.item_subtitle_tv2);
        subtitle_tv3 = (AppCompatTextView) view.findViewById(R.id.item_subtitle_tv3);
        contacts_layout = (LinearLayoutCompat) view.findViewById(R.id.item_contacts_layout);
        contacts_message = (AppCompatImageView) view.findViewById(R.id.item_contacts_message);
        contacts_phone = (AppCompatImageView) view.findViewById(R.id.item_contacts_phone);
        // content_layout is cast to RelativeLayout here, while GlobalBaseItemHolder casts the same
        // id to LinearLayout. Each holder needs a layout whose view type matches its own cast.
        content_layout = (RelativeLayout) view.findViewById(R.id.item_content_layout);
        info_layout=(LinearLayoutCompat)view.findViewById(R.id.item_info_layout);
        // This class neither reads nor forwards the toggle state of switchButton, so the click
        // listener only learns of taps on the whole row.
        switchButton=(CustomSwitchButton)view.findViewById(R.id.item_toggle_btn);
    }

    @Override
    public void onClick(View view) {
        if(itemClickListener != null) {
            itemClickListener.onItemClick(itemView, getLayoutPosition(),itemView.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if(itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(),itemView.getId(), data);
        }
        return true;
    }
}
