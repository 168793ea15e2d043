/*
 * Lists the current user's bookings page by page over a window from yesterday to fifteen days
 * after today. initData sets up the list, adapter and window. onRefresh starts again at page 1 and
 * onLoadMore requests the next page, each appending its reply to the same list. The last request
 * is kept in retryList so that a session timeout reissues it with the current page.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.MeetingDueInfo;
import com.gardevik.api.result.MeetingDueListResult;
import com.gardevik.common.CalendarUtils;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.MeetingModel;
import com.gardevik.glodonmain.staff.view.adapter.MeetingReserveListAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IMeetingMineReserveListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;

public class MeetingMineReserveListPresenter extends AbsListPresenter<IMeetingMineReserveListView> {
    public MeetingReserveListAdapter adapter;
    private ArrayList<MeetingDueInfo> data;
    /**
     * Page number sent with each request; it starts at 1 and is reset by onRefresh.
     */
    private int page = 1;
    public String start_date,end_date;
    private SimpleDateFormat sdf;

    public MeetingMineReserveListPresenter(Context context, Activity activity, IMeetingMineReserveListView mViews) {
        super(context, activity, mViews);
        sdf = new SimpleDateFormat("yyyy-MM-dd");
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new MeetingReserveListAdapter(mContext, data, itemClickListener, itemLongClickListener);
        Calendar calendar = CalendarUtils.getInstance().getNewCalendar();
        calendar.add(Calendar.DAY_OF_MONTH,-1);
        start_date = sdf.format(calendar.getTime());
        // Moving back one day and then forward 16 gives a window from yesterday to fifteen days
        // after today.
        calendar.add(Calendar.DAY_OF_MONTH,16);
        end_date = sdf.format(calendar.getTime());
    }

    public void getData(){
        if (retryList == null) retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(MeetingModel.class);
        // Sends a fixed 20 and the current page, with the other filters null.
        MeetingModel.dueInfoListByUser(String.valueOf(20), String.valueOf(page), null, null, null,
                start_date, end_date,null,this);
    }

    //刷新
    public void onRefresh() {
        data.clear();
        page = 1;
        getData();
    }

    //加载
    public void onLoadMore() {
        // page is advanced before the request, so the first load-more after a refresh asks for
        // page 2.
        page ++ ;
        getData();
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Reissues the user booking request for each MeetingModel entry in retryList, using
        // whatever page is current at retry time.
        if (retryList != null && retryList.size() > 0) {
            do {
                Class clazz = (Class) retryList.pollFirst();
                if (clazz == null) continue;
                if (clazz.getSimpleName().equals(MeetingModel.class.getSimpleName())) {
                    MeetingModel.dueInfoListByUser( String.valueOf(20), String.valueOf(page), null, null, null, start_date, end_date,null,this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if(o instanceof MeetingDueListResult){
            MeetingDueListResult result = (MeetingDueListResult) o;
            // Replies are appended to data rather than replacing it; an empty page calls
            // onLoadComplete.
            if(result.listdata!=null && result.listdata.size()>0){
                data.addAll(result.listdata);
                mView.finish_load();
            }else {
                mView.onLoadComplete();
            }
        }
    }
}
