/*
 * Binds a question title and an answer input, and relays taps and long presses on the row to the
 * listeners given at construction.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

/**
 * Fill-in question row: the question title and the answer input.
 */
public class ActivityCompletionItemHolder extends AbsBaseViewHolder {

    public AppCompatTextView title;
    public AppCompatEditText input;

    public ActivityCompletionItemHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        title = itemView.findViewById(R.id.item_question_title);
        input = itemView.findViewById(R.id.item_question_input);
    }

    @Override
    public void onClick(View v) {
        if (null != itemClickListener) {
            // Reports the clicked view and its id rather than the row, with the adapter position.
            // That position is RecyclerView.NO_POSITION (-1) while the row is being removed or
            // updates are pending.
            itemClickListener.onItemClick(v, getAdapterPosition(), v.getId(), data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != itemLongClickListener) {
            itemLongClickListener.onItemLongClick(v, getAdapterPosition(), v.getId(), data);
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
