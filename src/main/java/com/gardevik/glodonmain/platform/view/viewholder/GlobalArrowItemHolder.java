/*
 * Holds a general row with a left image, title, right edit field, right text, right image and
 * divider, found once in the constructor using the same ids as GlobalEditItemHolder plus
 * item_right_iv. Taps and long presses on the row go to optional listeners with its layout
 * position and the holder's data.
 */
package com.gardevik.glodonmain.platform.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class GlobalArrowItemHolder extends AbsBaseViewHolder {

    public LinearLayout item_layout;
    public AppCompatImageView left_iv;
    public AppCompatImageView right_iv;
    public AppCompatTextView title;
    public AppCompatEditText right_et;
    public AppCompatTextView right_tv;
    public AppCompatImageView divider;

    /**
     * Any id missing from the inflated layout leaves its field null, so binding code must
     * null-check fields it uses with layouts that lack them.
     */
    public GlobalArrowItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        item_layout = itemView.findViewById(R.id.item_layout);
        left_iv = itemView.findViewById(R.id.item_left_iv);
        title = itemView.findViewById(R.id.item_title);
        right_et = itemView.findViewById(R.id.item_title_right_et);
        right_tv = itemView.findViewById(R.id.item_title_right_tv);
        right_iv = itemView.findViewById(R.id.item_right_iv);
        divider = itemView.findViewById(R.id.item_horizontal_divider);
    }

    /**
     * Reports itemView with getLayoutPosition, the position in the last completed layout,
     * whichever child v was tapped.
     */
    @Override
    public void onClick(View v) {
        if (itemClickListener != null){
            itemClickListener.onItemClick(itemView,getLayoutPosition(),itemView.getId(),data);
        }
    }

    /**
     * Returns true so the long press is consumed even without a listener.
     */
    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null){
            itemLongClickListener.onItemLongClick(itemView,getLayoutPosition(),itemView.getId(),data);
        }
        return true;
    }
}
