/*
 * Lists EMT records page by page, filtered by month, manager and task values the user picks, and
 * fills a second option list for those pickers. getData queries with filters taken from cur_month,
 * cur_manager and cur_mission, sending an empty string when one is unset, with a page size of 20.
 * onSuccess appends non-empty list results and advances loadedPage, or tells the view loading is
 * complete. Option results are routed by cur_type, so getManager and getMission set it before
 * requesting. getTime builds its 24 month options locally and makes no request.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.EMTInfo;
import com.gardevik.api.db.bean.EMTValueInfo;
import com.gardevik.api.result.EMTListResult;
import com.gardevik.api.result.EMTValueListResult;
import com.gardevik.common.CalendarUtils;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.EMTModel;
import com.gardevik.glodonmain.staff.view.adapter.EMTListAdapter;
import com.gardevik.glodonmain.staff.view.adapter.EMTOptionAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IEMTView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

public class EMTPresenter extends AbsListPresenter<IEMTView> {
    /**
     * Request codes kept in retryList and, for option requests, in cur_type.
     */
    public static final int GET_DATA = 1;
    public static final int GET_TIME = 2;
    public static final int GET_MANAGER = 3;
    public static final int GET_MISSION = 4;
    public EMTOptionAdapter optionAdapter;
    public EMTListAdapter adapter;
    private ArrayList<EMTInfo> data;
    private ArrayList<EMTValueInfo> optionData;
    /**
     * Pages are 1-based. onRefresh() resets to 1 and clears the list; onLoadMore() asks for the
     * page after the last one that loaded.
     */
    private int page = 1;
    /**
     * Last page that returned rows; 0 means none yet. onLoadMore derives the next page from it.
     */
    private int loadedPage = 0;
    /**
     * Current filter selections. Options that equal one of these are marked selected when the
     * picker list is rebuilt.
     */
    public EMTValueInfo cur_month, cur_mission, cur_manager;
    public int cur_type;

    public EMTPresenter(Context context, Activity activity, IEMTView mViews) {
        super(context, activity, mViews);
    }

    public void initData() {
        data = new ArrayList<>();
        optionData = new ArrayList<>();
        adapter = new EMTListAdapter(mContext, data, itemClickListener, itemLongClickListener);
        optionAdapter = new EMTOptionAdapter(mContext, optionData, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        if (retryList == null) retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(GET_DATA);

        String account = MainApplication.userInfo.domain_account;
        String belong_month = cur_month == null ? "" : cur_month.getValue();
        String manage_emt = cur_manager == null ? "" : cur_manager.getValue();
        String task_and_work = cur_mission == null ? "" : cur_mission.getValue();
        // The page size of 20 is fixed here and in the retry path; the two must match.
        EMTModel.getQuery(account, belong_month, manage_emt, task_and_work, page, 20, this);
    }

    /**
     * The pattern matches the "YYYY-01" string built in getTime. Parsing it gives the first day of
     * January of the current year.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");

    public void getTime() {
        optionData.clear();
        optionAdapter.notifyDataSetChanged();
        cur_type = GET_TIME;
        Calendar calendar = CalendarUtils.getInstance().getNewCalendar();
        // If parsing fails, the calendar keeps the current date and the 24 months start from the
        // current month instead of January.
        try {
            Date date = sdf.parse(calendar.get(Calendar.YEAR) + "-01");
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Starting in January of year Y, 24 steps cover Y-01 through (Y+1)-12.
        for (int i = 0; i < 24; i++) {
            EMTValueInfo emtValueInfo = new EMTValueInfo();
            String year = String.valueOf(calendar.get(Calendar.YEAR));
            // Calendar.MONTH is zero-based, hence +1; %02d pads, so March becomes "03".
            String month = String.format("%02d", calendar.get(Calendar.MONTH) + 1);
            emtValueInfo.setName(year + "年" + month + "月");
            // The name is the display label; the value "YYYY-MM" is what getData sends as
            // belong_month.
            emtValueInfo.setValue(year + "-" + month);
            if (cur_month != null && cur_month.equals(emtValueInfo)) {
                emtValueInfo.setSelect(true);
            }
            optionData.add(emtValueInfo);
            calendar.add(Calendar.MONTH, 1);
        }
        mView.option_finish_load();
    }

    public void getManager() {
        if (retryList == null) retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(GET_MANAGER);

        cur_type = GET_MANAGER;
        // Options are cleared and the adapter notified before the request, so stale entries from
        // another picker are not shown while loading.
        optionData.clear();
        optionAdapter.notifyDataSetChanged();
        EMTModel.getOptions("MANAGE_EMT", this);
    }

    public void getMission() {
        if (retryList == null) retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(GET_MISSION);

        cur_type = GET_MISSION;
        optionData.clear();
        optionAdapter.notifyDataSetChanged();
        EMTModel.getOptions("TASK_AND_WORK", this);
    }

    public void onRefresh() {
        // Resets paging and drops old rows before querying, so the reply refills the list from
        // page 1.
        page = 1;
        loadedPage = 0;
        data.clear();
        getData();
    }

    public void onLoadMore() {
        // For example, with loadedPage 3 this requests page 4. If that request fails or returns
        // empty, loadedPage stays 3 and the next call asks for page 4 again.
        page = loadedPage + 1;
        getData();
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // GET_DATA rebuilds the filters from their values at retry time and reuses the current
        // page.
        if (retryList != null && retryList.size() > 0) {
            do {
                Integer i = (Integer) retryList.pollFirst();
                switch (i) {
                    case GET_DATA:
                        String account = MainApplication.userInfo.domain_account;
                        String belong_month = cur_month == null ? "" : cur_month.getValue();
                        String manage_emt = cur_manager == null ? "" : cur_manager.getValue();
                        String task_and_work = cur_mission == null ? "" : cur_mission.getValue();
                        EMTModel.getQuery(account, belong_month, manage_emt, task_and_work, page, 20, this);
                        break;
                    case GET_TIME:
                        EMTModel.getOptions("YEARS", this);
                        break;
                    case GET_MANAGER:
                        EMTModel.getOptions("MANAGE_EMT", this);
                        break;
                    case GET_MISSION:
                        EMTModel.getOptions("TASK_AND_WORK", this);
                        break;
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (obj instanceof EMTListResult) {
            EMTListResult emtListResult = (EMTListResult) obj;
            // Only a non-empty page is appended and recorded in loadedPage. A null or empty list
            // calls onLoadComplete and leaves paging unchanged.
            if (emtListResult.listdata != null && emtListResult.listdata.size() > 0) {
                data.addAll(emtListResult.listdata);
                loadedPage = page;
                mView.finish_load();
            } else {
                mView.onLoadComplete();
            }
        } else if (obj instanceof EMTValueListResult) {
            EMTValueListResult emtValueListResult = (EMTValueListResult) obj;
            // Only manager and mission results add entries. Any other cur_type adds nothing, but
            // option_finish_load still runs.
            switch (cur_type) {
                case GET_MANAGER:
                    for (EMTValueInfo emtValueInfo : emtValueListResult.listdata) {
                        if (cur_manager != null && cur_manager.equals(emtValueInfo)) {
                            emtValueInfo.setSelect(true);
                        }
                        optionData.add(emtValueInfo);
                    }
                    break;
                case GET_MISSION:
                    for (EMTValueInfo emtValueInfo : emtValueListResult.listdata) {
                        if (cur_mission != null && cur_mission.equals(emtValueInfo)) {
                            emtValueInfo.setSelect(true);
                        }
                        optionData.add(emtValueInfo);
                    }
                    break;
            }
            mView.option_finish_load();
        }
    }

}
