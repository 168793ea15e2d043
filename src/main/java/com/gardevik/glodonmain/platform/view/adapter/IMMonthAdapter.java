/*
 * Shows one row per month, each holding a seven-column calendar grid of IMDayAdapter cells. On a
 * month's first bind, the day list is built backwards from today (for the current month) or from
 * the month's last day. It stops at the month's first day or at the day of endTime, whichever
 * comes first. Blank DayInfo entries are then added at the front so that the earliest day falls in
 * its weekday column. The list and adapter are cached on the MonthInfo, so setEndTime and setGroup
 * must be called before a month is first bound.
 */
package com.gardevik.glodonmain.platform.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.gardevik.api.db.bean.DayInfo;
import com.gardevik.api.db.bean.MonthInfo;
import com.gardevik.common.TimeUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.view.viewholder.IMMonthItemHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class IMMonthAdapter extends AbsBaseAdapter<ArrayList<MonthInfo>, IMMonthItemHolder> {

    //结束时间
    private long endTime;
    private boolean isGroup;

    public IMMonthAdapter(Context context, ArrayList<MonthInfo> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    @Override
    public IMMonthItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new IMMonthItemHolder(inflater.inflate(R.layout.item_im_month, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(IMMonthItemHolder holder, int position, boolean isItem) {
        MonthInfo info = data.get(position);
        holder.setData(info);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(info.getTime());
        holder.month.setText(TimeUtils.getMonth(info.getTime()));
        if (info.getAdatper() == null) {
            info.setDayData(new ArrayList<DayInfo>());
            IMDayAdapter adapter = new IMDayAdapter(context, info.getDayData(), itemClickListener, itemLongClickListener);
            adapter.setGroup(isGroup);
            info.setAdatper(adapter);
            // Starting from now keeps days after today out of the current month.
            if (TimeUtils.isThisMonth(info.getTime())) {
                //获取当前时间
                calendar.setTimeInMillis(System.currentTimeMillis());
            } else {
                //获取当月最后一天
                calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            // The starting month is recorded so the loop can stop when stepping back crosses into
            // the previous month.
            int month = calendar.get(Calendar.MONTH);
            do {
                DayInfo day = new DayInfo();
                day.setTime(calendar.getTimeInMillis());
                day.setToday(TimeUtils.isToday(calendar.getTimeInMillis()));
                // Only today's cell starts selected.
                day.setSelect(day.isToday());
                day.setId(info.getId());
                // Inserting at index 0 while walking backwards leaves the list in ascending date
                // order.
                info.getDayData().add(0, day);
                //当前日期等于开始时间
                if (TimeUtils.isSameDay(endTime, calendar.getTimeInMillis())) {
                    // Both exits leave the calendar one day before the earliest day added, which
                    // the add of 1 after the loop undoes.
                    calendar.add(Calendar.DATE, -1);
                    break;
                }
                calendar.add(Calendar.DATE, -1);
                //如果不是当月
                if (month != calendar.get(Calendar.MONTH)) {
                    break;
                }
            } while (true);
            // For example, if endTime falls on the 10th, the loop adds the 10th, steps to the 9th
            // and breaks. Adding 1 returns to the 10th, the first day shown.
            calendar.add(Calendar.DATE, 1);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so week - 1 blanks are added.
            // A first day on Wednesday (4) gets 3 blanks and lands in the fourth column.
            int week = calendar.get(Calendar.DAY_OF_WEEK);
            //添加空格
            for (int i = 1; i < week; i++) {
                DayInfo day = new DayInfo();
                info.getDayData().add(0, day);
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 7, GridLayoutManager.VERTICAL, false);
            holder.mRecyclerView.setLayoutManager(gridLayoutManager);
            holder.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            holder.mRecyclerView.setAdapter(adapter);

        } else {
            IMDayAdapter adapter = (IMDayAdapter) info.getAdatper();
            if (holder.mRecyclerView.getLayoutManager() == null) {
                holder.mRecyclerView.setLayoutManager(new GridLayoutManager(context, 7, 1, false));
                holder.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            }
            // The adapter is set only when it differs, which avoids resetting a row that already
            // shows this month.
            if (holder.mRecyclerView.getAdapter() != adapter) {
                holder.mRecyclerView.setAdapter(adapter);
            }
            // Refreshes the reused day cells, for example after their selection changed.
            adapter.notifyDataSetChanged();
        }

    }


}
