/*
 * calendar holds the time to open on. The year range and minute list are stored by their setters
 * and only reach the wheels in initPicker, which sets visibility and ranges and then runs
 * applyTime to copy calendar into the wheels. Changes on the year and month wheels recompute the
 * number of days. onSubmit overwrites a copy of calendar with the shown fields. A setTime call
 * before initPicker is only stored; after initPicker it moves the wheels at once.
 */
package com.gardevik.common.widget.PickerView;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.gardevik.common.R;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date/time picker with wheels for the fields its Type names. It opens on the time given by
 * setTime (now by default); submit reports the picked time, with the fields the type does not
 * show taken from that time (the day is 1 for YEAR_MONTH) and seconds at 0. Call initPicker
 * after setting the year range and minute list.
 */
public class TimePickerView extends BasePickerView {

    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date) throws ParseException;
    }

    private final Type type;
    private final NumberPicker year, month, day, hour, min;
    /**
     * Starts at the current time; it stays unchanged by onSubmit and supplies every field the type
     * does not show.
     */
    private final Calendar calendar = Calendar.getInstance();
    private int startYear = 1900;
    private int endYear = 2100;
    private List<Integer> minList;
    private OnTimeSelectListener timeSelectListener;
    /**
     * Stops setTime from writing values into wheels whose ranges are not set yet.
     */
    private boolean initialised;

    public TimePickerView(Context context, Type type) {
        super(context, R.layout.pickerview_time);
        this.type = type;
        year = findViewById(R.id.picker_year);
        month = findViewById(R.id.picker_month);
        day = findViewById(R.id.picker_day);
        hour = findViewById(R.id.picker_hour);
        min = findViewById(R.id.picker_min);
        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Locale.US keeps ASCII digits; 7 becomes "07".
                return String.format(Locale.US, "%02d", value);
            }
        };
        month.setFormatter(twoDigits);
        day.setFormatter(twoDigits);
        hour.setFormatter(twoDigits);
        // Changing the year or month changes the days in the month, e.g. February of a leap year
        // has 29.
        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        year.setOnValueChangedListener(dayRange);
        month.setOnValueChangedListener(dayRange);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        timeSelectListener = listener;
    }

    public void setRangeYear(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    /**
     * The minutes the minute wheel offers, e.g. 0 and 30.
     */
    public void setMinList(List<Integer> minList) {
        this.minList = minList;
    }

    public void setTime(Date date) {
        calendar.setTime(date == null ? new Date() : date);
        if (initialised) {
            applyTime();
        }
    }

    public void initPicker() {
        // HOURS_MINS hides the date wheels; YEAR_MONTH and YEAR_MONTH_DAY hide the time wheels,
        // and YEAR_MONTH also hides the day.
        boolean showDate = type != Type.HOURS_MINS;
        boolean showTime = type == Type.ALL || type == Type.HOURS_MINS;
        year.setVisibility(showDate ? View.VISIBLE : View.GONE);
        month.setVisibility(showDate ? View.VISIBLE : View.GONE);
        day.setVisibility(type == Type.ALL || type == Type.YEAR_MONTH_DAY ? View.VISIBLE : View.GONE);
        hour.setVisibility(showTime ? View.VISIBLE : View.GONE);
        min.setVisibility(showTime ? View.VISIBLE : View.GONE);

        year.setMinValue(startYear);
        // An end year before the start year collapses the range to the start year alone.
        year.setMaxValue(Math.max(startYear, endYear));
        // With wrapping off, a year outside the range given to setValue is clamped to the nearest
        // end.
        year.setWrapSelectorWheel(false);
        month.setMinValue(1);
        month.setMaxValue(12);
        hour.setMinValue(0);
        hour.setMaxValue(23);
        // The old labels are cleared before the range is reset, so the range never runs past a
        // shorter label array.
        min.setDisplayedValues(null);
        min.setMinValue(0);
        // With a list, the minute wheel's values are indexes into it, e.g. [0, 30] gives values
        // 0..1 labelled "00" and "30".
        if (minList != null && !minList.isEmpty()) {
            String[] labels = new String[minList.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = String.format(Locale.US, "%02d", minList.get(i));
            }
            min.setMaxValue(labels.length - 1);
            min.setDisplayedValues(labels);
        } else {
            // Without a list, the wheel's values are the minutes themselves.
            min.setMaxValue(59);
            min.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return String.format(Locale.US, "%02d", value);
                }
            });
        }
        initialised = true;
        applyTime();
    }

    private void applyTime() {
        year.setValue(calendar.get(Calendar.YEAR));
        month.setValue(calendar.get(Calendar.MONTH) + 1);
        // The day range is set for the new month before the day is set, so a day such as 31 fits.
        updateDayRange();
        day.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        hour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        int minute = calendar.get(Calendar.MINUTE);
        if (minList != null && !minList.isEmpty()) {
            // the last offered minute not after the given one, else the first
            int index = 0;
            for (int i = 0; i < minList.size(); i++) {
                if (minList.get(i) <= minute) {
                    index = i;
                }
            }
            min.setValue(index);
        } else {
            min.setValue(minute);
        }
    }

    private void updateDayRange() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // clear() followed by day 1 of the wheel's year and month gives that month's length, e.g.
        // 2023 and month 2 give 28. If the day wheel's current value is above the new maximum,
        // NumberPicker lowers it to fit.
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMinValue(1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onSubmit() {
        // Works on a copy, so repeated submits start from the same base time.
        Calendar picked = (Calendar) calendar.clone();
        if (type != Type.HOURS_MINS) {
            picked.set(Calendar.DAY_OF_MONTH, 1);
            picked.set(Calendar.YEAR, year.getValue());
            picked.set(Calendar.MONTH, month.getValue() - 1);
            // YEAR_MONTH has no day wheel and always reports the 1st.
            picked.set(Calendar.DAY_OF_MONTH, type == Type.YEAR_MONTH ? 1 : day.getValue());
        }
        if (type == Type.ALL || type == Type.HOURS_MINS) {
            picked.set(Calendar.HOUR_OF_DAY, hour.getValue());
            // With a minute list, the wheel value is an index and is turned back into the offered
            // minute.
            picked.set(Calendar.MINUTE, minList != null && !minList.isEmpty() ? minList.get(min.getValue()) : min.getValue());
        }
        picked.set(Calendar.SECOND, 0);
        picked.set(Calendar.MILLISECOND, 0);
        // A ParseException from the listener is caught and printed; other exceptions propagate to
        // the click handler.
        if (timeSelectListener != null) {
            try {
                timeSelectListener.onTimeSelect(picked.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
}
