/*
 * Holder for a row with one button and three text views. The constructor binds them once, and both
 * click handlers hand the caller's listeners the row view, its position when tapped and the data
 * kept by the base class.
 */
package com.gardevik.glodonmain.sales.view.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class MineIntelligentVisitItemHolder extends AbsBaseViewHolder {

    public AppCompatButton btn;
    public AppCompatTextView title, subtitle, subtitle2;

    public MineIntelligentVisitItemHolder(@NonNull View itemView, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
        super(itemView, listener, longClickListener);
        // The button is only looked up, and this class sets no click handler on it.
        btn = itemView.findViewById(R.id.item_mine_intelligentvisit_btn);
        title = itemView.findViewById(R.id.item_mine_intelligentvisit_title);
        subtitle = itemView.findViewById(R.id.item_mine_intelligentvisit_subtitle);
        subtitle2 = itemView.findViewById(R.id.item_mine_intelligentvisit_subtitle2);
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
            // Guarded so that a holder built with a null long-click listener does nothing here.
            itemLongClickListener.onItemLongClick(itemView, getLayoutPosition(), itemView.getId(), this.data);
        }
        return true;
    }

}
