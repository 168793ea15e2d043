/*
 * Loads the schedule entries of one calendar month into the list shown by DailyAllAdapter. A
 * single Calendar holds the month being viewed. getData turns that month into first-day and
 * last-day strings, and previousMonth or nextMonth shift it by one month and reload. initData must
 * be called before getData so that the list exists.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.DateInfo;
import com.gardevik.api.result.DateListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.HomeModel;
import com.gardevik.glodonmain.platform.view.adapter.DailyAllAdapter;
import com.gardevik.glodonmain.platform.view.viewImp.IDailyAllView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;

public class DailyAllPresenter extends AbsListPresenter<IDailyAllView> {



    private ArrayList<DateInfo> data;

    public DailyAllAdapter adapter;
    /**
     * Formats the yyyy-MM-dd strings sent as the month's bounds.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Starts at the current time and is moved in place by every day and month change below.
     */
    private Calendar calendar = Calendar.getInstance();

    public DailyAllPresenter(Context mContext, Activity mActivity, IDailyAllView mView) {
        super(mContext, mActivity, mView);
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new DailyAllAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData(){
        if (retryList == null){
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(HomeModel.class);

        // Java evaluates the arguments left to right, so getFirstDay runs before getLastDay and
        // the calendar is left on the month's last day.
        HomeModel.getDateInfos(getFirstDay(),getLastDay(),this);
    }

    public void onRefresh(){
        data.clear();
        getData();
    }

    public String getFirstDay(){
        calendar.set(Calendar.DAY_OF_MONTH,calendar.getActualMinimum(Calendar.DATE));//设置为1号,当前日期既为第一天
        return sdf.format(calendar.getTime());
    }

    /**
     * Also moves the shared calendar, to the month's last day: day 30 in a 30-day month, or day 29
     * in a leap-year February.
     */
    public String getLastDay(){
        calendar.set(Calendar.DAY_OF_MONTH,calendar.getActualMaximum(Calendar.DATE));
        return sdf.format(calendar.getTime());
    }

    public void previousMonth(){
        // Calendar.add keeps the result inside the target month even when the current day does not
        // exist there. onRefresh then resets the day to the first and then the last of that month.
        calendar.add(Calendar.MONTH,-1);
        onRefresh();
    }

    public void nextMonth(){
        calendar.add(Calendar.MONTH,1);
        onRefresh();
    }
    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            Object object;
            do {
                object = retryList.pollFirst();
                // The list holds HomeModel.class, whose class is java.lang.Class, the same as
                // HomeModel.class.getClass(), so this entry matches.
                if (object.getClass().equals(HomeModel.class.getClass())) {
                    HomeModel.getDateInfos(getFirstDay(),getLastDay(),this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        if (object instanceof DateListResult) {
            DateListResult result = (DateListResult) object;
            // Items are appended without paging, and onRefresh clears the list first, so each
            // month replaces the previous one.
            data.addAll(result.listdata);
            mView.finish_load();
        }
    }
}
