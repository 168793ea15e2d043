/*
 * Shows one meeting room's details. On creation it shows a loading dialog and asks the presenter
 * for the room, and the presenter's finish_load or RequestFailed callback closes that dialog. On
 * success, the banner pager, its page indicator, the location, capacity, equipment and cost are
 * filled from the presenter's data and detail fields inside a Runnable posted through
 * UIHandlerUtils. The title bar's image button is hidden and replaced by a text back button with a
 * white-tinted arrow.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseActivity;
import com.gardevik.glodonmain.staff.presenter.MeetingRoomDetailPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IMeetingRoomDetailView;
import com.rd.PageIndicatorView;

public class MeetingRoomDetailActivity extends AbsBaseActivity implements IMeetingRoomDetailView, View.OnClickListener {

    private MeetingRoomDetailPresenter mPresenter;

    private ViewPager meeting_room_detail_banner_viewpager;
    private PageIndicatorView meeting_room_detail_banner_pageindicator;
    private AppCompatTextView meeting_room_detail_location;
    private AppCompatTextView meeting_room_detail_capacity;
    private AppCompatTextView meeting_room_detail_config;
    private AppCompatTextView meeting_room_detail_cost;
    private AppCompatTextView left_tv;
    private AppCompatTextView title_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_room_detail);
        mPresenter = new MeetingRoomDetailPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        AppCompatImageView left_iv = findViewById(R.id.titlebar_left_iv);
        left_tv = findViewById(R.id.titlebar_left_tv);
        title_tv = findViewById(R.id.titlebar_title_tv);

        meeting_room_detail_banner_viewpager = findViewById(R.id.meeting_room_detail_banner_viewpager);
        meeting_room_detail_banner_pageindicator = findViewById(R.id.meeting_room_detail_banner_pageindicator);
        meeting_room_detail_location = findViewById(R.id.meeting_room_detail_location);
        meeting_room_detail_capacity = findViewById(R.id.meeting_room_detail_capacity);
        meeting_room_detail_config = findViewById(R.id.meeting_room_detail_config);
        meeting_room_detail_cost = findViewById(R.id.meeting_room_detail_cost);

        title_tv.setText(R.string.title_meeting_room_detail);

        left_tv.setText(R.string.back);
        // The dp10 padding and the white-tinted ic_back drawable turn the left text into a back
        // button. The image button is hidden just below.
        left_tv.setPadding((int) getResources().getDimension(R.dimen.dp10), 0, (int) getResources().getDimension(R.dimen.dp10), 0);
        left_tv.setCompoundDrawablesWithIntrinsicBounds(DrawableTintUtils.setTintList(getResources().getDrawable(R.drawable.ic_back), R.color.white), null, null, null);
        left_tv.setVisibility(View.VISIBLE);

        left_iv.setVisibility(View.GONE);

        left_tv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The dialog stays up until finish_load or RequestFailed dismisses it.
        showLoadingDialog(null, null);
        mPresenter.initData();
        mPresenter.roomDetail();
    }

    @Override
    public void onClick(View view) {
        if (view == left_tv) onBackPressed();
    }

    @Override
    public void finish_load() {

        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Builds the banner pages and sizes the indicator from mPresenter.data, which the
                // indicator count relies on.
                mPresenter.initBannerData(meeting_room_detail_banner_viewpager, null);
                meeting_room_detail_banner_pageindicator.setCount(mPresenter.data.size());
                meeting_room_detail_location.setText(mPresenter.detail.location);
                meeting_room_detail_capacity.setText(mPresenter.detail.capacity + "人");

                // Appends one label for each equipment flag equal to "Y", with no separator. A
                // null flag does not match. A room with only a projector and a TV shows the two
                // labels run together. When no flag matches, the fallback text is shown instead.
                StringBuffer _config = new StringBuffer();
                if (TextUtils.equals(mPresenter.detail.is_projector, "Y")) {
                    _config.append("投影仪");
                }
                if (TextUtils.equals(mPresenter.detail.is_teleconference, "Y")) {
                    _config.append("电话会议");
                }
                if (TextUtils.equals(mPresenter.detail.is_video_conference, "Y")) {
                    _config.append("视频会议");
                }
                if (TextUtils.equals(mPresenter.detail.is_tv, "Y")) {
                    _config.append("电视");
                }
                if (_config.length() == 0) {
                    _config.append("信息未配置");
                }
                meeting_room_detail_config.setText(_config.toString());

                // Shows the cost and its unit as one string, joined by a slash.
                meeting_room_detail_cost.setText(mPresenter.detail.cost + "/" + mPresenter.detail.costUnit);

                // The indicator is attached only after initBannerData has run on the pager and the
                // count has been set.
                meeting_room_detail_banner_pageindicator.setViewPager(meeting_room_detail_banner_viewpager);
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // A null or empty message only closes the dialog, with no toast.
                if (!TextUtils.isEmpty(error_msg)) {
                    GardeVikToast.getInstance().makeText(MeetingRoomDetailActivity.this, error_msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void PermissionDoNext(int request_code, String[] permissions, int[] grantResults) {

    }
}
