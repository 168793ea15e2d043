/*
 * Loads the shuttle bus timetable and flattens it into one list for the adapter. The list holds a
 * to-work section and then an off-work section. Each section starts with a title row (type 1) and
 * a column header row (type 2), followed by that section's buses (type 4). After parsing,
 * onSuccess hands the reply's comments to the view and signals that loading is finished.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.BusInfo;
import com.gardevik.api.result.ShuttleBusListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.StaffModel;
import com.gardevik.glodonmain.staff.view.adapter.ShuttleBusAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IShuttleBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

public class ShuttleBusPresenter extends AbsListPresenter<IShuttleBus> {

    private ArrayList<BusInfo> data;
    public ShuttleBusAdapter adapter;
    public boolean show_max_explain;
    private ShuttleBusListResult reuslt_info;

    public ShuttleBusPresenter(Context context, Activity activity, IShuttleBus mViews) {
        super(context, activity, mViews);
    }

    public void initData(){
        data = new ArrayList<>();
        adapter = new ShuttleBusAdapter(mContext,data,itemClickListener,itemLongClickListener);
    }

    public void getData(){
        if (retryList == null){
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(StaffModel.class);
        StaffModel.getShuttleBusList(this);
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (obj instanceof ShuttleBusListResult){
            ShuttleBusListResult result = (ShuttleBusListResult) obj;
            // parseDetail reads the reply from this field, so it must be stored before parseDetail
            // runs.
            reuslt_info = result;
            parseDetail();
            mView.show_coments(result.comments);
            mView.finish_load();
        }
    }

    /**
     * Adds rows to data without clearing it first; the type values tell the adapter how to draw
     * each row.
     */
    private void parseDetail(){
        BusInfo disp = new BusInfo();
        disp.type = 1;
        disp.first_station = "上班时间";
        data.add(disp);
        disp = new BusInfo();
        disp.type = 2;
        disp.bus_shift = "班次";
        disp.departure_time = "时间";
        disp.departure_station = "发车地点";
        data.add(disp);
        // Sorts both lists of the reply in place, using BusInfo's natural ordering, before they
        // are copied into rows.
        Collections.sort(reuslt_info.to_listdata);
        Collections.sort(reuslt_info.off_listdata);
        for (BusInfo info : reuslt_info.to_listdata){
            info.type = 4;
            data.add(info);
        }
        disp = new BusInfo();
        disp.type = 1;
        disp.first_station = "下班时间";
        data.add(disp);
        disp = new BusInfo();
        disp.type = 2;
        disp.bus_shift = "班次";
        disp.departure_time = "时间";
        disp.departure_station = "发车地点";
        data.add(disp);
        for (BusInfo info : reuslt_info.off_listdata){
            info.type = 4;
            data.add(info);
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0){
            do {
                Object obj = retryList.pollFirst();
                // The queued marker is the StaffModel class object, so its getClass() is Class.
                // This equals StaffModel.class.getClass(), which means any Class marker repeats
                // the bus-list request.
                if (obj.getClass().equals(StaffModel.class.getClass())){
                    StaffModel.getShuttleBusList(this);
                }
            }while (retryList.size() > 0);
        }
    }
}
