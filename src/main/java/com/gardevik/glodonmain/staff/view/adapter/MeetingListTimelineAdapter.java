/*
 * Draws a vertical timeline of meeting time slots, one row per MeetingReserveItem, highlighting
 * reserved slots and showing title, booker and phone for reserved items that are not children.
 * Each row has an upper and a lower strip. The lower strip reflects the row's own reservation,
 * while the upper strip takes the color of the previous row's reservation, so consecutive reserved
 * slots join into one colored block. Reserved rows grow to fit their details while free rows keep
 * a fixed height, and the left line is resized to match.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.gardevik.api.db.bean.MeetingPoJo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.view.viewholder.MeetingListTimelineItemHolder;

import java.util.List;

public class MeetingListTimelineAdapter extends AbsBaseAdapter<List<MeetingPoJo.MeetingReserveItem>, MeetingListTimelineItemHolder> {

    public MeetingListTimelineAdapter(Context context, List<MeetingPoJo.MeetingReserveItem> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    @Override
    public MeetingListTimelineItemHolder getViewHolder(View view) {
        return null;
    }

    @Override
    public MeetingListTimelineItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new MeetingListTimelineItemHolder(inflater.inflate(R.layout.item_meeting_list_timeline_layout, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(MeetingListTimelineItemHolder holder, int position, boolean isView) {
        MeetingPoJo.MeetingReserveItem item = data.get(position);
        holder.setData(item);

        // Holders are recycled, so every view the branches below may change is first reset to the
        // free-slot look; without this a free row could keep an earlier reserved row's text or
        // colors.
        holder.meeting_shaft_content_title.setText(null);
        holder.meeting_shaft_content_reserve_people.setText(null);
        holder.meeting_shaft_content_reserve_phone.setText(null);
        holder.meeting_shaft_content_ic.setVisibility(View.GONE);
        holder.meeting_shaft_content_info.setVisibility(View.GONE);
        DrawableTintUtils.setBackgroundTintList(holder.meeting_shaft_mark, R.color.color_E4E4E4);
        holder.meeting_shaft_content_down.setBackgroundResource(R.color.color_F0F0F0);
        holder.meeting_shaft_content_up.setBackgroundResource(R.color.color_F0F0F0);

        boolean reserveUp = false;

        // The first row has no predecessor, so its upper strip always stays in the free color.
        if (position>0){
            MeetingPoJo.MeetingReserveItem reserveUpItem = data.get(position - 1);
            reserveUp = reserveUpItem.isReserve();
        }

        holder.meeting_shaft_time.setText(item.getTime());

        RelativeLayout.LayoutParams downTimeParams = (RelativeLayout.LayoutParams) holder.meeting_shaft_content_down.getLayoutParams();

        if (item.isReserve()){
            // Child items still get the reserved colors and size below, but no icon, title, booker
            // or phone.
            if (!item.isChild()) {
                holder.meeting_shaft_content_ic.setVisibility(View.VISIBLE);
                holder.meeting_shaft_content_info.setVisibility(View.VISIBLE);

                holder.meeting_shaft_content_title.setText("主题：" + item.getTitle());
                holder.meeting_shaft_content_reserve_people.setText("预订人：" + item.getReserve_person());

                // The label prefix is six characters long, so black covers 0 to 6 and the phone
                // color covers 6 to 6 plus the phone length; with an 11-digit phone the second
                // span is 6 to 17.
                Spannable apSpan = new SpannableString("预订人电话：" + item.getReserve_phone());
                apSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.black)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A null or empty phone gets no second span, which also keeps the end index inside
                // the text; a null phone still appears after the label as the text null.
                if (!TextUtils.isEmpty(item.getReserve_phone())) {
                    apSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)), 6, item.getReserve_phone().length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.meeting_shaft_content_reserve_phone.setText(apSpan);
            }

            DrawableTintUtils.setBackgroundTintList(holder.meeting_shaft_mark, R.color.colorPrimary);
            holder.meeting_shaft_content_down.setBackgroundResource(R.color.color_DBF1FF);

            // Reserved rows wrap their content with a dp70 minimum so the details fit, and the
            // left line is set to dp62_5 long.
            downTimeParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            holder.meeting_shaft_content_down.setMinimumHeight((int) context.getResources().getDimension(R.dimen.dp70));

            holder.meeting_shaft_left_line.setLayoutParams(new LinearLayout.LayoutParams((int)context.getResources().getDimension(R.dimen.dp1), (int)context.getResources().getDimension(R.dimen.dp62_5)));
        }else{
            holder.meeting_shaft_content_ic.setVisibility(View.GONE);
            holder.meeting_shaft_content_info.setVisibility(View.GONE);
            DrawableTintUtils.setBackgroundTintList(holder.meeting_shaft_mark, R.color.color_E4E4E4);
            holder.meeting_shaft_content_down.setBackgroundResource(R.color.color_F0F0F0);
            // Free rows use a fixed dp53 lower strip and a dp45_5 left line.
            downTimeParams.height = (int) context.getResources().getDimension(R.dimen.dp53);
            holder.meeting_shaft_left_line.setLayoutParams(new LinearLayout.LayoutParams((int)context.getResources().getDimension(R.dimen.dp1), (int)context.getResources().getDimension(R.dimen.dp45_5)));
        }

        // The params object was changed in place above; setting it back is what makes the new
        // height take effect.
        holder.meeting_shaft_content_down.setLayoutParams(downTimeParams);

        // Colored only when the slot above is reserved, which joins this row visually to the
        // booking before it.
        if (reserveUp){
            holder.meeting_shaft_content_up.setBackgroundResource(R.color.color_DBF1FF);
        }else{
            holder.meeting_shaft_content_up.setBackgroundResource(R.color.color_F0F0F0);
        }
    }

    @Override
    public int getAdapterItemCount() {
        return data.size();
    }
}
