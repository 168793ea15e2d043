/*
 * Holds a row with a label, start and end times, title, subtitle, an inner layout and a divider
 * image, and forwards clicks and long clicks to optional listeners. Unlike the holders that use
 * the layout position, it passes the view that fired and its adapter position.
 */
package com.gardevik.glodonmain.platform.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class DailyAllItemHolder extends AbsBaseViewHolder {

    public AppCompatTextView laebl;
    public AppCompatTextView start_time;
    public AppCompatTextView end_time;
    public AppCompatTextView title;
    public AppCompatTextView subtitle;
    public LinearLayoutCompat item_layout;
    public AppCompatImageView divider;

    public DailyAllItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        laebl = itemView.findViewById(R.id.item_daily_all_label);
        start_time = itemView.findViewById(R.id.item_daily_all_start_time);
        end_time = itemView.findViewById(R.id.item_daily_all_end_time);
        title = itemView.findViewById(R.id.item_daily_all_title);
        subtitle = itemView.findViewById(R.id.item_daily_all_subtitle);
        item_layout = itemView.findViewById(R.id.item_daily_all_layout);
        divider = itemView.findViewById(R.id.item_daily_all_divider);
    }

    /**
     * Passes the view that fired and that view's own id, not itemView's. getAdapterPosition
     * reflects pending adapter changes and returns RecyclerView.NO_POSITION, which is -1, while
     * the holder's position is not yet known, so listeners should check for it.
     */
    @Override
    public void onClick(View view) {
        if (itemClickListener != null){
            itemClickListener.onItemClick(view,getAdapterPosition(),view.getId(),data);
        }
    }

    /**
     * Passes the same arguments as onClick and returns true unconditionally, so the long press is
     * consumed.
     */
    @Override
    public boolean onLongClick(View view) {
        if (itemLongClickListener != null){
            itemLongClickListener.onItemLongClick(view,getAdapterPosition(),view.getId(),data);
        }
        return true;
    }
}
