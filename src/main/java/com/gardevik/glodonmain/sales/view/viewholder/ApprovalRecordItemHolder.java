/*
 * Caches the widgets of one approval record row: an image plus name, status, time and remark text,
 * looked up once by id. Taps and long presses on the row are passed on to the listeners given at
 * construction, together with the row's layout position, its root id and the base class's data
 * field.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class ApprovalRecordItemHolder extends AbsBaseViewHolder {

    public AppCompatImageView position;

    public AppCompatTextView name;

    public AppCompatTextView status;

    public AppCompatTextView time;

    public AppCompatTextView ps;


    public ApprovalRecordItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);

        // A lookup that fails leaves its field null, so binding code depends on every id existing
        // in the inflated layout.
        position= itemView.findViewById(R.id.approval_record_position);

        name= itemView.findViewById(R.id.approval_record_name);

        status= itemView.findViewById(R.id.approval_record_status);

        time= itemView.findViewById(R.id.approval_record_time);


        ps= itemView.findViewById(R.id.approval_record_ps);


    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // Reports itemView's id, so the listener gets the row root's id whichever view v is.
            itemClickListener.onItemClick(itemView, getLayoutPosition(), itemView.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(), itemView.getId(), data);
        }
        // True is returned whether or not a listener handled the long press.
        return true;
    }

}
