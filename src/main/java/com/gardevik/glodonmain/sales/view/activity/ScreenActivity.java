/*
 * Lets the user pick a date range with two year-month-day pickers and returns the range to the
 * calling activity. Both pickers share one selection listener, and isStart records which row
 * opened the picker. Choosing either end moves the other end so the two stay three months apart.
 * The confirm button returns both dates as "yyyy-MM-dd" strings in a Bundle under "value_info"
 * with RESULT_OK. Back returns RESULT_CANCELED.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.common.CalendarUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.PickerView.TimePickerView;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.presenter.ScreenPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IScreenView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ScreenActivity extends AbsNormalTitlebarActivity implements IScreenView, TimePickerView.OnTimeSelectListener {

    private ScreenPresenter mPresenter;
    private RelativeLayout start_time_layout;
    private RelativeLayout end_time_layout;
    private AppCompatTextView start_time;
    private AppCompatTextView end_time;
    private AppCompatButton btn;
    private TimePickerView startPicker, endPicker;
    private SimpleDateFormat sdf;
    private boolean isStart;
    private Date startDate, endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the content views already exist when the
        // base class's onCreate runs.
        setContentView(R.layout.activity_screen);
        super.onCreate(savedInstanceState);
        mPresenter = new ScreenPresenter(this, this, this);
        // This one formatter produces both the on-screen labels and the strings returned to the
        // caller, so the two always match.
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        isStart = false;
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.screen);
        start_time_layout = (RelativeLayout) findViewById(R.id.screen_start_time_layout);
        end_time_layout = (RelativeLayout) findViewById(R.id.screen_end_time_layout);
        start_time = (AppCompatTextView) findViewById(R.id.screen_start_time);
        end_time = (AppCompatTextView) findViewById(R.id.screen_end_time);
        btn = (AppCompatButton) findViewById(R.id.screen_btn);
        startPicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        endPicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        startPicker.initPicker();
        endPicker.initPicker();
        // Both pickers report to the same onTimeSelect, which relies on isStart, set in onClick,
        // to know which end was picked.
        startPicker.setOnTimeSelectListener(this);
        endPicker.setOnTimeSelectListener(this);
        start_time_layout.setOnClickListener(this);
        end_time_layout.setOnClickListener(this);
        btn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == start_time_layout) {
            isStart = true;
            startPicker.show();
        } else if (v == end_time_layout) {
            isStart = false;
            endPicker.show();
        } else if (v == btn) {
            Bundle bundle = new Bundle();
            // startDate and endDate are never null here, because initData sets both before the
            // button can be pressed.
            bundle.putString("start_time", sdf.format(startDate));
            bundle.putString("end_time", sdf.format(endDate));

            Intent intent = new Intent();
            intent.putExtra("value_info", bundle);
            // The caller reads the range from the "value_info" Bundle extra of the result intent.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Sets an explicit cancel result so the caller can tell backing out apart from confirming.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void initData() {
        // The default range ends at midnight today. Zeroing the time fields keeps the end date a
        // whole day.
        Calendar calendar = CalendarUtils.getInstance().getNewCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        endDate = calendar.getTime();
        end_time.setText(sdf.format(endDate));
        endPicker.setTime(endDate);

        // getTime above returns a separate Date, so moving the calendar back does not change
        // endDate. Calendar.add clamps the day to the end of the target month, so the 31st of a
        // month can map to the 28th, 29th or 30th.
        calendar.add(Calendar.MONTH, -3);
        startDate = calendar.getTime();
        start_time.setText(sdf.format(startDate));
        startPicker.setTime(startDate);
    }

    @Override
    public void PermissionDoNext(int request_code, String[] permissions, int[] grantResults) {

    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(ScreenActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onTimeSelect(Date date) {
        Calendar calendar = CalendarUtils.getInstance().getNewCalendar();
        calendar.setTime(date);
        if (isStart) {
            startDate = date;
            start_time.setText(sdf.format(date));
            calendar.add(Calendar.MONTH, 3);
            endDate = calendar.getTime();
            end_time.setText(sdf.format(endDate));
        } else {
            endDate = date;
            end_time.setText(sdf.format(date));
            calendar.add(Calendar.MONTH, -3);
            startDate = calendar.getTime();
            start_time.setText(sdf.format(startDate));
        }
    }
}
