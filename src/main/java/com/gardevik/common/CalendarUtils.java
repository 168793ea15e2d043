/*
 * Shared singleton that reads fields from fresh Locale.CHINA calendars, builds seven-day rows
 * spanning a range of months around today with per-day status flags, and finds the date of a given
 * weekday within a Monday-to-Sunday week, formatting dates as yyyy-MM-dd through one
 * SimpleDateFormat.
 */
package com.gardevik.common;

import com.gardevik.common.entity.CalendarInfo;
import com.gardevik.common.entity.CalendarInfo.DateInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CalendarUtils {
    private SimpleDateFormat sdf;
    private static volatile CalendarUtils instance;
    private CalendarUtils(){
        sdf = new SimpleDateFormat("yyyy-MM-dd");
    }

    public static CalendarUtils getInstance() {
        if (null == instance) {
            synchronized (CalendarUtils.class) {
                if (null == instance) {
                    instance = new CalendarUtils();
                }
            }
        }

        return instance;
    }

    /**
     * Each call returns a new Calendar set to now, so callers can move it without affecting other
     * calls.
     */
    public Calendar getNewCalendar(){
        return Calendar.getInstance(Locale.CHINA);
    }

    public int get(int type){
        return getNewCalendar().get(type);
    }

    /**
     * @Description 获取时间信息
     * @param lastMonthCount 向前几个月
     * @param nextMonthCount 向后几个月
     * @return java.util.ArrayList<com.gardevik.common.entity.CalendarInfo>
     **/
    public ArrayList<CalendarInfo> getWeekInfo(int lastMonthCount, int nextMonthCount) {
        // Both counts are added to the current month as given, so a negative lastMonthCount sets
        // the start that many months back.
        DateInfo today = getDateInfo(getNewCalendar());
        Calendar mCalendar = getNewCalendar();
        mCalendar.add(Calendar.MONTH, lastMonthCount);
        DateInfo minday = getDateInfo(mCalendar);

        Calendar mMaxCalendar = getNewCalendar();
        mMaxCalendar.add(Calendar.MONTH, nextMonthCount);
        DateInfo maxday = getDateInfo(mMaxCalendar);

        Calendar temp = getNewCalendar();
        temp.add(Calendar.MONTH, lastMonthCount);
        // 移到所在周的第一天（Sunday）
        int i = temp.getActualMinimum(Calendar.DAY_OF_WEEK) - temp.get(Calendar.DAY_OF_WEEK);
        // getActualMinimum(DAY_OF_WEEK) is 1 (Sunday), so on a Wednesday (4) i is -3 and the start
        // moves back three days.
        temp.add(Calendar.DATE, i);
        boolean hasToMax = false;
        ArrayList<CalendarInfo> list = new ArrayList<>();
        // Each pass emits one row of seven consecutive days; rows keep coming until the row
        // containing maxday is finished, so the last row can run past maxday.
        do {
            CalendarInfo info = new CalendarInfo();
            int k = 1;
            // The loop ends once the week holding maxday has been emitted.
            do {
                DateInfo now = getDateInfo(temp);
                if (now.year == maxday.year && now.month == maxday.month && now.day == maxday.day) {
                    hasToMax = true;
                }
                now.isToday = false;
                // Branches are tried in order and the first match sets the flags; a day matching
                // none keeps the getDateInfo defaults, isActivity true and isPass false.
                if (minday.isBefore(now)) {
                    now.isPass = true;
                    now.isActivity=false;
                } else if (minday.equals(now)) {
                    now.isPass = true;
                    now.isActivity=true;
                }else if(today.isBefore(now)){
                    now.isPass = true;
                    now.isActivity=true;
                } else if (today.equals(now)) {
                    now.isToday = true;
                    now.isPass = false;
                    now.isActivity=true;
                    // isSelected is set to true only on today's date.
                    now.isSelected = true;
                } else if(!today.isBefore(now)&&maxday.isBefore(now)){
                    now.isPass = false;
                    now.isActivity=true;
                }else if(maxday.equals(now)){
                    now.isPass = false;
                    now.isActivity=true;
                }else if(!maxday.isBefore(now)){
                    now.isPass = false;
                    now.isActivity=false;
                }
                info.datas.add(now);
                temp.add(Calendar.DATE, 1);
                k++;
            } while (k != 8);
            list.add(info);
        } while (!hasToMax);
        return list;
    }

    public DateInfo getDateInfo(Calendar mCalendar) {
        DateInfo dateInfo = new DateInfo();
        dateInfo.year = mCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January (0) is stored as 1; week keeps Calendar's
        // 1-for-Sunday numbering.
        dateInfo.month = mCalendar.get(Calendar.MONTH) + 1;
        dateInfo.day = mCalendar.get(Calendar.DATE);
        dateInfo.week = mCalendar.get(Calendar.DAY_OF_WEEK);
        dateInfo.isActivity = true;
        dateInfo.isPass = false;
        dateInfo.isToday = false;
        return dateInfo;
    }

    /**
     * @Description 获取当前星期x的日期
     * @param day_of_week 当前星期x
     * @return java.lang.String
     **/
    public String getDateOfThisWeek(int day_of_week){
        // Maps Sunday to 7 for the target and 8 for today so weeks run Monday to Sunday; on a
        // Wednesday (4), day_of_week 2 gives -4+1+1 = -2, the Monday before, and day_of_week 1
        // gives -4+7+1 = 4, the coming Sunday.
        Calendar c = getNewCalendar();

        int i = day_of_week - 1;
        int weekDay = c.get(Calendar.DAY_OF_WEEK);
        if(i==0){
            i=7;
        }
        if(weekDay==Calendar.SUNDAY){
            weekDay=8;
        }
        int day = -weekDay + i+1;
        c.add(Calendar.DATE,day);
        return sdf.format(c.getTime());
    }

    /**
     * Same arithmetic as getDateOfThisWeek, but it moves the caller's calendar in place, so that
     * Calendar is left on the returned date.
     */
    public String getDateOfWeek(Calendar c,int day_of_week){
        int i = day_of_week - 1;
        int weekDay = c.get(Calendar.DAY_OF_WEEK);
        if(i==0){
            i=7;
        }
        if(weekDay==Calendar.SUNDAY){
            weekDay=8;
        }
        int day = -weekDay + i+1;
        c.add(Calendar.DATE,day);
        return sdf.format(c.getTime());
    }

    public String getDate(Calendar c){
        return sdf.format(c.getTime());
    }

    /**
     * Writes a separator and the date as year-month-day with a 1-based month to standard output.
     */
    private void Print(Calendar mCalendar) {
        System.out.println("------------分割线-----------");
        System.out.println(mCalendar.get(Calendar.YEAR) + "-" + (mCalendar.get(Calendar.MONTH) + 1) + "-" + mCalendar.get(Calendar.DATE));
    }
}
