/*
 * Date and time helpers that format, parse and compare millisecond timestamps and pattern strings.
 * Every method except isOffsetTime builds its own SimpleDateFormat or Calendar per call, so no
 * formatter state is kept between calls. Parsing uses the caller's pattern with Locale.CHINA, and
 * the day and month checks compare formatted strings in the device's default time zone.
 */
package com.gardevik.common;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeUtils {

    /**
     * Parses time with original_pattern and reformats it with format_pattern; "14:05:09" with
     * "HH:mm:ss" and "HH:mm" gives "14:05". Returns "" for null or empty input and for any parse
     * or format failure.
     */
    public static String FormatTime(String time, String original_pattern,
                                    String format_pattern) {
        if (TextUtils.isEmpty(time))
            return "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(original_pattern,
                    Locale.CHINA);

            Date date = formatter.parse(time);
            SimpleDateFormat result_form = new SimpleDateFormat(format_pattern,
                    Locale.CHINA);
            return result_form.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    public static String FormatTime(long time, String format_pattern) {

        SimpleDateFormat result_form = new SimpleDateFormat(format_pattern,
                Locale.CHINA);
        return result_form.format(new Date(time));
    }

    /**
     * Within the same calendar day as the Calendar from CalendarUtils, shows only "HH:mm".
     * Otherwise it shows year, month and day joined by "/" with no zero padding.
     */
    public static String FormatIMTime(long time) {
        String res_time;
        Date date = new Date(time);
        Calendar oldC = Calendar.getInstance(Locale.CHINA);
        oldC.setTime(date);
        Calendar newC = CalendarUtils.getInstance().getNewCalendar();
        if (oldC.get(Calendar.YEAR) == newC.get(Calendar.YEAR)
                && oldC.get(Calendar.MONTH) == newC.get(Calendar.MONTH)
                && oldC.get(Calendar.DAY_OF_MONTH) == newC.get(Calendar.DAY_OF_MONTH)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
            res_time = sdf.format(date);
        } else {
            // Calendar.MONTH counts from 0, so 1 is added to print the usual month number.
            res_time = oldC.get(Calendar.YEAR) + "/"
                    + (oldC.get(Calendar.MONTH) + 1) + "/"
                    + oldC.get(Calendar.DAY_OF_MONTH);
        }
        return res_time;
    }


    /*
    * 判断当前时间是否落在 time 前后 offset 的范围内
    * */
    public static boolean isOffsetTime(long time, int offset, TimeUnit unit) {
        // Both bounds are exclusive: an offset of 30 in SECONDS gives the window time-30000 to
        // time+30000 ms. For a unit with no case, such as HOURS, both bounds stay 0, and the
        // result is false for any current time.
        long startTime = 0;
        long endTime = 0;
        switch (unit) {
            case SECONDS:
                startTime = time - offset * 1000;
                endTime = time + offset * 1000;
                break;
            case MILLISECONDS:
                startTime = time - offset;
                endTime = time + offset;
                break;
            case MINUTES://分钟固定按5分钟来做差
                startTime = time - 300000;
                endTime = time + 300000;
                break;
            default:
                break;
        }
        long curTime = System.currentTimeMillis();
        return startTime < curTime && curTime < endTime;
    }

    /**
     * Throws ParseException when time does not match pattern.
     */
    public static Date getDate(String time, String pattern)
            throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern,
                Locale.CHINA);
        return formatter.parse(time);
    }

    public static String getWeek(String time, String pattern)
            throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern,
                Locale.CHINA);
        Date date = formatter.parse(time);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        String week = null;
        calendar.setTime(date);
        // Maps the day of the week to a short Chinese weekday label; null is returned only if no
        // case matched.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                week = "周日";
                break;
            case Calendar.MONDAY:
                week = "周一";
                break;
            case Calendar.TUESDAY:
                week = "周二";
                break;
            case Calendar.WEDNESDAY:
                week = "周三";
                break;
            case Calendar.THURSDAY:
                week = "周四";
                break;
            case Calendar.FRIDAY:
                week = "周五";
                break;
            case Calendar.SATURDAY:
                week = "周六";
                break;
            default:
                break;
        }
        return week;
    }


    /**
     * Returns the first millisecond of the local day, so a time of 14:35:20.500 becomes
     * 00:00:00.000 of the same date.
     */
    public static long getMinTimeOfDay(long time) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        return calendar.getTimeInMillis();
    }

    /**
     * Returns the last millisecond of the same local day, so 14:35:20.500 becomes 23:59:59.999.
     */
    public static long getMaxTimeOfDay(long time) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, calendar.getActualMaximum(Calendar.MILLISECOND));
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMaximum(Calendar.HOUR_OF_DAY));
        return calendar.getTimeInMillis();
    }

    public static String getMonth(long date) {
        Calendar nowCalendar = Calendar.getInstance(Locale.CHINA);
        nowCalendar.setTimeInMillis(System.currentTimeMillis());
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.setTimeInMillis(date);
        // "yyyy年M月" prints the year and an unpadded month, using the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月");
        return sdf.format(c.getTime());
    }

    public static boolean isToday(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Equal "yyyy-MM-dd" strings mean the same calendar day in the default time zone.
        // isSameDay compares two given timestamps the same way, and isThisMonth compares "yyyy-MM"
        // strings.
        String today = sdf.format(System.currentTimeMillis());
        return today.equals(sdf.format(date));
    }

    public static boolean isSameDay(long newlyDate,long sendDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sdf.format(sendDate);
        return today.equals(sdf.format(newlyDate));
    }

    public static boolean isThisMonth(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        String month = sdf.format(System.currentTimeMillis());
        return month.equals(sdf.format(date));
    }
}
