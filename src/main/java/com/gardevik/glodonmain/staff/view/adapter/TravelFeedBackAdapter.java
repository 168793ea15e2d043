/*
 * Shows travel feedback entries, filling each row's content, time and result views from the
 * comments, begin date and result of the matching TravelFeedbackInfo.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.TravelFeedbackInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.viewholder.TravelFeedbackItemHolder;

import java.util.ArrayList;

public class TravelFeedBackAdapter extends AbsBaseAdapter<ArrayList<TravelFeedbackInfo>, TravelFeedbackItemHolder> {
    public TravelFeedBackAdapter(Context context, ArrayList<TravelFeedbackInfo> travelFeedbackInfos, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, travelFeedbackInfos, itemClickListener, itemLongClickListener);
    }

    @Override
    public TravelFeedbackItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new TravelFeedbackItemHolder(inflater.inflate(R.layout.item_travel_feedback, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(TravelFeedbackItemHolder itemHolder, int position, boolean isItem) {
        TravelFeedbackInfo travelFeedbackInfo = data.get(position);
        // All three text views are written on every bind, so a recycled holder keeps no text from
        // an earlier row.
        itemHolder.setData(travelFeedbackInfo);

        // Values come straight from the getters with no formatting, so the time shows exactly as
        // stored in begin_dt.
        itemHolder.content.setText(travelFeedbackInfo.getComments());
        itemHolder.time.setText(travelFeedbackInfo.getBegin_dt());
        itemHolder.result.setText(travelFeedbackInfo.getGst_result());
    }

}
