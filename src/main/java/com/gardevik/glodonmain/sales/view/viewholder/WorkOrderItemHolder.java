/*
 * Holds the views of one work-order row: an icon, an arrow image and five text views, each found
 * once by id at construction so an adapter can set them without repeated lookups. A tap or long
 * press on the row goes to the matching listener with the row's current layout position, the row
 * view's id and the holder's data. Neither handler reads the view that was pressed, so every tap
 * inside the row reports the same row-level details.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class WorkOrderItemHolder  extends AbsBaseViewHolder{

    public AppCompatImageView icon;
    public AppCompatImageView arrow;
    public AppCompatTextView title;
    public AppCompatTextView title2;
    public AppCompatTextView title3;
    public AppCompatTextView title4;
    public AppCompatTextView title5;

    public WorkOrderItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);

        icon = (AppCompatImageView) itemView.findViewById(R.id.work_order_icon);
        arrow = (AppCompatImageView) itemView.findViewById(R.id.work_order_arrow);
        title = (AppCompatTextView) itemView.findViewById(R.id.work_order_title);
        title2 = (AppCompatTextView) itemView.findViewById(R.id.work_order_title2);
        title3 = (AppCompatTextView) itemView.findViewById(R.id.work_order_title3);
        title4 = (AppCompatTextView) itemView.findViewById(R.id.work_order_title4);
        title5 = (AppCompatTextView) itemView.findViewById(R.id.work_order_title5);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // getLayoutPosition gives the row's position in the current layout, which may differ
            // from the adapter position while updates are pending.
            itemClickListener.onItemClick(itemView, getLayoutPosition(), itemView.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(), itemView.getId(), data);
        }
        // The long press is always reported as consumed.
        return true;
    }
}
