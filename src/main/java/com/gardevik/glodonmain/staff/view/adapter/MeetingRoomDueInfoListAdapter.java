/*
 * Lists the bookings of a meeting room, each row with an optional action button whose label and
 * color come from the booking's "Y" flags. setRecommend switches between two modes. Recommend mode
 * shows FREE or SEIZE suggestions and hides the action bar. The normal mode offers sign-in,
 * sign-off, seize or unattended-seize actions. The adapter is the click listener of every action
 * button: onBindViewHolder stores the booking as the button's tag, and onClick reads it back and
 * calls into the hosting MeetingRoomDueInfoListActivity.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.gardevik.api.db.bean.MeetingDueInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.activity.MeetingRoomDueInfoListActivity;
import com.gardevik.glodonmain.staff.view.activity.MeetingUnmannedActivity;
import com.gardevik.glodonmain.staff.view.viewholder.MeetingReserveListItemHolder;

import java.util.List;

public class MeetingRoomDueInfoListAdapter extends AbsBaseAdapter<List<MeetingDueInfo>, MeetingReserveListItemHolder> implements View.OnClickListener {
    /**
     * Read only in onBindViewHolder, so a change reaches each row the next time it is bound.
     */
    private boolean isRecommend;

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }
    public MeetingRoomDueInfoListAdapter(Context context, List<MeetingDueInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }


    @Override
    public MeetingReserveListItemHolder getViewHolder(View convertView) {
        return null;
    }

    @Override
    public MeetingReserveListItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType, boolean isItem) {
        // Passes null for the long-click listener, so these rows respond to item clicks only.
        return new MeetingReserveListItemHolder(inflater.inflate(R.layout.item_meeting_reserve_list_layout, parent, false), itemClickListener, null);
    }

    @Override
    public void onBindViewHolder(@NonNull MeetingReserveListItemHolder holder, int position, boolean isItem) {
        MeetingDueInfo meetingDueInfo = data.get(position);
        holder.setData(meetingDueInfo);
        // A recycled holder keeps the state of its last booking. The status is hidden, the action
        // bar shown and enabled, and both texts cleared before the branches below decide.
        holder.meeting_reserve_list_right_status.setVisibility(View.GONE);
        holder.meeting_reserve_list_bottom_layout.setVisibility(View.VISIBLE);
        holder.meeting_reserve_list_action.setEnabled(true);
        holder.meeting_reserve_list_right_status.setText("");
        holder.meeting_reserve_list_action.setText("");
        // One listener is shared by all rows. The tag is rewritten on every bind, so it always
        // holds the booking now shown in that row.
        holder.meeting_reserve_list_action.setOnClickListener(this);
        holder.meeting_reserve_list_action.setTag(meetingDueInfo);
        // If isConfirm is "N", the icon background is color_E1E1E1. Any other value, null
        // included, gives color_FEC364, with a white icon image either way.
        if (TextUtils.equals(meetingDueInfo.isConfirm, "N")) {
            DrawableTintUtils.setBackgroundTintList(holder.meeting_reserve_list_left_icon, R.color.color_E1E1E1);
            DrawableTintUtils.setImageTintList(holder.meeting_reserve_list_left_icon, R.drawable.ic_due, R.color.white);
        } else {
            DrawableTintUtils.setBackgroundTintList(holder.meeting_reserve_list_left_icon, R.color.color_FEC364);
            DrawableTintUtils.setImageTintList(holder.meeting_reserve_list_left_icon, R.drawable.ic_due, R.color.white);
        }
        holder.meeting_reserve_list_right_content_title.setText(meetingDueInfo.subject);
        holder.meeting_reserve_list_right_content_people.setText("预订人:" + meetingDueInfo.dueName);
        holder.meeting_reserve_list_right_content_site.setText("会议地址：" + meetingDueInfo.roomName);
        // Built once here and used only by the recommend branch.
        String time = meetingDueInfo.dueDate + " " + meetingDueInfo.startTime + "-" + meetingDueInfo.endTime;
        if (isRecommend) {
            holder.meeting_reserve_list_bottom_layout.setVisibility(View.GONE);
            holder.meeting_reserve_list_right_status.setVisibility(View.VISIBLE);
            holder.meeting_reserve_list_right_content_site.setVisibility(View.VISIBLE);
            // FREE replaces the title and booker set above with placeholder text and prefixes the
            // time with a label. SEIZE shows the plain time range. Any other type hides the status
            // badge.
            if ("FREE".equals(meetingDueInfo.recommend_type)) {
                holder.meeting_reserve_list_right_status.setText("空闲");
                holder.meeting_reserve_list_right_content_date.setText("可预订时间：");
                holder.meeting_reserve_list_right_content_date.append(time);
                holder.meeting_reserve_list_right_content_title.setText("无会议主题");
                holder.meeting_reserve_list_right_content_people.setText("预订人：无");
            } else if ("SEIZE".equals(meetingDueInfo.recommend_type)) {
                holder.meeting_reserve_list_right_status.setText("可抢占");
                holder.meeting_reserve_list_right_content_date.setText(time);
            } else {
                holder.meeting_reserve_list_right_status.setVisibility(View.GONE);
            }
        } else {
            // A signed or seized booking starts with a disabled, hidden action on color_E4E4E4. A
            // signed booking then re-enables it for the first of canSignOff, canSeize and
            // can_nobody_seize that is "Y". For example, is_sign "Y", canSignOff "N" and canSeize
            // "Y" show the seize label on color_7FDB65.
            if (TextUtils.equals(meetingDueInfo.is_sign, "Y") || TextUtils.equals(meetingDueInfo.isSeize, "Y")) {
                holder.meeting_reserve_list_action.setEnabled(false);
                holder.meeting_reserve_list_bottom_layout.setVisibility(View.GONE);
                holder.meeting_reserve_list_action.setBackgroundResource(R.color.color_E4E4E4);
                if (TextUtils.equals(meetingDueInfo.is_sign, "Y")) {
                    holder.meeting_reserve_list_right_status.setVisibility(View.VISIBLE);
                    holder.meeting_reserve_list_right_status.setText("已签到");
                    if (TextUtils.equals(meetingDueInfo.canSignOff, "Y")) {
                        holder.meeting_reserve_list_action.setEnabled(true);
                        holder.meeting_reserve_list_bottom_layout.setVisibility(View.VISIBLE);
                        holder.meeting_reserve_list_action.setText("签退");
                        holder.meeting_reserve_list_action.setBackgroundResource(R.color.color_FE4848);
                    } else if (TextUtils.equals(meetingDueInfo.canSeize, "Y")) {
                        holder.meeting_reserve_list_action.setEnabled(true);
                        holder.meeting_reserve_list_bottom_layout.setVisibility(View.VISIBLE);
                        holder.meeting_reserve_list_action.setText("抢占");
                        holder.meeting_reserve_list_action.setBackgroundResource(R.color.color_7FDB65);
                    } else if (TextUtils.equals(meetingDueInfo.can_nobody_seize, "Y")) {
                        holder.meeting_reserve_list_action.setEnabled(true);
                        holder.meeting_reserve_list_bottom_layout.setVisibility(View.VISIBLE);
                        holder.meeting_reserve_list_action.setText("无人抢占");
                        holder.meeting_reserve_list_action.setBackgroundResource(R.color.color_7FDB65);
                    }
                } else if (TextUtils.equals(meetingDueInfo.isSeize, "Y")){
                    holder.meeting_reserve_list_right_status.setVisibility(View.VISIBLE);
                    holder.meeting_reserve_list_right_status.setText("已抢占");
                    holder.meeting_reserve_list_bottom_layout.setVisibility(View.GONE);
                }
            } else {
                // For an open booking, the first "Y" among canSeize, canSign and can_nobody_seize
                // picks the label and color. If none is "Y", the bar is hidden. The button stays
                // enabled from the reset above.
                if (TextUtils.equals(meetingDueInfo.canSeize, "Y")) {
                    holder.meeting_reserve_list_action.setText("抢占");
                    holder.meeting_reserve_list_action.setBackgroundResource(R.color.color_7FDB65);
                } else if (TextUtils.equals(meetingDueInfo.canSign, "Y")) {
                    holder.meeting_reserve_list_action.setText("签到");
                    holder.meeting_reserve_list_action.setBackgroundResource(R.color.color_98D8FF);
                } else if (TextUtils.equals(meetingDueInfo.can_nobody_seize, "Y")) {
                    holder.meeting_reserve_list_action.setText("无人抢占");
                    holder.meeting_reserve_list_action.setBackgroundResource(R.color.color_7FDB65);
                } else {
                    holder.meeting_reserve_list_bottom_layout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getAdapterItemCount() {
        // One row per entry of the list.
        return data.size();
    }

    @Override
    public void onClick(View v) {
        // The id check keeps clicks from other views that might use this listener from being
        // treated as action presses.
        if (v.getId() == R.id.meeting_reserve_list_action) {
            MeetingDueInfo item = (MeetingDueInfo) v.getTag();
            if (item != null) {
                // A signed-in booking that can sign off signs off first, matching its label. Otherwise
                // flags are tested in this order and only the first "Y" acts. Sign-in and sign-off
                // both call dueSign. The context must be a MeetingRoomDueInfoListActivity, or the
                // cast throws ClassCastException.
                if (TextUtils.equals(item.is_sign, "Y") && TextUtils.equals(item.canSignOff, "Y")) {
                    ((MeetingRoomDueInfoListActivity) context).dueSign(item);
                } else if (TextUtils.equals(item.canSeize, "Y")) {
                    ((MeetingRoomDueInfoListActivity) context).dueSeize(item.dueId);
                } else if (TextUtils.equals(item.canSign, "Y")){
                    ((MeetingRoomDueInfoListActivity) context).dueSign(item);
                } else if (TextUtils.equals(item.canSignOff, "Y")) {
                    ((MeetingRoomDueInfoListActivity) context).dueSign(item);
                } else if (TextUtils.equals(item.can_nobody_seize, "Y")){
                    // Passes the booking's dueId under "meeting_due_id". Request code 1 lets the
                    // activity tell this result apart in onActivityResult.
                    Intent intent = new Intent(context, MeetingUnmannedActivity.class);
                    intent.putExtra("meeting_due_id",item.dueId);
                    ((MeetingRoomDueInfoListActivity) context).startActivityForResult(intent,1);
                }
            }
        }
    }
}
