/*
 * Renders a sign-up questionnaire in which each question is either a radio-button choice or a
 * fill-in text box. Each answer is written back into its SignUpSubjectInfo, so answers survive
 * scrolling and can be read from the data list. The view type comes from parsing join_type: 101
 * selects the choice layout and any other number selects the fill-in layout. Each bind detaches
 * the previous listener or watcher, fills the views from the stored data, and only then attaches a
 * new one tied to the current item.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.gardevik.api.db.bean.SignUpSubjectInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.viewholder.ActivityChoiceItemHolder;
import com.gardevik.glodonmain.staff.view.viewholder.ActivityCompletionItemHolder;
import com.gardevik.glodonmain.utils.ListEditTextWatcher;

import java.util.ArrayList;

public class ActivitySubjectAdapter extends AbsBaseAdapter<ArrayList<SignUpSubjectInfo>, AbsBaseViewHolder> {

    /**
     * One mode shared by all fill-in rows rather than set per question; a change reaches a row
     * only when that row is next bound.
     */
    private String type;

    public ActivitySubjectAdapter(Context context, ArrayList<SignUpSubjectInfo> mData, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, mData, itemClickListener, itemLongClickListener);
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        // 101 is the join_type value for choice questions; every other parsed value, including
        // unexpected ones, falls through to the fill-in layout.
        if (viewType == 101) {
            return new ActivityChoiceItemHolder(inflater.inflate(R.layout.item_choice_question, viewGroup, false), itemClickListener, itemLongClickListener);
        } else {
            return new ActivityCompletionItemHolder(inflater.inflate(R.layout.item_completion_question, viewGroup, false), itemClickListener, itemLongClickListener);
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // join_type holds the type as text; a null or non-numeric value makes Integer.valueOf
        // throw NumberFormatException while the list lays out.
        return Integer.valueOf(data.get(position).join_type);
    }

    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position, boolean isItem) {
        final SignUpSubjectInfo info = data.get(position);
        // The item keeps a reference to the holder showing it. This is assigned only here, so
        // after the holder is reused for another position the reference still points at that
        // holder until this item is bound again.
        info.viewHolder = holder;
        holder.setData(info);
        if (holder instanceof ActivityChoiceItemHolder) {
            ActivityChoiceItemHolder activityChoiceItemHolder = (ActivityChoiceItemHolder) holder;
            // The listener set for the item this holder showed before is taken off while the
            // options are filled, so only the user's taps are kept in answer.
            activityChoiceItemHolder.group.setOnCheckedChangeListener(null);
            // For example, seqnbr 3 and join_title "Team size" give "Q3：Team size", with a
            // full-width colon.
            activityChoiceItemHolder.title.setText("Q" + info.seqnbr + "：" + info.join_title);
            // All five options follow the same rule: an option is shown only when its text is
            // non-empty, hidden otherwise, and checked when its text equals the stored answer.
            if (!TextUtils.isEmpty(info.join_answer1)) {
                activityChoiceItemHolder.answer1.setVisibility(View.VISIBLE);
                activityChoiceItemHolder.answer1.setText(info.join_answer1);
                // The first option starts checked whenever it has text, until the user picks another.
                if (TextUtils.isEmpty(info.answer) || info.answer.equals(info.join_answer1)) {
                    activityChoiceItemHolder.answer1.setChecked(true);
                }
            } else {
                activityChoiceItemHolder.answer1.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(info.join_answer2)) {
                activityChoiceItemHolder.answer2.setVisibility(View.VISIBLE);
                activityChoiceItemHolder.answer2.setText(info.join_answer2);
                // equals is called on the option text, which is known to be non-empty here, so a
                // null answer just leaves the button unchecked.
                if (info.join_answer2.equals(info.answer)) {
                    activityChoiceItemHolder.answer2.setChecked(true);
                }
            } else {
                activityChoiceItemHolder.answer2.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(info.join_answer3)) {
                activityChoiceItemHolder.answer3.setVisibility(View.VISIBLE);
                activityChoiceItemHolder.answer3.setText(info.join_answer3);
                if (info.join_answer3.equals(info.answer)) {
                    activityChoiceItemHolder.answer3.setChecked(true);
                }
            } else {
                activityChoiceItemHolder.answer3.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(info.join_answer4)) {
                activityChoiceItemHolder.answer4.setVisibility(View.VISIBLE);
                activityChoiceItemHolder.answer4.setText(info.join_answer4);
                if (info.join_answer4.equals(info.answer)) {
                    activityChoiceItemHolder.answer4.setChecked(true);
                }
            } else {
                activityChoiceItemHolder.answer4.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(info.join_answer5)) {
                activityChoiceItemHolder.answer5.setVisibility(View.VISIBLE);
                activityChoiceItemHolder.answer5.setText(info.join_answer5);
                if (info.join_answer5.equals(info.answer)) {
                    activityChoiceItemHolder.answer5.setChecked(true);
                }
            } else {
                activityChoiceItemHolder.answer5.setVisibility(View.GONE);
            }
            activityChoiceItemHolder.group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The pick is kept, so the row shows it again when it is rebound.
                    RadioButton picked = group.findViewById(checkedId);
                    if (picked != null) {
                        info.answer = picked.getText().toString();
                    }
                }
            });
        } else if (holder instanceof ActivityCompletionItemHolder) {
            ActivityCompletionItemHolder activityCompletionItemHolder = (ActivityCompletionItemHolder) holder;
            // The watcher set for the item this holder showed before is taken off first, so only
            // the user's typing is kept in answer.
            ListEditTextWatcher.attach(activityCompletionItemHolder.input, null);
            activityCompletionItemHolder.title.setText("Q" + info.seqnbr + "：" + info.join_title);
            // type must be set before any fill-in row is bound, or this throws
            // NullPointerException. "Y" shows the stored answer and locks the input; otherwise the
            // answer typed so far shows again when the row is rebound.
            if (type.equals("Y")) {
                // In "Y" mode the box shows join_answer1 rather than the user's answer, and no
                // watcher is attached, so this row never changes the item's answer.
                activityCompletionItemHolder.input.setText(info.join_answer1);
                activityCompletionItemHolder.input.setEnabled(false);
            } else {
                activityCompletionItemHolder.input.setText(info.answer);
                activityCompletionItemHolder.input.setEnabled(true);
                // The watcher is built for this holder, and its callback captures this bind's
                // info, so typing updates the item this holder was last bound to.
                ListEditTextWatcher watcher = new ListEditTextWatcher(holder);
                watcher.setListEditTextChange(new ListEditTextWatcher.ListEditTextChange() {
                    @Override
                    public void onTextChanged(Editable s) {
                        info.answer = s.toString();
                    }
                });
                ListEditTextWatcher.attach(activityCompletionItemHolder.input, watcher);
            }
        }
    }
}
