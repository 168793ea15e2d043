/*
 * Holder for a sign record row with arrow and delete images and title, time, address and position
 * text views, all looked up once. Taps and long presses on the whole row go to the listeners
 * passed in.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class SignRecordNormalItemHolder extends AbsBaseViewHolder {

    /**
     * delete and arrow are only found here, and this class attaches no listener to either.
     */
    public AppCompatImageView arrow, delete;
    /**
     * position is a text view here and has nothing to do with the row index that getLayoutPosition
     * sends.
     */
    public AppCompatTextView title, time, address, position;


    public SignRecordNormalItemHolder(@NonNull View itemView, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
        super(itemView, listener, longClickListener);
        time = itemView.findViewById(R.id.sign_record_normal_time);
        title = itemView.findViewById(R.id.sign_record_normal_title);
        address = itemView.findViewById(R.id.sign_record_normal_address);
        delete = itemView.findViewById(R.id.sign_record_normal_delete);
        position = itemView.findViewById(R.id.sign_record_normal_position);
        arrow = itemView.findViewById(R.id.sign_record_normal_arrow);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(itemView, getLayoutPosition(), itemView.getId(), this.data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(), itemView.getId(), this.data);
        }
        // True in every case.
        return true;
    }

}
