/*
 * Looks up the time, address, count, price, level, status and date text views of one ordering row
 * and forwards taps and long presses to the given listeners. The handlers pass the inherited data
 * field along with the adapter position and the tapped view's id. The fields are public so the
 * adapter can fill them directly when binding.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class OrderingListItemHolder extends AbsBaseViewHolder
{
    public AppCompatTextView time;
    public AppCompatTextView address;
    public AppCompatTextView count;
    public AppCompatTextView price;
    public AppCompatTextView level;
    public AppCompatTextView statue;
    public AppCompatTextView date;


    public OrderingListItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener ItemLongClickListener) {
        super(itemView,itemClickListener,ItemLongClickListener);
        time = itemView.findViewById(R.id.ordering_item_time);
        address = itemView.findViewById(R.id.ordering_item_address);
        count = itemView.findViewById(R.id.ordering_item_count);
        price = itemView.findViewById(R.id.ordering_item_price);
        level = itemView.findViewById(R.id.ordering_item_level);
        // The field is named statue and is found through ordering_item_statue, so both names must
        // change together if renamed.
        statue = itemView.findViewById(R.id.ordering_item_statue);
        date = itemView.findViewById(R.id.ordering_item_date);
    }

    @Override
    public void onClick(View v) {
        if (null != itemClickListener) {
            // The position is read at tap time, so it follows the row's place in the adapter at
            // that moment.
            itemClickListener.onItemClick(v, getAdapterPosition(), v.getId(),data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != itemLongClickListener) {
            itemLongClickListener.onItemLongClick(v, getAdapterPosition(), v.getId(), data);
        }
        // Returning true marks the long press as handled even with no listener attached.
        return true;
    }
}
