/*
 * Shows a list of calendar weeks as swipeable pager pages, one page per CalendarInfo, each with
 * seven day columns from Sunday to Saturday. instantiateItem inflates a page, resets each column
 * to a neutral look, then fills a column from each DateInfo whose week value matches it. Click
 * handling is left to the listener passed in: every column gets the same listener and carries its
 * DateInfo and page index as view tags. notifyDataSetChanged and getItemPosition share a counter
 * so that a data change makes the pager drop and rebuild every live page rather than keep stale
 * views.
 */
package com.gardevik.glodonmain.platform.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;

import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.entity.CalendarInfo;
import com.gardevik.glodonmain.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;

public class CalendarAdapter extends PagerAdapter {

    /**
     * The caller's list itself, not a copy, so the caller can change it and then call
     * notifyDataSetChanged to update the pages.
     */
    private ArrayList<CalendarInfo> data;
    private LayoutInflater inflater;
    private Context context;
    /**
     * One listener shared by all seven columns on every page; it tells columns apart through the
     * tag_data and tag_position tags set in instantiateItem.
     */
    private View.OnClickListener onClickListener;

    /**
     * Zero except while notifyDataSetChanged runs; a positive value makes getItemPosition report
     * pages as removed.
     */
    private int mChildCount = 0;

    /**
     * The inflater is taken from the context once here, so every page is inflated with the same
     * theme.
     */
    public CalendarAdapter(Context context, ArrayList<CalendarInfo> data, View.OnClickListener onClickListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.onClickListener = onClickListener;
    }

    @Override
    public void notifyDataSetChanged() {
        // The counter must be set before calling super, because super makes the ViewPager run its
        // data-changed pass at once, and that pass calls getItemPosition for each live page.
        mChildCount = Integer.MAX_VALUE;
        super.notifyDataSetChanged();
        // Resets whatever the pass left, e.g. with three live pages the counter stands at
        // Integer.MAX_VALUE minus 3 and drops straight back to zero here.
        mChildCount = 0;
    }

