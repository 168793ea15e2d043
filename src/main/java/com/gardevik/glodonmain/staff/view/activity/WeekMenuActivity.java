/*
 * Shows the week's menu for one meal type as a list, with five tabs for Monday to Friday. The
 * activity builds a WeekMenuPresenter, reads its type to set the title, binds the RecyclerView to
 * the presenter's adapter, and then selects today's tab. Selecting a tab sets the presenter's
 * menu_date and asks it for data. The presenter answers through RequestFailed, finish_load or
 * evaluate_success, and each of these posts a runnable that closes the loading dialog shown before
 * the request. The text on the right of the title bar starts an evaluation through the presenter.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.common.CalendarUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.entity.CalendarInfo;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.WeekMenuPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IWeekMenuView;

import java.util.Calendar;

public class WeekMenuActivity extends AbsNormalTitlebarActivity implements IWeekMenuView {

    private WeekMenuPresenter mPresenter;
    private AppCompatTextView tab_monday, tab_tuesday, tab_wednesday, tab_thursday, tab_friday, titlebar_right;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's setup runs with this layout
        // already in place.
        setContentView(R.layout.activity_week_menu);
        super.onCreate(savedInstanceState);
        // The presenter must exist before initView and initData, because both read its fields
        // (type, adapter) and CheckTab writes menu_date on it.
        mPresenter = new WeekMenuPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        tab_monday = findViewById(R.id.menu_monday_tab);
        tab_tuesday = findViewById(R.id.menu_tuesday_tab);
        tab_wednesday = findViewById(R.id.menu_wednesday_tab);
        tab_thursday = findViewById(R.id.menu_thursday_tab);
        tab_friday = findViewById(R.id.menu_friday_tab);
        mRecyclerView = findViewById(R.id.menu_recyclerview);
        titlebar_right = findViewById(R.id.titlebar_right_tv);
        titlebar_right.setVisibility(View.VISIBLE);
        titlebar_right.setText(R.string.evaluate);
        // meal type: 1 breakfast, 2 lunch, 3 supper
        switch (mPresenter.type) {
            case 1:
                // A type outside 1 to 3 matches no case, so setTitlebar is not called and the
                // title keeps whatever the layout or base class gave it.
                setTitlebar(getString(R.string.title_week_menu) + "早餐");
                break;
            case 2:
                setTitlebar(getString(R.string.title_week_menu) + "午餐");
                break;
            case 3:
                setTitlebar(getString(R.string.title_week_menu) + "晚餐");
                break;
        }
        // The activity is the listener for all five tabs and the title-bar text, and onClick tells
        // them apart by reference.
        tab_monday.setOnClickListener(this);
        tab_tuesday.setOnClickListener(this);
        tab_wednesday.setOnClickListener(this);
        tab_thursday.setOnClickListener(this);
        tab_friday.setOnClickListener(this);
        titlebar_right.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // mPresenter.initData runs before mPresenter.adapter is read below, and the adapter is
        // attached before CheckTab triggers the first getData.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        CalendarUtils calendarUtils = CalendarUtils.getInstance();
        // dateInfo.week is compared with the java.util.Calendar day constants, so it is expected
        // to use the same numbering.
        CalendarInfo.DateInfo dateInfo = calendarUtils.getDateInfo(calendarUtils.getNewCalendar());
        switch (dateInfo.week) {
            case Calendar.MONDAY:
                CheckTab(tab_monday.getId());
                break;
            case Calendar.TUESDAY:
                CheckTab(tab_tuesday.getId());
                break;
            case Calendar.WEDNESDAY:
                CheckTab(tab_wednesday.getId());
                break;
            case Calendar.THURSDAY:
                CheckTab(tab_thursday.getId());
                break;
            // Saturday, Sunday and any other value fall here. On a Sunday, for example, week is
            // Calendar.SUNDAY, which matches no case, so the Friday tab opens.
            default:
                CheckTab(tab_friday.getId());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Views other than the five tabs and the title-bar text get only the base class's onClick
        // handling.
        if (v == tab_monday || v == tab_tuesday || v == tab_wednesday || v == tab_thursday || v == tab_friday) {
            CheckTab(v.getId());
        } else if (v == titlebar_right) {
            // The dialog stays up until the presenter calls evaluate_success or RequestFailed.
            showLoadingDialog(null,null);
            mPresenter.evaluate();
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // The dialog and toast are touched inside a runnable posted through UIHandlerUtils, not
        // directly on the calling thread.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(WeekMenuActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // The presenter has already replaced the adapter's data, so the whole list is
                // redrawn rather than single rows.
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void CheckTab(int id) {
        // All five tabs are first reset to their unselected shapes (left end, middle, right end)
        // and grey text, so only the tab picked below ends up highlighted. The dialog is closed by
        // finish_load or RequestFailed after getData.
        showLoadingDialog(null,null);
        tab_monday.setBackgroundResource(R.drawable.bg_round_half_left_selector);
        tab_tuesday.setBackgroundResource(R.drawable.bg_round_half_middle_selector);
        tab_wednesday.setBackgroundResource(R.drawable.bg_round_half_middle_selector);
        tab_thursday.setBackgroundResource(R.drawable.bg_round_half_middle_selector);
        tab_friday.setBackgroundResource(R.drawable.bg_round_half_right_selector);
        tab_monday.setTextColor(getResources().getColor(R.color.color_666666));
        tab_tuesday.setTextColor(getResources().getColor(R.color.color_666666));
        tab_wednesday.setTextColor(getResources().getColor(R.color.color_666666));
        tab_thursday.setTextColor(getResources().getColor(R.color.color_666666));
        tab_friday.setTextColor(getResources().getColor(R.color.color_666666));
        // An id that matches no case leaves every tab unselected and menu_date unchanged, and
        // getData still runs with the previous date.
        switch (id) {
            case R.id.menu_monday_tab:
                tab_monday.setBackgroundResource(R.drawable.bg_round_half_left_press);
                tab_monday.setTextColor(getResources().getColor(R.color.white));
                // The argument follows java.util.Calendar day numbers. Calendar.MONDAY is 2, so
                // Monday passes 2, and each later day adds one, up to Friday at 6.
                mPresenter.menu_date = CalendarUtils.getInstance().getDateOfThisWeek(2);
                break;
            case R.id.menu_tuesday_tab:
                tab_tuesday.setBackgroundResource(R.drawable.bg_round_half_middle_press);
                tab_tuesday.setTextColor(getResources().getColor(R.color.white));
                mPresenter.menu_date = CalendarUtils.getInstance().getDateOfThisWeek(3);
                break;
            case R.id.menu_wednesday_tab:
                tab_wednesday.setBackgroundResource(R.drawable.bg_round_half_middle_press);
                tab_wednesday.setTextColor(getResources().getColor(R.color.white));
                mPresenter.menu_date = CalendarUtils.getInstance().getDateOfThisWeek(4);
                break;
            case R.id.menu_thursday_tab:
                tab_thursday.setBackgroundResource(R.drawable.bg_round_half_middle_press);
                tab_thursday.setTextColor(getResources().getColor(R.color.white));
                mPresenter.menu_date = CalendarUtils.getInstance().getDateOfThisWeek(5);
                break;
            case R.id.menu_friday_tab:
                tab_friday.setBackgroundResource(R.drawable.bg_round_half_right_press);
                tab_friday.setTextColor(getResources().getColor(R.color.white));
                mPresenter.menu_date = CalendarUtils.getInstance().getDateOfThisWeek(6);
                break;
        }

        // Every tab change fetches again, including the first one made from initData.
        mPresenter.getData();
    }


    @Override
    public void evaluate_success() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Only the success toast is shown here. The list is not reloaded after an
                // evaluation.
                GardeVikToast.getInstance().makeText(WeekMenuActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }
}
