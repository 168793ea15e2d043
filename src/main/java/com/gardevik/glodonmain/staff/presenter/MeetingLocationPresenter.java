/*
 * Shows the meeting sites handed over by the launching activity: the constructor reads them from
 * the value_info intent extra, and initData wraps them in a MeetingLocationAdapter.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.MeetingPoJo;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.staff.view.adapter.MeetingLocationAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IMeetingLocationView;

import java.util.ArrayList;

public class MeetingLocationPresenter extends AbsListPresenter<IMeetingLocationView> {


    private ArrayList<MeetingPoJo.MeetingChildOptionItem> siteList;
    public MeetingLocationAdapter adapter;

    public MeetingLocationPresenter(Context context, Activity activity, IMeetingLocationView mViews) {
        super(context, activity, mViews);
        // The extra is cast to an ArrayList of option items. initData must run afterwards, or
        // adapter stays null.
        siteList = (ArrayList<MeetingPoJo.MeetingChildOptionItem>) activity.getIntent().getSerializableExtra("value_info");
    }

    public void initData() {
        adapter = new MeetingLocationAdapter(mContext, siteList, itemClickListener, itemLongClickListener);
    }

    @Override
    protected void retryOnSessionTimeOut() {

    }



}
