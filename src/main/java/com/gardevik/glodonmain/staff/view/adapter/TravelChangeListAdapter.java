/*
 * Lists travel schedules with one action button per row that serves either travel reimbursement or
 * travel change, chosen by the isReimbursement flag. Binding tags each action button with its
 * ScheduleInfo and routes its click to this adapter. onClick reads the tag back and calls the
 * matching method on the hosting activity. The flag therefore must be set before rows are bound
 * and must match the activity passed as context.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.ScheduleInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.activity.MineTravelListActivity;
import com.gardevik.glodonmain.staff.view.activity.TravelChangeListActivity;
import com.gardevik.glodonmain.staff.view.viewholder.MeetingReserveListItemHolder;

import java.util.ArrayList;

public class TravelChangeListAdapter extends AbsBaseAdapter<ArrayList<ScheduleInfo>, MeetingReserveListItemHolder> implements View.OnClickListener {

    /**
     * Switches the button label, the date line (sqrq versus start_time) and the activity method
     * called on click.
     */
    private boolean isReimbursement;

    public TravelChangeListAdapter(Context context, ArrayList<ScheduleInfo> scheduleInfos, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, scheduleInfos, itemClickListener, itemLongClickListener);
    }

    public void setReimbursement(boolean reimbursement) {
        isReimbursement = reimbursement;
    }

    @Override
    public MeetingReserveListItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // No long-click listener is passed to the holder, so long presses on these rows go
        // unhandled here.
        return new MeetingReserveListItemHolder(inflater.inflate(R.layout.item_meeting_reserve_list_layout, parent, false), itemClickListener, null);
    }

    @Override
    public void onBindViewHolder(MeetingReserveListItemHolder itemHolder, int position, boolean isItem) {
        ScheduleInfo scheduleInfo = data.get(position);
        itemHolder.setData(scheduleInfo);

        itemHolder.meeting_reserve_list_right_status.setVisibility(View.GONE);
        itemHolder.meeting_reserve_list_bottom_layout.setVisibility(View.VISIBLE);
        itemHolder.meeting_reserve_list_right_content_site.setVisibility(View.GONE);
        // The adapter itself is the single listener for all action buttons; the tag set below is
        // what tells onClick which schedule was pressed.
        itemHolder.meeting_reserve_list_action.setOnClickListener(this);
        if (isReimbursement) {
            itemHolder.meeting_reserve_list_action.setText(R.string.travel_reimbursement);
            itemHolder.meeting_reserve_list_action.setTag(scheduleInfo);
        } else {
            itemHolder.meeting_reserve_list_action.setText(R.string.title_travel_change);
            itemHolder.meeting_reserve_list_action.setTag(scheduleInfo);
        }
        itemHolder.meeting_reserve_list_left_icon.setBackgroundResource(R.mipmap.ic_travel_change);
        itemHolder.meeting_reserve_list_action.setBackgroundResource(R.drawable.bg_round_rect_color_7fdb65_selector);
        itemHolder.meeting_reserve_list_right_content_title.setText(scheduleInfo.title);
        // A fixed prefix followed by the lsh field on the same line.
        itemHolder.meeting_reserve_list_right_content_date.setText("流水单号：");
        itemHolder.meeting_reserve_list_right_content_date.append(scheduleInfo.lsh);
        if (isReimbursement) {
            itemHolder.meeting_reserve_list_right_content_people.setText(scheduleInfo.sqrq);
        } else {
            itemHolder.meeting_reserve_list_right_content_people.setText(scheduleInfo.start_time);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.meeting_reserve_list_action) {
            ScheduleInfo scheduleInfo = (ScheduleInfo) v.getTag();
            if (scheduleInfo != null) {
                // The context is cast to MineTravelListActivity when the flag is set and to
                // TravelChangeListActivity otherwise, so the adapter must be created by the
                // matching activity.
                if (isReimbursement) {
                    ((MineTravelListActivity) context).travelReimbursement(scheduleInfo);
                } else {
                    ((TravelChangeListActivity) context).travelChange(scheduleInfo);
                }
            }
        }
    }
}
