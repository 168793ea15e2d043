/*
 * Row holder that finds four text views once when built, so the adapter can fill them directly,
 * and relays taps and long presses on the row to listeners supplied by its creator.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class LockAssetsDetailItemHolder extends AbsBaseViewHolder {

    public AppCompatTextView title, end_time, start_time, node;

    /**
     * Each lookup yields null if the inflated layout lacks that id, and the public fields are set
     * nowhere else in this class.
     */
    public LockAssetsDetailItemHolder(@NonNull View itemView, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
        super(itemView, listener, longClickListener);
        title = itemView.findViewById(R.id.lock_assets_title);
        end_time = itemView.findViewById(R.id.lock_assets_end_time);
        start_time = itemView.findViewById(R.id.lock_assets_start_time);
        node = itemView.findViewById(R.id.lock_assets_node);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // Passes itemView's id rather than the id of v, along with the row's position when
            // tapped and the data held by the base class.
            itemClickListener.onItemClick(itemView, getLayoutPosition(), itemView.getId(), this.data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(), itemView.getId(), this.data);
        }
        // True is returned even without a listener, marking the long press as consumed.
        return true;
    }

}
