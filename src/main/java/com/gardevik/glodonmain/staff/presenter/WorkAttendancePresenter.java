/*
 * Loads attendance records for a week or a month and lays them out as typed rows for the adapter.
 * Call getDate to compute start_date and end_date from the current offset, then getData to request
 * records for that range. onSuccess stores the records in infos and calls parseList, which
 * rebuilds data. The last/next methods move the offset by one week or month and run both steps.
 * isMonth picks which offset and range rule getDate uses.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.WorkAttendanceInfo;
import com.gardevik.api.result.WorkAttendanceListResult;
import com.gardevik.common.CalendarUtils;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.StaffModel;
import com.gardevik.glodonmain.staff.view.adapter.WorkAttendanceAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IWorkAttendance;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;

public class WorkAttendancePresenter extends AbsListPresenter<IWorkAttendance> {
    public WorkAttendanceAdapter adapter;

    /**
     * Adapter rows, told apart by their type field.
     */
    private ArrayList<WorkAttendanceInfo> data;
    private ArrayList<WorkAttendanceInfo> infos ;
    private String start_date;
    private String end_date;


    /**
     * Picks month ranges when true and week ranges when false; getDate reads it on every call.
     */
    public boolean isMonth = false;
    /**
     * Week and month offsets from the current date, both starting at 0 and kept apart.
     */
    private int cur_week ;
    private int cur_month;

    public WorkAttendancePresenter(Context mContext, Activity mActivity, IWorkAttendance mViews) {
        super(mContext, mActivity, mViews);
    }

    public void initData(){
        data = new ArrayList<>();
        infos = new ArrayList<>();
        adapter = new WorkAttendanceAdapter(mContext,data,itemClickListener,itemLongClickListener) ;
    }

    /**
     * Clears data before the request because parseList only appends.
     */
    public void getData(){
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        data.clear();
        retryList.add(StaffModel.class);
        // start_date and end_date stay null until getDate has run.
        StaffModel.getWorkAttendanceList(start_date,end_date,WorkAttendancePresenter.this);
    }



    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (obj instanceof WorkAttendanceListResult) {
            WorkAttendanceListResult result = (WorkAttendanceListResult)obj;
            infos = result.listdata;
            parseList();
            mView.finish_load();
        }
    }

    /**
     * Row layout: a type 1 row, a type 3 header row, then each record as type 2. When there are no
     * records, a single type 4 row takes their place.
     */
    private void parseList(){
        WorkAttendanceInfo itemInfo = new WorkAttendanceInfo();
        // This row carries only its type; the adapter decides how to draw it.
        itemInfo.type = 1;
        data.add(itemInfo);

        itemInfo = new WorkAttendanceInfo();
        itemInfo.day_ofweek = "日期 星期";
        itemInfo.start_time = "早";
        itemInfo.end_time = "晚";
        itemInfo.final_result = "考勤判定";
        itemInfo.type = 3;
        data.add(itemInfo);
        if (infos.size() > 0) {
            for (WorkAttendanceInfo item : infos) {
                item.type = 2;
                data.add(item);
            }
        }else {
            itemInfo = new WorkAttendanceInfo();
            itemInfo.type = 4;
            data.add(itemInfo);
        }
    }


    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0){
            do {
                Object retry = retryList.pollFirst();
                if (retry.getClass().equals(StaffModel.class.getClass())){
                    StaffModel.getWorkAttendanceList(start_date,end_date,WorkAttendancePresenter.this);
                }
            } while (retryList.size() > 0);
        }
    }

    public void getDate(){
        Calendar calendar = CalendarUtils.getInstance().getNewCalendar();
        if (!isMonth){
            // Shifts today by whole weeks. For example, cur_week -2 moves 14 days back before the
            // week bounds are read.
            calendar.add(Calendar.DATE,cur_week * 7);
            start_date = CalendarUtils.getInstance().getDateOfWeek(calendar, 2);
            end_date = CalendarUtils.getInstance().getDateOfWeek(calendar, 1);
        } else {
            calendar.add(Calendar.MONTH, cur_month);
            // The day is set to 1 before reading the month's length, and each range runs from the
            // 1st to the month's real last day, 28 in a non-leap February.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            start_date = CalendarUtils.getInstance().getDate(calendar);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            end_date = CalendarUtils.getInstance().getDate(calendar);
        }
    }

    /**
     * Each of these four moves the offset, recomputes the range and fetches again, so the view
     * refreshes on every step.
     */
    public void lastWeek(){
        cur_week--;
        getDate();
        getData();
    }

    public void nextWeek(){
        cur_week++;
        getDate();
        getData();
    }

    public void lastMonth(){
        cur_month--;
        getDate();
        getData();
    }

    public void nextMonth(){
        cur_month++;
        getDate();
        getData();
    }
}