    /**
     * The pager calls this once per page it still holds during a data-changed pass. Every call
     * made during that pass gets POSITION_NONE, whatever the item count; calls outside it fall
     * through to the default answer.
     */
    @Override
    public int getItemPosition(Object object) {
        // After a data change, report every existing page as gone so the pager rebuilds it
        if (mChildCount > 0) {
            // The counter is not tied to the item count, so it covers every live page and is
            // cleared once the pass ends.
            mChildCount--;
            return POSITION_NONE;
        }
        // PagerAdapter's default is POSITION_UNCHANGED, so outside a data change the pager keeps
        // its existing pages.
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        // An empty list gives zero pages, so instantiateItem is never called; each index from 0 to
        // size minus 1 maps to one CalendarInfo.
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the page key, so matching a view to its
        // key is a plain identity check.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast is valid because the key handed back by instantiateItem is the inflated page
        // view.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false so inflate returns the page view itself with layout params from
        // the container; the view is attached by addView at the end, once it is fully filled in.
        View view = inflater.inflate(R.layout.calendar_item, container, false);
        // The pager only asks for positions below getCount, so this lookup stays inside the list.
        CalendarInfo calendarInfo = data.get(position);
        LinkedList<CalendarInfo.DateInfo> dateInfos = calendarInfo.datas;
        // A fresh holder per page, used only to keep the looked-up views within this call; it is
        // not stored on the view.
        ViewHolder holder = new ViewHolder();
        holder.sunday_layout = view.findViewById(R.id.calendar_sunday);
        holder.monday_layout = view.findViewById(R.id.calendar_monday);
        holder.tuesday_layout = view.findViewById(R.id.calendar_tuesday);
        holder.wednesday_layout = view.findViewById(R.id.calendar_wednesday);
        holder.thursday_layout = view.findViewById(R.id.calendar_thursday);
        holder.friday_layout = view.findViewById(R.id.calendar_friday);
        holder.saturday_layout = view.findViewById(R.id.calendar_saturday);

        // Every column reuses the same child ids, so lookups must start from the column layout;
        // searching from the page root would return the same first match for all seven columns.
        holder.sunday_month = holder.sunday_layout.findViewById(R.id.data_item_month);
        holder.sunday_week = holder.sunday_layout.findViewById(R.id.data_item_week);
        holder.sunday_day = holder.sunday_layout.findViewById(R.id.data_item_day);
        holder.sunday_note = holder.sunday_layout.findViewById(R.id.data_item_note);
        holder.sunday_divider = holder.sunday_layout.findViewById(R.id.data_item_divider);

        holder.monday_month = holder.monday_layout.findViewById(R.id.data_item_month);
        holder.monday_week = holder.monday_layout.findViewById(R.id.data_item_week);
        holder.monday_day = holder.monday_layout.findViewById(R.id.data_item_day);
        holder.monday_note = holder.monday_layout.findViewById(R.id.data_item_note);
        holder.monday_divider = holder.monday_layout.findViewById(R.id.data_item_divider);

        holder.tuesday_month = holder.tuesday_layout.findViewById(R.id.data_item_month);
        holder.tuesday_week = holder.tuesday_layout.findViewById(R.id.data_item_week);
        holder.tuesday_day = holder.tuesday_layout.findViewById(R.id.data_item_day);
        holder.tuesday_note = holder.tuesday_layout.findViewById(R.id.data_item_note);
        holder.tuesday_divider = holder.tuesday_layout.findViewById(R.id.data_item_divider);

        holder.wednesday_month = holder.wednesday_layout.findViewById(R.id.data_item_month);
        holder.wednesday_week = holder.wednesday_layout.findViewById(R.id.data_item_week);
        holder.wednesday_day = holder.wednesday_layout.findViewById(R.id.data_item_day);
        holder.wednesday_note = holder.wednesday_layout.findViewById(R.id.data_item_note);
        holder.wednesday_divider = holder.wednesday_layout.findViewById(R.id.data_item_divider);

        holder.thursday_month = holder.thursday_layout.findViewById(R.id.data_item_month);
        holder.thursday_week = holder.thursday_layout.findViewById(R.id.data_item_week);
        holder.thursday_day = holder.thursday_layout.findViewById(R.id.data_item_day);
        holder.thursday_note = holder.thursday_layout.findViewById(R.id.data_item_note);
        holder.thursday_divider = holder.thursday_layout.findViewById(R.id.data_item_divider);

        holder.friday_month = holder.friday_layout.findViewById(R.id.data_item_month);
        holder.friday_week = holder.friday_layout.findViewById(R.id.data_item_week);
        holder.friday_day = holder.friday_layout.findViewById(R.id.data_item_day);
        holder.friday_note = holder.friday_layout.findViewById(R.id.data_item_note);
        holder.friday_divider = holder.friday_layout.findViewById(R.id.data_item_divider);

        holder.saturday_month = holder.saturday_layout.findViewById(R.id.data_item_month);
        holder.saturday_week = holder.saturday_layout.findViewById(R.id.data_item_week);
        holder.saturday_day = holder.saturday_layout.findViewById(R.id.data_item_day);
        holder.saturday_note = holder.saturday_layout.findViewById(R.id.data_item_note);
        holder.saturday_divider = holder.saturday_layout.findViewById(R.id.data_item_divider);

        // Columns that get no DateInfo below still receive the listener but carry no tags, so
        // getTag on them returns null.
        holder.sunday_layout.setOnClickListener(onClickListener);
        holder.monday_layout.setOnClickListener(onClickListener);
        holder.tuesday_layout.setOnClickListener(onClickListener);
        holder.wednesday_layout.setOnClickListener(onClickListener);
        holder.thursday_layout.setOnClickListener(onClickListener);
        holder.friday_layout.setOnClickListener(onClickListener);
        holder.saturday_layout.setOnClickListener(onClickListener);

        // Dividers, notes and month labels start hidden here because the loop below only ever
        // makes them visible; a column with no matching DateInfo keeps this hidden state.
        holder.sunday_divider.setVisibility(View.INVISIBLE);
        holder.monday_divider.setVisibility(View.INVISIBLE);
        holder.tuesday_divider.setVisibility(View.INVISIBLE);
        holder.wednesday_divider.setVisibility(View.INVISIBLE);
        holder.thursday_divider.setVisibility(View.INVISIBLE);
        holder.friday_divider.setVisibility(View.INVISIBLE);
        holder.saturday_divider.setVisibility(View.INVISIBLE);

        holder.sunday_note.setVisibility(View.INVISIBLE);
        holder.monday_note.setVisibility(View.INVISIBLE);
        holder.tuesday_note.setVisibility(View.INVISIBLE);
        holder.wednesday_note.setVisibility(View.INVISIBLE);
        holder.thursday_note.setVisibility(View.INVISIBLE);
        holder.friday_note.setVisibility(View.INVISIBLE);
        holder.saturday_note.setVisibility(View.INVISIBLE);

        // The loop below never makes month labels visible, so the month text it sets stays hidden
        // on every column.
        holder.sunday_month.setVisibility(View.INVISIBLE);
        holder.monday_month.setVisibility(View.INVISIBLE);
        holder.tuesday_month.setVisibility(View.INVISIBLE);
        holder.wednesday_month.setVisibility(View.INVISIBLE);
        holder.thursday_month.setVisibility(View.INVISIBLE);
        holder.friday_month.setVisibility(View.INVISIBLE);
        holder.saturday_month.setVisibility(View.INVISIBLE);
        // All note icons get the same grey tint up front; the loop only changes whether each icon
        // is shown.
        DrawableTintUtils.setBackgroundTintList(holder.sunday_note, R.color.color_B9B9B9);
        DrawableTintUtils.setBackgroundTintList(holder.monday_note, R.color.color_B9B9B9);
        DrawableTintUtils.setBackgroundTintList(holder.tuesday_note, R.color.color_B9B9B9);
        DrawableTintUtils.setBackgroundTintList(holder.wednesday_note, R.color.color_B9B9B9);
        DrawableTintUtils.setBackgroundTintList(holder.thursday_note, R.color.color_B9B9B9);
        DrawableTintUtils.setBackgroundTintList(holder.friday_note, R.color.color_B9B9B9);
        DrawableTintUtils.setBackgroundTintList(holder.saturday_note, R.color.color_B9B9B9);

        // Each DateInfo fills at most one column. If two entries share a week value, the later one
        // overwrites text, colours and tags, while a divider or note made visible by the earlier
        // one stays visible.
        for (CalendarInfo.DateInfo dateInfo : dateInfos) {
            // The cases use the java.util.Calendar day constants, SUNDAY as 1 through SATURDAY as
            // 7; any other week value matches no case and is skipped.
            switch (dateInfo.week) {
                case Calendar.SUNDAY:
                    // The listener reads these tags to learn which date was tapped and on which
                    // page, e.g. position 2 for the third week in the list.
                    holder.sunday_layout.setTag(R.id.tag_data, dateInfo);
                    holder.sunday_layout.setTag(R.id.tag_position, position);
                    int month = dateInfo.month;
                    // An inactive day is disabled, so a tap on it does not reach the click
                    // listener, and it gets the off-white background instead of white.
                    if (dateInfo.isActivity) {
                        holder.sunday_layout.setEnabled(true);
                        holder.sunday_layout.setBackgroundResource(R.color.white);
                    } else {
                        holder.sunday_layout.setEnabled(false);
                        holder.sunday_layout.setBackgroundResource(R.color.color_F9F9F9);
                    }
                    // Colour is decided by later checks overriding earlier ones: past or not sets
                    // grey or black, today turns it to the accent colour, and selected turns it to
                    // the primary colour. So a past day that is selected ends up primary, and
                    // today while selected also ends up primary.
                    if (dateInfo.isPass) {
                        holder.sunday_month.setTextColor(context.getResources().getColor(R.color.color_B9B9B9));
                        holder.sunday_week.setTextColor(context.getResources().getColor(R.color.color_B9B9B9));
                        holder.sunday_day.setTextColor(context.getResources().getColor(R.color.color_B9B9B9));
                    } else {
                        holder.sunday_month.setTextColor(context.getResources().getColor(R.color.black));
                        holder.sunday_week.setTextColor(context.getResources().getColor(R.color.black));
                        holder.sunday_day.setTextColor(context.getResources().getColor(R.color.black));
                    }
                    if (dateInfo.isToday) {
                        holder.sunday_month.setTextColor(context.getResources().getColor(R.color.colorAccent));
                        holder.sunday_week.setTextColor(context.getResources().getColor(R.color.colorAccent));
                        holder.sunday_day.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    }
                    // Only the selected state shows the divider under the column, which marks the
                    // chosen day.
                    if (dateInfo.isSelected) {
                        holder.sunday_month.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.sunday_week.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.sunday_day.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.sunday_divider.setVisibility(View.VISIBLE);
                    }
                    // Days without a note keep the icon hidden from the reset above.
                    if (dateInfo.hasNote) {
                        holder.sunday_note.setVisibility(View.VISIBLE);
                    }
                    // The month number is followed by the localized month suffix string; e.g.
                    // month 3 shows as "3" plus that suffix.
                    holder.sunday_month.setText(dateInfo.month + context.getString(R.string.month));
                    // The weekday label comes from a string resource id, so this is the resource
                    // overload of setText.
                    holder.sunday_week.setText(R.string.sunday);
                    // Concatenation produces a String, so the character-sequence overload of
                    // setText is used, not the one taking a resource id.
                    holder.sunday_day.setText(dateInfo.day + "");
                    break;
                // Monday follows the same steps as the Sunday branch, applied to the Monday column
                // views.
                case Calendar.MONDAY:
                    holder.monday_layout.setTag(R.id.tag_data, dateInfo);
                    holder.monday_layout.setTag(R.id.tag_position, position);
                    month = dateInfo.month;
                    // Same enabled and background rule as for Sunday: inactive days are disabled
                    // and cannot be tapped.
                    if (dateInfo.isActivity) {
                        holder.monday_layout.setEnabled(true);
                        holder.monday_layout.setBackgroundResource(R.color.white);
                    } else {
                        holder.monday_layout.setEnabled(false);
                        holder.monday_layout.setBackgroundResource(R.color.color_F9F9F9);
                    }
                    // Same colour order as for Sunday: selected overrides today, which overrides
                    // past or not past.
                    if (dateInfo.isPass) {
                        holder.monday_month.setTextColor(context.getResources().getColor(R.color.color_B9B9B9));
                        holder.monday_week.setTextColor(context.getResources().getColor(R.color.color_B9B9B9));
                        holder.monday_day.setTextColor(context.getResources().getColor(R.color.color_B9B9B9));
                    } else {
                        holder.monday_month.setTextColor(context.getResources().getColor(R.color.black));
                        holder.monday_week.setTextColor(context.getResources().getColor(R.color.black));
                        holder.monday_day.setTextColor(context.getResources().getColor(R.color.black));
                    }
                    if (dateInfo.isToday) {
                        holder.monday_month.setTextColor(context.getResources().getColor(R.color.colorAccent));
                        holder.monday_week.setTextColor(context.getResources().getColor(R.color.colorAccent));
                        holder.monday_day.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    }
                    if (dateInfo.isSelected) {
                        holder.monday_month.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.monday_week.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.monday_day.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.monday_divider.setVisibility(View.VISIBLE);
                    }
                    if (dateInfo.hasNote) {
                        holder.monday_note.setVisibility(View.VISIBLE);
                    }
                    holder.monday_month.setText(dateInfo.month + context.getString(R.string.month));
                    holder.monday_week.setText(R.string.monday);
                    holder.monday_day.setText(dateInfo.day + "");
                    break;
                // Tuesday follows the Sunday pattern, with tags, enabled state, colour order,
                // divider, note and texts applied to the Tuesday column.
                case Calendar.TUESDAY:
                    holder.tuesday_layout.setTag(R.id.tag_data, dateInfo);
                    holder.tuesday_layout.setTag(R.id.tag_position, position);
                    month = dateInfo.month;
                    if (dateInfo.isActivity) {
                        holder.tuesday_layout.setEnabled(true);
                        holder.tuesday_layout.setBackgroundResource(R.color.white);
                    } else {
                        holder.tuesday_layout.setEnabled(false);
                        holder.tuesday_layout.setBackgroundResource(R.color.color_F9F9F9);
                    }
                    // Colour order again: past or not, then today, then selected, with the last
                    // true flag deciding the text colour.
                    if (dateInfo.isPass) {
                        holder.tuesday_month.setTextColor(context.getResources().getColor(R.color.color_B9B9B9));
                        holder.tuesday_week.setTextColor(context.getResources().getColor(R.color.color_B9B9B9));
                        holder.tuesday_day.setTextColor(context.getResources().getColor(R.color.color_B9B9B9));
                    } else {
                        holder.tuesday_month.setTextColor(context.getResources().getColor(R.color.black));
                        holder.tuesday_week.setTextColor(context.getResources().getColor(R.color.black));
                        holder.tuesday_day.setTextColor(context.getResources().getColor(R.color.black));
                    }
                    if (dateInfo.isToday) {
                        holder.tuesday_month.setTextColor(context.getResources().getColor(R.color.colorAccent));
                        holder.tuesday_week.setTextColor(context.getResources().getColor(R.color.colorAccent));
                        holder.tuesday_day.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    }
                    if (dateInfo.isSelected) {
                        holder.tuesday_month.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.tuesday_week.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.tuesday_day.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.tuesday_divider.setVisibility(View.VISIBLE);
                    }
                    if (dateInfo.hasNote) {
                        holder.tuesday_note.setVisibility(View.VISIBLE);
                    }
                    holder.tuesday_month.setText(dateInfo.month + context.getString(R.string.month));
                    holder.tuesday_week.setText(R.string.tuesday);
                    holder.tuesday_day.setText(dateInfo.day + "");
                    break;
                // Wednesday follows the Sunday pattern on the Wednesday column views.
                case Calendar.WEDNESDAY:
                    holder.wednesday_layout.setTag(R.id.tag_data, dateInfo);
                    holder.wednesday_layout.setTag(R.id.tag_position, position);
                    month = dateInfo.month;
                    if (dateInfo.isActivity) {
                        holder.wednesday_layout.setEnabled(true);
                        holder.wednesday_layout.setBackgroundResource(R.color.white);
                    } else {
                        holder.wednesday_layout.setEnabled(false);
                        holder.wednesday_layout.setBackgroundResource(R.color.color_F9F9F9);
                    }
                    if (dateInfo.isPass) {
                        holder.wednesday_month.setTextColor(context.getResources().getColor(R.color.color_B9B9B9));
                        holder.wednesday_week.setTextColor(context.getResources().getColor(R.color.color_B9B9B9));
                        holder.wednesday_day.setTextColor(context.getResources().getColor(R.color.color_B9B9B9));
                    } else {
                        holder.wednesday_month.setTextColor(context.getResources().getColor(R.color.black));
                        holder.wednesday_week.setTextColor(context.getResources().getColor(R.color.black));
                        holder.wednesday_day.setTextColor(context.getResources().getColor(R.color.black));
                    }
                    if (dateInfo.isToday) {
                        holder.wednesday_month.setTextColor(context.getResources().getColor(R.color.colorAccent));
                        holder.wednesday_week.setTextColor(context.getResources().getColor(R.color.colorAccent));
                        holder.wednesday_day.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    }
                    // A selected Wednesday shows its divider and takes the primary colour even if
                    // it is also today or past.
                    if (dateInfo.isSelected) {
                        holder.wednesday_month.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.wednesday_week.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.wednesday_day.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.wednesday_divider.setVisibility(View.VISIBLE);
                    }
                    if (dateInfo.hasNote) {
                        holder.wednesday_note.setVisibility(View.VISIBLE);
                    }
                    holder.wednesday_month.setText(dateInfo.month + context.getString(R.string.month));
                    holder.wednesday_week.setText(R.string.wednesday);
                    holder.wednesday_day.setText(dateInfo.day + "");
                    break;
                // Thursday follows the Sunday pattern on the Thursday column views.
                case Calendar.THURSDAY:
                    holder.thursday_layout.setTag(R.id.tag_data, dateInfo);
                    holder.thursday_layout.setTag(R.id.tag_position, position);
                    month = dateInfo.month;
                    if (dateInfo.isActivity) {
                        holder.thursday_layout.setEnabled(true);
                        holder.thursday_layout.setBackgroundResource(R.color.white);
                    } else {
                        holder.thursday_layout.setEnabled(false);
                        holder.thursday_layout.setBackgroundResource(R.color.color_F9F9F9);
                    }
                    if (dateInfo.isPass) {
                        holder.thursday_month.setTextColor(context.getResources().getColor(R.color.color_B9B9B9));
                        holder.thursday_week.setTextColor(context.getResources().getColor(R.color.color_B9B9B9));
                        holder.thursday_day.setTextColor(context.getResources().getColor(R.color.color_B9B9B9));
                    } else {
                        holder.thursday_month.setTextColor(context.getResources().getColor(R.color.black));
                        holder.thursday_week.setTextColor(context.getResources().getColor(R.color.black));
                        holder.thursday_day.setTextColor(context.getResources().getColor(R.color.black));
                    }
                    if (dateInfo.isToday) {
                        holder.thursday_month.setTextColor(context.getResources().getColor(R.color.colorAccent));
                        holder.thursday_week.setTextColor(context.getResources().getColor(R.color.colorAccent));
                        holder.thursday_day.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    }
                    if (dateInfo.isSelected) {
                        holder.thursday_month.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.thursday_week.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.thursday_day.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.thursday_divider.setVisibility(View.VISIBLE);
                    }
                    // The note icon keeps the grey tint set before the loop; only its visibility
                    // depends on hasNote.
                    if (dateInfo.hasNote) {
                        holder.thursday_note.setVisibility(View.VISIBLE);
                    }
                    holder.thursday_month.setText(dateInfo.month + context.getString(R.string.month));
                    holder.thursday_week.setText(R.string.thursday);
                    holder.thursday_day.setText(dateInfo.day + "");
                    break;
                // Friday follows the Sunday pattern on the Friday column views.
                case Calendar.FRIDAY:
                    holder.friday_layout.setTag(R.id.tag_data, dateInfo);
                    holder.friday_layout.setTag(R.id.tag_position, position);
                    month = dateInfo.month;
                    // An inactive Friday is disabled and shown on the off-white background, so
                    // taps on it do not reach the listener.
                    if (dateInfo.isActivity) {
                        holder.friday_layout.setEnabled(true);
                        holder.friday_layout.setBackgroundResource(R.color.white);
                    } else {
                        holder.friday_layout.setEnabled(false);
                        holder.friday_layout.setBackgroundResource(R.color.color_F9F9F9);
                    }
                    if (dateInfo.isPass) {
                        holder.friday_month.setTextColor(context.getResources().getColor(R.color.color_B9B9B9));
                        holder.friday_week.setTextColor(context.getResources().getColor(R.color.color_B9B9B9));
                        holder.friday_day.setTextColor(context.getResources().getColor(R.color.color_B9B9B9));
                    } else {
                        holder.friday_month.setTextColor(context.getResources().getColor(R.color.black));
                        holder.friday_week.setTextColor(context.getResources().getColor(R.color.black));
                        holder.friday_day.setTextColor(context.getResources().getColor(R.color.black));
                    }
                    if (dateInfo.isToday) {
                        holder.friday_month.setTextColor(context.getResources().getColor(R.color.colorAccent));
                        holder.friday_week.setTextColor(context.getResources().getColor(R.color.colorAccent));
                        holder.friday_day.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    }
                    if (dateInfo.isSelected) {
                        holder.friday_month.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.friday_week.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.friday_day.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.friday_divider.setVisibility(View.VISIBLE);
                    }
                    if (dateInfo.hasNote) {
                        holder.friday_note.setVisibility(View.VISIBLE);
                    }
                    holder.friday_month.setText(dateInfo.month + context.getString(R.string.month));
                    holder.friday_week.setText(R.string.friday);
                    holder.friday_day.setText(dateInfo.day + "");
                    break;
                // Saturday follows the Sunday pattern on the Saturday column views.
                case Calendar.SATURDAY:
                    holder.saturday_layout.setTag(R.id.tag_data, dateInfo);
                    // The page index stored here is the same for all seven columns of this page,
                    // so the listener can tell which week was tapped.
                    holder.saturday_layout.setTag(R.id.tag_position, position);
                    month = dateInfo.month;
                    if (dateInfo.isActivity) {
                        holder.saturday_layout.setEnabled(true);
                        holder.saturday_layout.setBackgroundResource(R.color.white);
                    } else {
                        holder.saturday_layout.setEnabled(false);
                        holder.saturday_layout.setBackgroundResource(R.color.color_F9F9F9);
                    }
                    if (dateInfo.isPass) {
                        holder.saturday_month.setTextColor(context.getResources().getColor(R.color.color_B9B9B9));
                        holder.saturday_week.setTextColor(context.getResources().getColor(R.color.color_B9B9B9));
                        holder.saturday_day.setTextColor(context.getResources().getColor(R.color.color_B9B9B9));
                    } else {
                        holder.saturday_month.setTextColor(context.getResources().getColor(R.color.black));
                        holder.saturday_week.setTextColor(context.getResources().getColor(R.color.black));
                        holder.saturday_day.setTextColor(context.getResources().getColor(R.color.black));
                    }
                    if (dateInfo.isToday) {
                        holder.saturday_month.setTextColor(context.getResources().getColor(R.color.colorAccent));
                        holder.saturday_week.setTextColor(context.getResources().getColor(R.color.colorAccent));
                        holder.saturday_day.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    }
                    if (dateInfo.isSelected) {
                        holder.saturday_month.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.saturday_week.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.saturday_day.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.saturday_divider.setVisibility(View.VISIBLE);
                    }
                    if (dateInfo.hasNote) {
                        holder.saturday_note.setVisibility(View.VISIBLE);
                    }
                    holder.saturday_month.setText(dateInfo.month + context.getString(R.string.month));
                    holder.saturday_week.setText(R.string.saturday);
                    holder.saturday_day.setText(dateInfo.day + "");
                    break;
            }
        }

        // PagerAdapter requires instantiateItem to add its page to the container; returning the
        // view makes it the key passed back to isViewFromObject and destroyItem.
        container.addView(view);
        return view;
    }

    /**
     * Holds the looked-up child views of one page, grouped by role with one field per weekday
     * column: the column layout, month, weekday and day labels, the note icon and the selection
     * divider.
     */
    private class ViewHolder {
        protected LinearLayout sunday_layout, monday_layout, tuesday_layout, wednesday_layout, thursday_layout,
                friday_layout, saturday_layout;
        protected AppCompatTextView sunday_month, monday_month, tuesday_month, wednesday_month, thursday_month,
                friday_month, saturday_month;
        protected AppCompatTextView sunday_week, monday_week, tuesday_week, wednesday_week, thursday_week,
                friday_week, saturday_week;
        protected AppCompatTextView sunday_day, monday_day, tuesday_day, wednesday_day, thursday_day,
                friday_day, saturday_day;

        /**
         * Note icons and dividers are image views, so the grey note tint applies to the icon's
         * background, not its text.
         */
        protected AppCompatImageView sunday_note, monday_note, tuesday_note, wednesday_note, thursday_note,
                friday_note, saturday_note;

        protected AppCompatImageView sunday_divider, monday_divider, tuesday_divider, wednesday_divider, thursday_divider,
                friday_divider, saturday_divider;
    }

}
