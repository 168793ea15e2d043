/*
 * Lists the bookings of one meeting room over a window from today to fifteen days later. The room
 * id, room name and selected site come from the launching intent. initData creates the backing
 * list, adapter and date window, and getData requests the bookings. Each reply is stamped with the
 * site and room name before it reaches the list, and a session timeout reissues the same request
 * through retryList.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.MeetingDueInfo;
import com.gardevik.api.db.bean.MeetingPoJo;
import com.gardevik.api.result.MeetingDueListResult;
import com.gardevik.common.CalendarUtils;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.MeetingModel;
import com.gardevik.glodonmain.staff.view.adapter.MeetingReserveListAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IMeetingMeetReserveListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;

public class MeetingMeetReserveListPresenter extends AbsListPresenter<IMeetingMeetReserveListView> {
    public MeetingReserveListAdapter adapter;
    private ArrayList<MeetingDueInfo> data;
    public String room_id, room_name, start_date, end_date;
    public MeetingPoJo.MeetingChildOptionItem selectSite;
    private SimpleDateFormat sdf;

    public MeetingMeetReserveListPresenter(Context context, Activity activity, IMeetingMeetReserveListView mViews) {
        super(context, activity, mViews);
        room_id = activity.getIntent().getStringExtra("reserve_room_id");
        room_name = activity.getIntent().getStringExtra("reserve_room");
        // parseList reads selectSite.getValue(), so this extra must be present for any reply that
        // has data.
        selectSite = (MeetingPoJo.MeetingChildOptionItem) activity.getIntent().getSerializableExtra("meeting_room_select_site");
        sdf = new SimpleDateFormat("yyyy-MM-dd");
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new MeetingReserveListAdapter(mContext, data, itemClickListener, itemLongClickListener);
        Calendar calendar = CalendarUtils.getInstance().getNewCalendar();
        start_date = sdf.format(calendar.getTime());
        // The window runs from today to the day fifteen days later, both formatted as yyyy-MM-dd.
        calendar.add(Calendar.DAY_OF_MONTH, 15);
        end_date = sdf.format(calendar.getTime());
    }

    public void getData() {
        // retryList names the pending request so retryOnSessionTimeOut knows what to reissue.
        // Clearing it first stops repeated calls from queueing duplicate entries.
        if (retryList == null) retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(MeetingModel.class);
        // data is cleared before each request, so a reply replaces the list; onRefresh relies on
        // this.
        data.clear();
        MeetingModel.getMeetingDueList(room_id, start_date, end_date, this);
    }

    //刷新
    public void onRefresh() {
        getData();
    }

    //加载
    public void onLoadMore() {}

    //进行数据预处理
    private void parseList(ArrayList<MeetingDueInfo> list) {
        // Fills location and roomName on each booking from this screen's site and room before
        // adding it to the adapter's list.
        for(MeetingDueInfo info : list){
            info.location = selectSite.getValue();
            info.roomName = room_name;
            data.add(info);
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Drains retryList and reissues the booking request for each MeetingModel entry, matched
        // by simple class name. Null entries are skipped.
        if (retryList != null && retryList.size() > 0) {
            do {
                Class clazz = (Class) retryList.pollFirst();
                if (clazz == null) continue;
                if (clazz.getSimpleName().equals(MeetingModel.class.getSimpleName())) {
                    MeetingModel.getMeetingDueList(room_id, start_date, end_date, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof MeetingDueListResult) {
            MeetingDueListResult result = (MeetingDueListResult) o;
            // A reply with bookings appends them and calls finish_load; a missing or empty list
            // calls onLoadComplete instead.
            if (result.listdata != null && result.listdata.size() > 0) {
                parseList(result.listdata);
                mView.finish_load();
            }else {
                mView.onLoadComplete();
            }
        }
    }
}
