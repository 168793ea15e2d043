/*
 * Binds a list of meeting bookings into rows and picks one of two row layouts per entry.
 * getAdapterItemViewType returns 1 for virtual bookings and 0 otherwise, and onCreateViewHolder
 * turns that into the new-style or the virtual holder. onBindViewHolder then fills whichever
 * holder it receives, branching on the holder's runtime class. Virtual rows also depend on
 * isZoomLogin. setZoomLogin only stores the flag, so rows already bound keep their old look until
 * they are bound again.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.gardevik.api.db.bean.MeetingDueInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.TimeUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.viewholder.MeetingNewReserveListItemHolder;
import com.gardevik.glodonmain.staff.view.viewholder.MeetingReserveListItemHolder;
import com.gardevik.glodonmain.staff.view.viewholder.MeetingVirtualReserveListItemHolder;

import java.util.List;

public class MeetingReserveListAdapter extends AbsBaseAdapter<List<MeetingDueInfo>, AbsBaseViewHolder> {

    /**
     * Decides how virtual rows look: false shows the password block and status badge, true shows
     * the join button instead. It is read only while binding.
     */
    private boolean isZoomLogin;

    public void setZoomLogin(boolean zoomLogin) {
        isZoomLogin = zoomLogin;
    }
    public MeetingReserveListAdapter(Context context, List<MeetingDueInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @NonNull
    @Override
    public AbsBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType, boolean isItem) {
        // viewType is the value from getAdapterItemViewType: 0 means a non-virtual booking, and
        // any other value gets the virtual layout.
        if (viewType == 0){
            return new MeetingNewReserveListItemHolder(inflater.inflate(R.layout.item_meeting_reserve_list, parent, false), itemClickListener, itemLongClickListener);
        }else {
            return new MeetingVirtualReserveListItemHolder(inflater.inflate(R.layout.item_meeting_virtual_reserve_list, parent, false), itemClickListener, itemLongClickListener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AbsBaseViewHolder holder, int position, boolean isItem) {
        // The booking is handed to the holder first, and then each of its views is overwritten
        // from the same booking.
        MeetingDueInfo meetingDueInfo = data.get(position);
        holder.setData(meetingDueInfo);
        // The branch follows the holder's concrete class. The last else casts without a check, so
        // any holder that is neither of the first two must be a
        // MeetingVirtualReserveListItemHolder.
        if (holder instanceof MeetingReserveListItemHolder){
            MeetingReserveListItemHolder itemHolder = (MeetingReserveListItemHolder) holder;
            // Recycled rows can still carry text and visibility from another booking, so the
            // status text is cleared and the people line hidden before filling.
            itemHolder.meeting_reserve_list_right_status.setText("");
            itemHolder.meeting_reserve_list_right_content_people.setVisibility(View.GONE);
            // If isConfirm is "N", the icon gets the color_E1E1E1 background. Any other value,
            // including null, gets color_FEC364. The icon image is tinted white in both cases.
            if (TextUtils.equals(meetingDueInfo.isConfirm, "N")) {
                DrawableTintUtils.setBackgroundTintList(itemHolder.meeting_reserve_list_left_icon, R.color.color_E1E1E1);
                DrawableTintUtils.setImageTintList(itemHolder.meeting_reserve_list_left_icon, R.drawable.ic_due, R.color.white);
            } else {
                DrawableTintUtils.setBackgroundTintList(itemHolder.meeting_reserve_list_left_icon, R.color.color_FEC364);
                DrawableTintUtils.setImageTintList(itemHolder.meeting_reserve_list_left_icon, R.drawable.ic_due, R.color.white);
            }
            itemHolder.meeting_reserve_list_right_content_title.setText(meetingDueInfo.subject);
            // Produces date, a space, then start and end joined by a dash. For example, startTime
            // "09:00" and endTime "10:30" end in "09:00-10:30".
            itemHolder.meeting_reserve_list_right_content_date.setText(String.format("%s %s-%s", meetingDueInfo.dueDate, meetingDueInfo.startTime, meetingDueInfo.endTime));
            itemHolder.meeting_reserve_list_right_content_site.setText(String.format("%s %s", meetingDueInfo.location, meetingDueInfo.roomName));
            // Each of the seven status letters A through G maps to its own fixed label. A null or
            // empty status hides the label but keeps its space (INVISIBLE). An unknown letter
            // leaves the text blank from the clear above.
            if (TextUtils.equals("C", meetingDueInfo.status)) {
                itemHolder.meeting_reserve_list_right_status.setText("已取消");
            } else if (TextUtils.equals("D", meetingDueInfo.status)) {
                itemHolder.meeting_reserve_list_right_status.setText("已抢占");
            } else if (TextUtils.equals("B", meetingDueInfo.status)) {
                itemHolder.meeting_reserve_list_right_status.setText("已使用");
            } else if (TextUtils.equals("F", meetingDueInfo.status)) {
                itemHolder.meeting_reserve_list_right_status.setText("已释放");
            } else if (TextUtils.equals("A", meetingDueInfo.status)) {
                itemHolder.meeting_reserve_list_right_status.setText("已预订");
            } else if (TextUtils.equals("E", meetingDueInfo.status)) {
                itemHolder.meeting_reserve_list_right_status.setText("已签到");
            } else if (TextUtils.equals("G", meetingDueInfo.status)) {
                itemHolder.meeting_reserve_list_right_status.setText("已签退");
            }else  if (TextUtils.isEmpty(meetingDueInfo.status)){
                itemHolder.meeting_reserve_list_right_status.setVisibility(View.INVISIBLE);
            }
        }else if (holder instanceof MeetingNewReserveListItemHolder){
            MeetingNewReserveListItemHolder itemHolder = (MeetingNewReserveListItemHolder) holder;
            // Visibility is restored first because an earlier binding of this holder may have made
            // the badge INVISIBLE.
            itemHolder.status.setVisibility(View.VISIBLE);
            itemHolder.status.setText("");
            itemHolder.title.setText(meetingDueInfo.subject);
            // Gives the same date and time text as String.format, built by concatenation. A null
            // field appears as the text "null".
            itemHolder.time.setText(meetingDueInfo.dueDate+
                    " "+meetingDueInfo.startTime+"-"+meetingDueInfo.endTime);
            itemHolder.location.setText(meetingDueInfo.location+" "+meetingDueInfo.roomName);
            // Each letter sets both a label and a rounded background. C and D share one
            // background, F and A share another, E and G a third, and B has its own. An empty
            // status hides the badge.
            if (TextUtils.equals("C", meetingDueInfo.status)) {
                itemHolder.status.setText("已取消");
                itemHolder.status.setBackgroundResource(R.drawable.bg_round_rect_color_fe6a6c);
            } else if (TextUtils.equals("D", meetingDueInfo.status)) {
                itemHolder.status.setText("已抢占");
                itemHolder.status.setBackgroundResource(R.drawable.bg_round_rect_color_fe6a6c);
            } else if (TextUtils.equals("B", meetingDueInfo.status)) {
                itemHolder.status.setText("已使用");
                itemHolder.status.setBackgroundResource(R.drawable.bg_round_rect_color_7fdb65);
            } else if (TextUtils.equals("F", meetingDueInfo.status)) {
                itemHolder.status.setText("已释放");
                itemHolder.status.setBackgroundResource(R.drawable.bg_round_rect_color_primary);
            } else if (TextUtils.equals("A", meetingDueInfo.status)) {
                itemHolder.status.setText("已预订");
                itemHolder.status.setBackgroundResource(R.drawable.bg_round_rect_color_primary);
            } else if (TextUtils.equals("E", meetingDueInfo.status)) {
                itemHolder.status.setText("已签到");
                itemHolder.status.setBackgroundResource(R.drawable.bg_round_rect_color_9b9b9b);
            } else if (TextUtils.equals("G", meetingDueInfo.status)) {
                itemHolder.status.setText("已签退");
                itemHolder.status.setBackgroundResource(R.drawable.bg_round_rect_color_9b9b9b);
            }else if (TextUtils.isEmpty(meetingDueInfo.status)){
                itemHolder.status.setVisibility(View.INVISIBLE);
            }
        }else {
            MeetingVirtualReserveListItemHolder itemHolder = (MeetingVirtualReserveListItemHolder) holder;
            itemHolder.status.setVisibility(View.VISIBLE);
            itemHolder.status.setText("");
            // Virtual bookings read meetSubejct and meetStatus, not the subject and status fields
            // used by the other rows.
            itemHolder.title.setText(meetingDueInfo.meetSubejct);
            String time = meetingDueInfo.dueDate;
            time += " ";
            // Start and end arrive as "yyyy-MM-dd HH:mm" values and are cut to "HH:mm". A start
            // ending in 14:00 and an end ending in 15:00 give dueDate followed by " 14:00-15:00".
            time += TimeUtils.FormatTime(meetingDueInfo.startTime, "yyyy-MM-dd HH:mm", "HH:mm");
            time += "-";
            time += TimeUtils.FormatTime(meetingDueInfo.endTime, "yyyy-MM-dd HH:mm", "HH:mm");
            itemHolder.time.setText(time);
            itemHolder.zoomId.setText(meetingDueInfo.meetingId);
            itemHolder.password.setText(meetingDueInfo.descrShort);
            // When isZoomLogin is false, the password block and status badge show and the join
            // button is hidden. When it is true it is the reverse, and the badge is hidden
            // whatever meetStatus holds.
            if (!isZoomLogin){
                itemHolder.password_layout.setVisibility(View.VISIBLE);
                itemHolder.join.setVisibility(View.GONE);
                if (TextUtils.equals("C", meetingDueInfo.meetStatus)) {
                    itemHolder.status.setText("已取消");
                    itemHolder.status.setBackgroundResource(R.drawable.bg_round_rect_color_fe6a6c);
                } else if (TextUtils.equals("D", meetingDueInfo.meetStatus)) {
                    itemHolder.status.setText("已抢占");
                    itemHolder.status.setBackgroundResource(R.drawable.bg_round_rect_color_fe6a6c);
                } else if (TextUtils.equals("B", meetingDueInfo.meetStatus)) {
                    itemHolder.status.setText("已使用");
                    itemHolder.status.setBackgroundResource(R.drawable.bg_round_rect_color_7fdb65);
                } else if (TextUtils.equals("F", meetingDueInfo.meetStatus)) {
                    itemHolder.status.setText("已释放");
                    itemHolder.status.setBackgroundResource(R.drawable.bg_round_rect_color_primary);
                } else if (TextUtils.equals("A", meetingDueInfo.meetStatus)) {
                    itemHolder.status.setText("已预订");
                    itemHolder.status.setBackgroundResource(R.drawable.bg_round_rect_color_primary);
                } else if (TextUtils.equals("E", meetingDueInfo.meetStatus)) {
                    itemHolder.status.setText("已签到");
                    itemHolder.status.setBackgroundResource(R.drawable.bg_round_rect_color_9b9b9b);
                } else if (TextUtils.equals("G", meetingDueInfo.meetStatus)) {
                    itemHolder.status.setText("已签退");
                    itemHolder.status.setBackgroundResource(R.drawable.bg_round_rect_color_9b9b9b);
                }else if (TextUtils.isEmpty(meetingDueInfo.meetStatus)){
                    itemHolder.status.setVisibility(View.INVISIBLE);
                }
            }else {
                itemHolder.password_layout.setVisibility(View.GONE);
                itemHolder.status.setVisibility(View.INVISIBLE);
                itemHolder.join.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The isVirtual flag alone picks the layout: 1 for virtual, 0 for everything else.
        return data.get(position).isVirtual ? 1 : 0;
    }
}
