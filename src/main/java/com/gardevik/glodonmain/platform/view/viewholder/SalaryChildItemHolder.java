/*
 * Holds a title and a value text for one child row. Presses are never passed to the listeners
 * given to the constructor, since both handlers ignore them.
 */
package com.gardevik.glodonmain.platform.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class SalaryChildItemHolder extends AbsBaseViewHolder
{

    public AppCompatTextView title;
    public AppCompatTextView value;

    public SalaryChildItemHolder (View itemView, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener)
    {
        super(itemView, itemClickListener, itemLongClickListener);

        title = itemView.findViewById(R.id.item_salary_child_title);
        value = itemView.findViewById(R.id.item_salary_child_value);
    }

    @Override
    public void onClick(View v)
    {

    }

    @Override
    public boolean onLongClick(View v)
    {
        // False reports the long press as not handled. No listener is called, and the touch may
        // still end as a click, which does nothing here.
        return false;
    }
}
