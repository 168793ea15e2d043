/*
 * Holds four text views of one list row, resolved once by id in the constructor. Taps and long
 * presses are forwarded to the adapter's listeners with the adapter position, the touched view's
 * id and the bound data.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class EMTListItemHolder extends AbsBaseViewHolder {
    public AppCompatTextView title;
    public AppCompatTextView charge;
    public AppCompatTextView manager;
    public AppCompatTextView time;


    public EMTListItemHolder(final View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        title = itemView.findViewById(R.id.item_emt_title);
        charge = itemView.findViewById(R.id.item_emt_charge);
        manager = itemView.findViewById(R.id.item_emt_manager);
        time = itemView.findViewById(R.id.item_emt_time);
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            // A shared listener can branch on the id passed here. It should also check for a
            // position of -1, which means the row is no longer bound to adapter data.
            itemClickListener.onItemClick(view, getAdapterPosition(), view.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(view, getAdapterPosition(), view.getId(), data);
        }
        return true;
    }
}
