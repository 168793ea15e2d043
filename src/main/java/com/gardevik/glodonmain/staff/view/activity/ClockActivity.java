/*
 * Runs the attendance clock-in screen, showing a live clock, today's date with its weekday, the
 * current Wi-Fi SSID, and a go-to-work or go-off-work label chosen by the hour. The clock is
 * driven by run() reposting itself every 1000 ms through UIHandlerUtils, and a minute TIME_TICK
 * broadcast restarts that loop through updateTime. Tapping the clock button starts a location
 * request, and onLocationChanged hands a good fix to ClockPresenter. The presenter answers through
 * success or RequestFailed. onDestroy removes the pending tick and unregisters the receiver
 * registered in onCreate.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.gardevik.common.CalendarUtils;
import com.gardevik.common.LocationUtils;
import com.gardevik.common.NetWorkUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.entity.CalendarInfo;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.ClockPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IClockView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 打卡界面
 */
public class ClockActivity extends AbsNormalTitlebarActivity implements IClockView, Runnable, AMapLocationListener {

    private RelativeLayout clock_btn;
    private AppCompatTextView title_right_tv;
    private ClockPresenter mPresenter;//打卡功能presenter

    private AppCompatTextView status;//当前上下班状态
    private AppCompatTextView time;//当前时间
    private AppCompatTextView date;//当前日期
    private AppCompatTextView network;//当前打卡网络

    private SimpleDateFormat time_sdf;
    private CalendarInfo.DateInfo dateInfo;

    /**
     * Restarts the one-second loop once a minute, so the displayed seconds are re-synced even if a
     * posted tick was dropped.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                updateTime();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's onCreate runs with this
        // content view already in place.
        setContentView(R.layout.activity_clock);
        super.onCreate(savedInstanceState);

        mPresenter = new ClockPresenter(this, this, this);
        // A 24-hour pattern with seconds, so a quarter past two in the afternoon shows as
        // 14:15:00.
        time_sdf = new SimpleDateFormat("HH:mm:ss");
        // Captured once here and read by initView to build the date line.
        dateInfo = CalendarUtils.getInstance().getDateInfo(CalendarUtils.getInstance().getNewCalendar());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(mReceiver, intentFilter);

        // initView must run after time_sdf and dateInfo are assigned, because it calls updateTime
        // and reads dateInfo.
        initView();
        initData();
    }

    protected void onDestroy() {
        super.onDestroy();

        UIHandlerUtils.removeCallbacks(this);

        unregisterReceiver(mReceiver);
    }

    protected void initView() {

        title_right_tv = findViewById(R.id.titlebar_right_tv);
        status = findViewById(R.id.clock_status);
        date = findViewById(R.id.clock_date);
        time = findViewById(R.id.clock_time);
        network = findViewById(R.id.clock_network);
        clock_btn = findViewById(R.id.clock_btn);

        title_right_tv.setText(R.string.title_work_attendance);
        title_right_tv.setVisibility(View.VISIBLE);

        updateTime();//更新时间

        date.setText(dateInfo.year + "年" + dateInfo.month + "月" + dateInfo.day + "号　");//设置日期
        // Maps the Calendar day constant to a Chinese weekday suffix; any value outside
        // SUNDAY..SATURDAY leaves the date without a weekday.
        switch (dateInfo.week) {
            case Calendar.SUNDAY:
                date.append("星期日");
                break;
            case Calendar.MONDAY:
                date.append("星期一");
                break;
            case Calendar.TUESDAY:
                date.append("星期二");
                break;
            case Calendar.WEDNESDAY:
                date.append("星期三");
                break;
            case Calendar.THURSDAY:
                date.append("星期四");
                break;
            case Calendar.FRIDAY:
                date.append("星期五");
                break;
            case Calendar.SATURDAY:
                date.append("星期六");
                break;
            default:
                break;
        }

        network.setText("当前打卡网络：" + NetWorkUtils.getWifiSsid(this));//设置当前网络
        // HOUR_OF_DAY is 0 to 23, so 11 selects the go-to-work label and 12 or later selects
        // go-off-work.
        int hour = CalendarUtils.getInstance().getNewCalendar().get(Calendar.HOUR_OF_DAY);
        if (hour >= 12) {
            status.setText(R.string.go_off_work_clock);
        } else {
            status.setText(R.string.go_to_work_clock);
        }

        // Both views share this activity as listener, and onClick tells them apart by identity.
        clock_btn.setOnClickListener(this);
        title_right_tv.setOnClickListener(this);
    }

    public void onClick(View v) {
        super.onClick(v);

        if (v == clock_btn) {
            // The loading dialog stays up until onLocationChanged dismisses it.
            showLoadingDialog("定位中，请稍后", null);
            LocationUtils.getInstance().getLocation(this);
        } else if (v == title_right_tv) {//工作考勤
            startActivity(new Intent(this, WorkAttendanceActivity.class));
        }
    }

    protected void initData() {
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    private void updateTime() {//每秒更新一次时间

        // Clearing the pending tick first keeps exactly one loop alive; without it each TIME_TICK
        // would start another 1-second chain.
        UIHandlerUtils.removeCallbacks(this);
        run();
    }

    public void run() {//每秒更新一次时间

        time.setText(time_sdf.format(new Date()));
        // Reposting itself keeps the clock running until updateTime or onDestroy removes the
        // callback.
        UIHandlerUtils.postDelayed(this, 1000);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        dismissLoadingDialog();
        // Location is stopped on the first callback, so one tap yields at most one clock attempt.
        LocationUtils.getInstance().stopLocation();

        // AMap reports success with error code 0; any other code is treated as location being
        // unavailable.
        if (aMapLocation.getErrorCode() == 0) {            //位置获取成功
            // A second loading dialog covers the clock request and is closed by success or
            // RequestFailed.
            showLoadingDialog(null, null);

            mPresenter.clock(aMapLocation);
        } else {
            // On failure, offers a dialog whose positive button opens the system location
            // settings.
            new CustomDialog.Builder(this).setTitle(R.string.title_alert).setMessage("打开[定位服务]权限来允许广企通确定您的位置").setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            }).create().show();
        }
    }

    @Override
    public void success(final String message) {
        // The toast, dialog dismissal and navigation are posted through UIHandlerUtils instead of
        // running directly in the caller.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                GardeVikToast.getInstance().makeText(ClockActivity.this, message, Toast.LENGTH_SHORT).show();
                ClockActivity.this.dismissLoadingDialog();
                startActivity(new Intent(ClockActivity.this, WorkAttendanceActivity.class));
                // Finishing removes this screen, so Back from the attendance screen does not
                // return to it.
                finish();
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Only the dialog is closed and the error shown; the user stays on this screen and can tap
        // again.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                ClockActivity.this.dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(ClockActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
