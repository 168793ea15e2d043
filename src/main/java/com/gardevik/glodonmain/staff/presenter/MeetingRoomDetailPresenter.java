/*
 * Loads the details of one meeting room and shows its image URLs in a ViewPager banner. initData
 * reads the room id and creates the data list, and it must run before initBannerData, which hands
 * that same list to the adapter. roomDetail requests the details, and onSuccess refills the shared
 * list in place, then tells the view loading has finished. A session timeout repeats the request.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.gardevik.api.db.bean.MeetingInfo;
import com.gardevik.api.result.MeetingRoomDetailResult;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.model.MeetingModel;
import com.gardevik.glodonmain.staff.view.adapter.MeetingRoomDetailPagerAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IMeetingRoomDetailView;

import java.util.ArrayList;
import java.util.Map;

public class MeetingRoomDetailPresenter extends AbsBasePresenter<IMeetingRoomDetailView> {
    /**
     * Image URLs shared with the banner adapter; refilled in place, never replaced.
     */
    public ArrayList<String> data;
    private String roomId;
    public MeetingRoomDetailPagerAdapter adapter;
    public MeetingInfo detail;

    public MeetingRoomDetailPresenter(Context mContext, Activity mActivity, IMeetingRoomDetailView mView) {
        super(mContext, mActivity, mView);
    }

    public void initData() {
        Intent intent = mActivity.getIntent();
        roomId = intent.getStringExtra("reserve_room_id");
        data = new ArrayList<>();
    }

    public void initBannerData(ViewPager mViewPager, View.OnClickListener clickListener) {
        adapter = new MeetingRoomDetailPagerAdapter(mContext, data, clickListener);
        mViewPager.setAdapter(adapter);
    }

    public void roomDetail() {
        MeetingModel.roomDetail(roomId, this);
    }

    @Override
    public void onSuccess(Object result) {
        if (result instanceof MeetingRoomDetailResult) {
            MeetingRoomDetailResult res = (MeetingRoomDetailResult) result;
            if (res.code == 0) {
                detail = res.detail;
                // Clearing instead of reassigning keeps the adapter pointing at the same list it
                // was built with.
                data.clear();
                if (detail.images != null && detail.images.size() > 0) {
                    for (Map m : detail.images) {
                        data.add((String) m.get("image_url"));
                    }
                } else {
                    // With no images, one empty string is added so the banner still has a single
                    // page.
                    data.add("");
                }
                mView.finish_load();
            }
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Retrying simply repeats the detail request with the same room id.
        roomDetail();
    }
}
