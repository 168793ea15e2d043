/*
 * Loads the signed-in user's virtual meeting bookings into a list adapter. initData creates the
 * list and adapter, getData and onRefresh request the whole list through VirtualMeetingModel, and
 * onSuccess appends the returned bookings and tells the view whether any arrived. The model class
 * is queued as a marker so retryOnSessionTimeOut can resend the same request.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.MeetingDueInfo;
import com.gardevik.api.result.VirtualMeetingDueListResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.VirtualMeetingModel;
import com.gardevik.glodonmain.staff.view.adapter.MeetingReserveListAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IMeetingVirtualReserveListView;

import java.util.ArrayList;
import java.util.LinkedList;

public class MeetingVirtualReserveListPresenter extends AbsListPresenter<IMeetingVirtualReserveListView> {
    public MeetingReserveListAdapter adapter;
    private ArrayList<MeetingDueInfo> data;

    public MeetingVirtualReserveListPresenter(Context context, Activity activity, IMeetingVirtualReserveListView mViews) {
        super(context, activity, mViews);
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new MeetingReserveListAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    /**
     * Resets the retry queue to a single VirtualMeetingModel marker before requesting bookings by
     * the user's domain account and email.
     */
    public void getData() {
        if (retryList == null)
            retryList = new LinkedList<>();
        retryList.clear();

        retryList.add(VirtualMeetingModel.class);
        VirtualMeetingModel.getMeetingDueList(MainApplication.userInfo.domain_account, MainApplication.userInfo.email, this);
    }

    /**
     * Clears the list first because onSuccess only appends; without it a refresh would show every
     * booking twice.
     */
    public void onRefresh() {
        data.clear();
        getData();
    }

    /**
     * The whole list comes in one request, so there is no further page to fetch.
     */
    public void onLoadMore() {
        //不需要加载更多
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Class className = (Class) retryList.pollFirst();
                // The marker is matched by simple class name, and only a match reissues the
                // booking-list request.
                if (className != null && className.getSimpleName().equals(VirtualMeetingModel.class.getSimpleName())) {
                    VirtualMeetingModel.getMeetingDueList(MainApplication.userInfo.domain_account, MainApplication.userInfo.email, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);

        // Each booking is flagged isVirtual before it is added; a non-empty list calls
        // finish_load, while a null or empty one calls onLoadComplete.
        if (o instanceof VirtualMeetingDueListResult) {
            VirtualMeetingDueListResult result = (VirtualMeetingDueListResult) o;
            if (result.listdata != null && result.listdata.size() > 0) {
                for (MeetingDueInfo due : result.listdata) {
                    due.isVirtual = true;
                    data.add(due);
                }
                mView.finish_load();
            } else {
                mView.onLoadComplete();
            }
        }
    }
}
