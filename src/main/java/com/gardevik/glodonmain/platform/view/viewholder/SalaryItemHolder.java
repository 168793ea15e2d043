/*
 * Row holder for a salary list item. The constructor looks up five child views by id once, so
 * binding code can reuse them. The click overrides pass the event, together with the bound data,
 * to the listeners given at construction.
 */
package com.gardevik.glodonmain.platform.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class SalaryItemHolder extends AbsBaseViewHolder {

    public LinearLayout content;
    public AppCompatTextView title;
    public AppCompatTextView value;
    public AppCompatImageView arrow;
    public AppCompatImageView divider;

    public SalaryItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);

        title = (AppCompatTextView)itemView.findViewById(R.id.item_salary_title);
        value = (AppCompatTextView)itemView.findViewById(R.id.item_salary_value);
        arrow = (AppCompatImageView)itemView.findViewById(R.id.item_salary_right_iv);
        divider = (AppCompatImageView)itemView.findViewById(R.id.item_salary_divider);
        content = (LinearLayout)itemView.findViewById(R.id.item_salary_content);
    }

    /**
     * Reports the clicked view and that view's own id, so the listener can tell which child fired;
     * the position comes from getAdapterPosition.
     */
    @Override
    public void onClick(View v) {
        if (itemClickListener != null)
            itemClickListener.onItemClick(v, getAdapterPosition(), v.getId(), data);
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null)
            itemLongClickListener.onItemLongClick(v, getAdapterPosition(), v.getId(), data);
        // Returns true even when no listener is set, so a long press is always consumed.
        return true;
    }
}
