/*
 * Binds one day cell for each DayInfo in a calendar grid of chat history. For each real day it
 * looks up a message for that chat and day, through GroupMessageDao or User2MessageDao as isGroup
 * selects, and stores the result on the DayInfo. Whether that message exists decides the cell's
 * text colour, its enabled state and the bean's enable flag. The today and selected flags then
 * choose the background and the label under the number. Cells whose time is 0 show nothing.
 */
package com.gardevik.glodonmain.platform.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.api.db.bean.DayInfo;
import com.gardevik.api.db.dao.GroupMessageDao;
import com.gardevik.api.db.dao.User2MessageDao;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.TimeUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.view.viewholder.IMDayItemHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class IMDayAdapter extends AbsBaseAdapter<ArrayList<DayInfo>, IMDayItemHolder> {

    /**
     * Chooses which message table the day lookup reads; it stays false until setGroup is called,
     * so the one-to-one table is used by default.
     */
    private boolean isGroup;

    public IMDayAdapter(Context context, ArrayList<DayInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    @Override
    public IMDayItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isHead) {
        return new IMDayItemHolder(
                inflater.inflate(R.layout.item_im_day, parent, false), itemClickListener,
                itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(final IMDayItemHolder holder, int position, boolean isItem) {
        DayInfo bean = data.get(position);
        holder.setData(bean);
        // A zero time is the only marker of a filler cell: such cells skip the lookup and are made
        // INVISIBLE rather than GONE, so they still take up their grid slot.
        if(bean.getTime() != 0){
            // 有效日期
            holder.day_layout.setVisibility(View.VISIBLE);
            // Used only to read DAY_OF_MONTH, so which day a timestamp falls on follows the
            // default time zone.
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.setTimeInMillis(bean.getTime());
            // These bounds from TimeUtils are the range handed to the lookup for this cell's day.
            long starTime = TimeUtils.getMinTimeOfDay(bean.getTime());
            long endTime = TimeUtils.getMaxTimeOfDay(bean.getTime());
            if(isGroup){
                // The lookup runs on every bind and replaces any earlier messageBean; the owner
                // argument is the stored "user_name" value.
                bean.setMessageBean(GroupMessageDao.queryRangMessageTop(bean.getId(), AppInfoUtils.getInstance().getString("user_name"), starTime, endTime));
            }else {
                bean.setMessageBean(User2MessageDao.queryRangMessageTop(bean.getId(), AppInfoUtils.getInstance().getString("user_name"), starTime, endTime));
            }
            // 判断当前日期是否有消息数据
            if(bean.getMessageBean() != null){
                // The view's enabled state and the bean's enable flag are set together, so both
                // say whether the day has a message.
                holder.day.setTextColor(context.getResources().getColor(R.color.color_333333));
                holder.day_layout.setEnabled(true);
                bean.setEnable(true);
            }else {
                holder.day.setTextColor(context.getResources().getColor(R.color.color_CCCCCC));
                holder.day_layout.setEnabled(false);
                bean.setEnable(false);
            }
            // Shows only the day of month, for example "7" for any time on the 7th.
            holder.day.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            // The four branches cover every mix of isToday and isSelect; only the
            // today-and-selected branch forces dark day text, overriding the grey set above for a
            // day without messages.
            if(bean.isToday() && bean.isSelect()){
                // 当前日期且点击
                holder.day.setBackgroundResource(R.drawable.bg_im_day_press);
                holder.day.setTextColor(context.getResources().getColor(R.color.color_333333));
                holder.ex.setText(R.string.today);
                holder.ex.setTextColor(context.getResources().getColor(R.color.color_333333));
                holder.ex.setVisibility(View.VISIBLE);
            } else if(bean.isToday() && !bean.isSelect()){
                // 当前日期且未点击
                holder.day.setBackgroundResource(R.drawable.bg_im_day_selector);
                holder.ex.setText(R.string.today);
                holder.ex.setTextColor(context.getResources().getColor(R.color.color_CCCCCC));
                holder.ex.setVisibility(View.VISIBLE);
            } else if(!bean.isToday() && bean.isSelect()){
                // 其他日期且点击
                holder.day.setBackgroundResource(R.drawable.bg_im_day_press);
                // INVISIBLE keeps the label's space, so selected and unselected cells stay the
                // same height.
                holder.ex.setVisibility(View.INVISIBLE);
            } else {
                // 其他日期且未点击
                holder.day.setBackgroundResource(R.drawable.bg_im_day_selector);
                holder.ex.setVisibility(View.INVISIBLE);
            }

        } else {
            // list添加的显示空日期
            holder.day_layout.setVisibility(View.INVISIBLE);
        }
    }
}
