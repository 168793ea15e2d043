/*
 * Caches a title and a radio group with five answer buttons for one list row, each looked up once
 * by id when the holder is built. Taps and long presses go to the adapter's listeners with the
 * adapter position, the touched view's id and the bound data, so one shared listener serves every
 * row.
 */
package com.gardevik.glodonmain.staff.view.viewholder;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;

public class ActivityChoiceItemHolder extends AbsBaseViewHolder {
    public AppCompatTextView title;
    /**
     * A RadioGroup keeps at most one of its child radio buttons checked, so checking one answer
     * through it clears the one checked before.
     */
    public RadioGroup group;
    public AppCompatRadioButton answer1;
    public AppCompatRadioButton answer2;
    public AppCompatRadioButton answer3;
    public AppCompatRadioButton answer4;
    public AppCompatRadioButton answer5;


    public ActivityChoiceItemHolder(final View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        title = itemView.findViewById(R.id.item_question_title);
        group = itemView.findViewById(R.id.item_question_group);
        answer1 = itemView.findViewById(R.id.item_question_answer1);
        answer2 = itemView.findViewById(R.id.item_question_answer2);
        answer3 = itemView.findViewById(R.id.item_question_answer3);
        answer4 = itemView.findViewById(R.id.item_question_answer4);
        answer5 = itemView.findViewById(R.id.item_question_answer5);
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            // The view id goes with the position so a listener can tell which view in the row was
            // tapped. While the adapter's data is changing, getAdapterPosition can return -1, and
            // the listener should check for that before indexing.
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
