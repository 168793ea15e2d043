/*
 * Drives the home screen: a news banner, a scrolling portal headline ticker, a week calendar tied
 * to a per-day agenda pager, two pages of function tiles and a message-box strip. HomePresenter
 * owns the lists and adapters, while this fragment binds them to views, starts the requests and
 * receives the load_*_finish and RequestFailed callbacks. Each callback reposts its work through
 * UIHandlerUtils.post before it touches views or lists. Two repeating tasks share that handler:
 * the fragment itself, as a Runnable, advances the banner every 3 s, and the field run redraws the
 * message box every 2 s. Both are started on resume or show and removed on pause or hide. The
 * calendar and agenda pagers move each other, and flag fields stop each listener from reacting to
 * a page change the other one caused.
 */
package com.gardevik.glodonmain.platform.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.andview.refreshview.XRefreshView;
import com.gardevik.api.db.bean.AuthInfo;
import com.gardevik.api.db.bean.DateInfo;
import com.gardevik.api.db.bean.MessageBoxInfo;
import com.gardevik.api.db.bean.NewsInfo;
import com.gardevik.api.db.bean.NoticeInfo;
import com.gardevik.api.db.bean.PortalInfo;
import com.gardevik.api.db.bean.UnReadMessageInfo;
import com.gardevik.common.CalendarUtils;
import com.gardevik.common.Constant;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.PermissionUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.entity.ADEntity;
import com.gardevik.common.entity.CalendarInfo;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.TextViewAd;
import com.gardevik.common.widget.WrapContentHeightViewPager;
import com.gardevik.common.widget.decoration.DividerItemDecoration;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseFragment;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.model.GlobalModel;
import com.gardevik.glodonmain.platform.presenter.HomePresenter;
import com.gardevik.glodonmain.platform.view.activity.CreditWebViewActivity;
import com.gardevik.glodonmain.platform.view.activity.DailyAllActivity;
import com.gardevik.glodonmain.platform.view.activity.DailyDetailActivity;
import com.gardevik.glodonmain.platform.view.activity.FunctionActivity;
import com.gardevik.glodonmain.platform.view.activity.MainActivity;
import com.gardevik.glodonmain.platform.view.activity.MessageBoxActivity;
import com.gardevik.glodonmain.platform.view.activity.PortalListActivity;
import com.gardevik.glodonmain.platform.view.viewImp.IHomeView;
import com.gardevik.glodonmain.sales.view.activity.ClientListActivity;
import com.gardevik.glodonmain.sales.view.activity.ContactsListActivity;
import com.gardevik.glodonmain.sales.view.activity.CpqActivity;
import com.gardevik.glodonmain.sales.view.activity.HongYePlanActivity;
import com.gardevik.glodonmain.sales.view.activity.ManagerReportListActivity;
import com.gardevik.glodonmain.sales.view.activity.MapActivity;
import com.gardevik.glodonmain.sales.view.activity.MineBusinessListActivity;
import com.gardevik.glodonmain.sales.view.activity.MineOrderActivity;
import com.gardevik.glodonmain.sales.view.activity.ReportListActivity;
import com.gardevik.glodonmain.sales.view.activity.SignRecordActivity;
import com.gardevik.glodonmain.sales.view.activity.TopCooperationDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.VisitListActivity;
import com.gardevik.glodonmain.staff.view.activity.ScheduleDetailActivity;
import com.gardevik.glodonmain.staff.view.activity.WebViewActivity;
import com.gardevik.glodonmain.utils.SignatureUtils;
import com.quabelix.gardevik.im.MessageCallManager;
import com.quabelix.gardevik.im.im.IIMMessageCallBack;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

// 平台中的首页Fragment
public class HomeFragment extends AbsBaseFragment implements IHomeView, View.OnClickListener, IIMMessageCallBack, AbsBaseViewHolder.OnItemClickListener, XRefreshView.XRefreshViewListener, Runnable, TextViewAd.onClickListener {
    /**
     * needChangeState makes the first onPageScrolled after a calendar drag show the week row.
     * needChangeCalendar lets the calendar listener move the agenda pager only after a user drag.
     * needChangePager true means an agenda selection came from the user and should move the
     * calendar; it is cleared before a programmatic agenda move so the listener skips that one
     * selection. messagebox_timer_start becomes true once run executes, and startTimer and
     * load_messagebox_finish check it before posting run.
     */
    private boolean needChangeState = false, needChangeCalendar = false, needChangePager = true, messagebox_timer_start = false;
    /**
     * Holds a Calendar.DAY_OF_WEEK value, 1 to 7. It is combined with a calendar page as page * 7
     * + cur_week - 1 to index the agenda pager, e.g. page 2 and week 3 give index 16.
     */
    private int cur_week = CalendarUtils.getInstance().get(Calendar.DAY_OF_WEEK);

    /**
     * Created in onActivityCreated before initView and initData. Every callback and listener below
     * dereferences it without a null check.
     */
    private HomePresenter mPresenter;
    /**
     * dealtViewPager holds seven pages per calendar page, so agenda index / 7 is the calendar page
     * and index % 7 is the day offset. mViewPager is the news banner.
     */
    private WrapContentHeightViewPager calendarViewPager, dealtViewPager, functionViewPager, fixfunctionViewPager, mViewPager;
    private AppCompatTextView calendar_month;
    private LinearLayout calendar_week_layout;
    private AppCompatImageView create_daily, home_portal_image;
    private AppCompatImageButton notice_more;
    private TextViewAd home_portal_info;
    private PageIndicatorView home_fix_function_pageindicator, home_function_pageindicator, home_banner_pageindicator;
    private RecyclerView noticeRecyclerView;
    private XRefreshView refreshView;

    // 定时刷新消息盒子
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            // Setting the flag first makes later startTimer calls skip posting. The task reposts
            // itself every 2000 ms until stopTimer removes it.
            messagebox_timer_start = true;
            mPresenter.messageBoxAdapter.notifyDataSetChanged();
            UIHandlerUtils.postDelayed(this, 2000);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before initView registers this fragment as its item click
        // listener and before initData reads its adapters.
        mPresenter = new HomePresenter(getContext(), getActivity(), this);
        initView();
        initData();
        // If any of the four permissions is missing, all four are requested under code 260, which
        // PermissionDoNext matches.
        if (!PermissionUtils.CheckPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionUtils.RequestPermissions(this, 260, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // saveCityToDB runs on a separate thread, and getContext() is read only when that thread
        // runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MainApplication.saveCityToDB(getContext());
            }
        }).start();
    }

    @Override
    protected void initView() {
        // Every lookup goes through getView(), which is set once onCreateView has returned the
        // layout; this holds by the time onActivityCreated calls here.
        refreshView = getView().findViewById(R.id.home_refreshview);
        mViewPager = getView().findViewById(R.id.home_banner_viewpager);
        calendarViewPager = getView().findViewById(R.id.home_calendar_data);
        dealtViewPager = getView().findViewById(R.id.home_need_dealt_viewpager);
        functionViewPager = getView().findViewById(R.id.home_function_viewpager);
        fixfunctionViewPager = getView().findViewById(R.id.home_fix_function_viewpager);
        home_function_pageindicator = getView().findViewById(R.id.home_function_pageindicator);
        home_fix_function_pageindicator = getView().findViewById(R.id.home_fix_function_pageindicator);
        home_banner_pageindicator = getView().findViewById(R.id.home_banner_pageindicator);
        calendar_month = getView().findViewById(R.id.home_calendar_month);
        calendar_week_layout = getView().findViewById(R.id.home_calendar_week_layout);
        create_daily = getView().findViewById(R.id.home_create_daily);
        noticeRecyclerView = getView().findViewById(R.id.home_notice_recyclerview);
        home_portal_info = getView().findViewById(R.id.home_portal_info);
        home_portal_image = getView().findViewById(R.id.home_portal_image);
        notice_more = getView().findViewById(R.id.home_notice_more);
        // tint the add-daily icon
        DrawableTintUtils.setImageTintList(create_daily, R.drawable.ic_daily_add, R.color.colorPrimary);

        //设置属性
        home_portal_info.setBackColor(getResources().getColor(R.color.color_666666));
        home_portal_info.setFrontColor(getResources().getColor(R.color.color_666666));
        home_portal_info.setmDuration(250);
        home_portal_info.setFrontBold(false);
        home_portal_info.setBackBold(false);
        home_portal_info.setTextSize(getResources().getDimension(R.dimen.text_size14));

        // Each pager gets a listener that moves the other one, and the shared flags decide when
        // that is allowed.
        calendarViewPager.addOnPageChangeListener(new CalendarOnPageChangeListener());
        dealtViewPager.addOnPageChangeListener(new DealtOnPageChangeListener());

        mPresenter.setOnItemClickListener(this);
        // Marking loading as complete and disabling pull-up leaves pull-down as the only gesture,
        // which reaches onRefresh(boolean).
        refreshView.setLoadComplete(true);
        refreshView.enablePullUpWhenLoadCompleted(false);
        refreshView.setXRefreshViewListener(this);
        refreshView.setMoveForHorizontal(true);

        // set onClick listener
        notice_more.setOnClickListener(this);
        create_daily.setOnClickListener(this);
        calendar_month.setOnClickListener(this);
        home_portal_info.setOnClickLitener(this);
        home_portal_image.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter builds its adapters and initial calendar first, and the views are then
        // bound to those adapters. Requests go out only after the loading dialog is shown.
        mPresenter.initBannerData(mViewPager, this);
        mPresenter.initData();
        mPresenter.initCalendar(-1, 1, calendarViewPager, this);
        mPresenter.initDealt(dealtViewPager, this);
        mPresenter.initMessageBox();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL);
        noticeRecyclerView.setLayoutManager(linearLayoutManager);
        noticeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        noticeRecyclerView.addItemDecoration(dividerItemDecoration);
        noticeRecyclerView.setAdapter(mPresenter.messageBoxAdapter);
        functionViewPager.setAdapter(mPresenter.functionAdapter);
        fixfunctionViewPager.setAdapter(mPresenter.fixfunctionAdapter);
        // The dialog is dismissed by whichever of load_date_finish, load_news_finish or
        // RequestFailed runs first.
        showLoadingDialog(null, null);
        mPresenter.getFunction();
        mPresenter.getData();
        mPresenter.getMessage();
        mPresenter.getMineMessageBox();
        mPresenter.getNewsData();
        // Reports the "LOGIN" point each time initData runs, which is once per onActivityCreated.
        setBuriedPoint(getContext(), "LOGIN");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner chain starts only when news is already loaded. Pending advances are removed
        // first so one chain runs. The IM callback registered here is removed in onPause, so
        // onEvent fires only while the fragment is resumed.
        startTimer();
        if (mPresenter.data.size() > 0) {
            UIHandlerUtils.removeCallbacks(this);
            UIHandlerUtils.postDelayed(this, 3000L);
        }
        MessageCallManager.getInstance().setCallBack(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Calls onHiddenChanged(false) so that a visible start also restarts the timer, recounts
        // IM messages and redraws the tiles.
        onHiddenChanged(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
        // Removes the banner chain, the message-box chain and the IM callback, which undoes what
        // onResume set up.
        UIHandlerUtils.removeCallbacks(this);
        MessageCallManager.getInstance().removeCallBack(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            startTimer();
            // On show it restarts the message-box timer, recounts unread IM messages and redraws
            // the tiles, which may carry unread marks. On hide it only stops the timer.
            checkIMMessageCount();
            mPresenter.functionAdapter.notifyDataSetChanged();
        } else {
            stopTimer();
        }
    }

    private void startTimer() {
        // Posts run with no delay. The check reads the flag that run sets only when it executes.
        if (!messagebox_timer_start) {
            UIHandlerUtils.post(run);
        }
    }

    private void stopTimer() {
        // Clearing the flag lets the next startTimer or load_messagebox_finish post run again.
        // removeCallbacks drops the pending 2 s repost.
        messagebox_timer_start = false;
        UIHandlerUtils.removeCallbacks(run);
    }

    @Override
    public void PermissionDoNext(int RequestCode, String[] permissions, int[] grantResults) {
        // Only request code 260 is handled. The loop breaks at the first denial, so at most one
        // toast shows, and an empty result array shows none.
        if (RequestCode == 260) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    GardeVikToast.getInstance().makeText(getContext(), getString(R.string.request_permission_failed), Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(final View v) {
        // The first matching branch wins. A child of the banner opens the current news item, a
        // LinearLayout tagged with a CalendarInfo.DateInfo is a calendar day cell, and the
        // remaining branches match specific views.
        if (v.getParent() == mViewPager) {
            OnItemClickListener(mViewPager.getCurrentItem());
        } else if (v instanceof LinearLayout) {
            if (v.getTag(R.id.tag_data) instanceof CalendarInfo.DateInfo) {
                CalendarInfo.DateInfo info = (CalendarInfo.DateInfo) v.getTag(R.id.tag_data);
                // Clearing needChangePager makes the agenda listener ignore this programmatic
                // move. The target is calendar page * 7 + week - 1, e.g. page 1 and week 5 give
                // 11.
                cur_week = info.week;
                mPresenter.SelectDateInfo(info);
                needChangePager = false;
                dealtViewPager.setCurrentItem(calendarViewPager.getCurrentItem() * 7 + cur_week - 1);
            }
        } else if (v == notice_more) {
            Intent intent = new Intent(getActivity(), MessageBoxActivity.class);
            // The message box list goes out as "date_info". Request 4137 in onActivityResult
            // copies the returned list back into the same presenter list.
            intent.putExtra("date_info", mPresenter.messageBoxInfos);
            startActivityForResult(intent, 4137);
        } else if (v == calendar_month) {
            startActivity(new Intent(getActivity(), DailyAllActivity.class));
        } else if (v.getId() == R.id.item_empty_layout || v == create_daily) {
            // The empty-agenda placeholder and the add button both open DailyDetailActivity in
            // create mode.
            Intent intent = new Intent(getActivity(), DailyDetailActivity.class);
            intent.putExtra("is_create", true);
            startActivity(intent);
        } else if (v == home_portal_image){
            Intent intent = new Intent(getActivity(), PortalListActivity.class);
            startActivity(intent);

            setBuriedPoint(getContext(),"PORTAL");
        }
    }

    @Override
    public void OnItemClickListener(int position) {
        // position indexes mPresenter.data directly, so it must be smaller than the news list
        // size. The banner passes its current item.
        NewsInfo info = mPresenter.data.get(position);
        Intent intent = new Intent(getActivity(), TopCooperationDetailActivity.class);
        intent.putExtra("value_info", info);
        startActivity(intent);
    }

    @Override
    public void load_portal_finish(final ArrayList<PortalInfo> data) {
        // A null or empty list becomes one placeholder entry "暂无通知", so the ticker always has
        // text. postInvalidate then redraws it with the new texts.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                if (data !=null && data.size() > 0) {
                    home_portal_info.setmTexts(data);
                } else {
                    ArrayList<ADEntity> tempData = new ArrayList<>();
                    ADEntity info = new ADEntity("暂无通知", "", "");
                    tempData.add(info);
                    home_portal_info.setmTexts(tempData);
                }

                home_portal_info.postInvalidate();
            }
        });
    }

    @Override
    public void load_date_finish(final ArrayList<DateInfo> list) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                if (list != null && list.size() > 0) {
                    int start = mPresenter.cur_calendarPosition * 7;
                    CalendarInfo calendarInfo = mPresenter.calendarInfos.get(mPresenter.cur_calendarPosition);
                    for (int i = 0; i < 7; i++) {
                        mPresenter.dealtData.remove(start);
                        mPresenter.dealtData.add(start, list.get(i));
                        calendarInfo.datas.get(i).hasNote = list.get(i).sche_size > 0;
                        start++;
                    }
                }
                mPresenter.dealtAdapter.notifyDataSetChanged();
                mPresenter.calendarAdapter.notifyDataSetChanged();
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void load_news_finish(final ArrayList<NewsInfo> list) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // The list is cleared before the copy, so a null result leaves the banner empty.
                mPresenter.data.clear();
                if (list != null) {
                    mPresenter.data.addAll(list);
                }
                mPresenter.adapter.notifyDataSetChanged();
                // Pending advances are removed before posting, so each news load leaves exactly
                // one auto-scroll chain running. A paused fragment starts it in onResume.
                UIHandlerUtils.removeCallbacks(HomeFragment.this);
                if (isResumed()) {
                    UIHandlerUtils.postDelayed(HomeFragment.this, 3000L);
                }
                dismissLoadingDialog();
                refreshView.stopRefresh();
                // The indicator is rebound after the adapter change so its page count matches the
                // new news list.
                home_banner_pageindicator.setViewPager(mViewPager);
            }
        });
    }

    @Override
    public void load_message_finish() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // getActivity() returns null once the fragment is detached, so the point is
                // cleared only while attached.
                MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity != null) {
                    mainActivity.showMessagePoint(0);
                }
            }
        });
    }

    @Override
    public void load_function_finish(final ArrayList<AuthInfo> listdata) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // Tiles whose is_fix_order and is_fix_page are both "y", ignoring case, go to the
                // fixed grid, and the rest go to the main grid. originalData keeps the full
                // unsplit list, which is later handed to FunctionActivity. listdata itself is
                // changed in place: fixed tiles are removed and a "更多" tile is appended.
                final ArrayList<AuthInfo> fixList = new ArrayList<AuthInfo> ();
                AuthInfo more;
                mPresenter.originalData.clear();
                mPresenter.originalData.addAll(listdata);
                // 固定图标
                mPresenter.FixAuthdata.clear();
                mPresenter.Authdata.clear();
                ArrayList<AuthInfo> items = null;
                for(int i = 0; i < listdata.size(); i++){
                    AuthInfo info = listdata.get(i);
                    if (!TextUtils.isEmpty(info.is_fix_order) && info.is_fix_order.equalsIgnoreCase("y")
                            && !TextUtils.isEmpty(info.is_fix_page) && info.is_fix_page.equalsIgnoreCase("y")){
                        fixList.add(info);
                    }
                }

                // 排序
                Collections.sort(fixList);
                // Fixed tiles are sorted with AuthInfo's own ordering and paged eight at a time,
                // e.g. 10 fixed tiles give pages of 8 and 2. items is null until i is 0, and that
                // first pass creates it.
                for(int i = 0; i < fixList.size(); i++) {
                    fixList.get(i).editable = false;
                    if (i % 8 == 0) {
                        items = new ArrayList<>();
                        mPresenter.FixAuthdata.add(items);
                        mPresenter.fixfunctionAdapter.notifyDataSetChanged();
                    }
                    items.add(fixList.get(i));
                }

                // remove the fixed elements from listdata
                for(AuthInfo e : fixList) {
                    // remove(Object) uses equals and drops the first matching entry for each fixed
                    // tile.
                    listdata.remove(e);
                }

                // re-order for listdata elements
                Collections.sort(listdata);
                // After the fixed tiles are removed and the rest sorted, seqnbr is renumbered 0 to
                // n-1, so no gaps are left.
                for (int i = 0; i < listdata.size(); i++) {
                    AuthInfo info = listdata.get(i);
                    info.seqnbr = i;
                }

                // page_id "-1" is the value onItemClick routes to FunctionActivity. Its seqnbr is
                // 11 when at least 11 regular tiles exist and Integer.MAX_VALUE otherwise. Either
                // way it is appended as the last entry.
                more = new AuthInfo();
                more.page_id = "-1";
                more.icon_name = "更多";
                if(listdata.size() >= 11) {
                    more.seqnbr = 11;
                } else {
                    more.seqnbr = Integer.MAX_VALUE;
                }
                listdata.add(more);

                // listdata 显示图标
                for (int i = 0; i < listdata.size(); i++) {
                    listdata.get(i).editable = false;
                    // The main grid holds 12 icons per page including "更多", so 13 entries give
                    // pages of 12 and 1. Authdata is cleared above before the pages are rebuilt.
                    if (i % 12 == 0){
                        items = new ArrayList<> ();
                        mPresenter.Authdata.add(items);
                        mPresenter.functionAdapter.notifyDataSetChanged();
                    }
                    items.add(listdata.get(i));
                }
                // Indicators are rebound after the pages are rebuilt so each shows the new page
                // count.
                home_fix_function_pageindicator.setViewPager(fixfunctionViewPager);
                home_function_pageindicator.setViewPager(functionViewPager);
            }
        });
    }

    @Override
    public void load_messagebox_finish() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // If the 2 s chain is not running, it is started after a 20000 ms delay. run then
                // keeps its own 2 s cadence.
                mPresenter.messageBoxAdapter.notifyDataSetChanged();
                if (!messagebox_timer_start) {
                    UIHandlerUtils.postDelayed(run, 20 * 1000);
                }
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // The toast needs a context, so it is skipped once the fragment is detached.
                // Dismissing the dialog and stopping the refresh still happen, so a failed request
                // always ends the spinner.
                if (getContext() != null) {
                    GardeVikToast.getInstance().makeText(getContext(), error_msg, Toast.LENGTH_SHORT).show();
                }
                dismissLoadingDialog();
                refreshView.stopRefresh();
            }
        });
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // Dispatch depends on the type of the clicked item: a function tile, an agenda day list, a
        // notice or a message box entry.
        if (data instanceof AuthInfo) {
            AuthInfo info = (AuthInfo) data;
            // Removes the first unread entry whose msg_type equals the tile's message_id and asks
            // the presenter to clear it, so one tap clears at most one entry. Each scanned
            // msg_type must be non-null.
            if (MainApplication.unReadMessageInfos != null && MainApplication.unReadMessageInfos.size() > 0){
                for (int i = 0; i < MainApplication.unReadMessageInfos.size(); i ++){
                    UnReadMessageInfo messageInfo = MainApplication.unReadMessageInfos.get(i);
                    if (messageInfo.msg_type.equals(info.message_id)){
                        MainApplication.unReadMessageInfos.remove(i);
                        mPresenter.clearMessage(info.message_id);
                        break;
                    }
                }

            }
            // The "更多" tile passes the full tile list. Result 4136 rebuilds both grids.
            if (info.page_id.equals("-1")){
                Intent intent = new Intent(getActivity(), FunctionActivity.class);
                intent.putExtra("funtion_info", mPresenter.originalData);
                startActivityForResult(intent, 4136);
            } else {
                ArrayList<AuthInfo> items = GlobalModel.queryAuthFromDB(getContext(), "parent_page_id=?", new String[]{info.page_id}, null);
                // Exactly one child row is expected per tile. Any other count shows error_auth and
                // opens nothing.
                if (items.size() != 1) {
                    GardeVikToast.getInstance().makeText(getContext(), R.string.error_auth, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Takes the last four characters of the child row's page_id and parses them as
                // hexadecimal, e.g. a suffix "0029" parses to 41 and reaches checkDevice. page_id
                // needs at least four characters, and the suffix must be valid hex.
                String page_id = items.get(0).page_id.substring(items.get(0).page_id.length()-4);
                // The buried point reports the full child page id, not the parsed suffix.
                setBuriedPoint(getContext(),items.get(0).page_id);
                // These ids go to dedicated helpers before the generic activity lookup. Ids 39 and
                // 119 both reach checkVersion, which receives the id.
                if (Integer.valueOf(page_id, 16).equals(41)) {
                    checkDevice();
                } else if (Integer.valueOf(page_id, 16).equals(116)) {
                    startYongche();
                } else if (Integer.valueOf(page_id, 16).equals(39)) {
                    checkVersion(39);
                } else if (Integer.valueOf(page_id, 16).equals(119)) {
                    checkVersion(119);
                } else if (Integer.valueOf(page_id, 16).equals(129)) {
                    getCloudSchool();
                } else if (Integer.valueOf(page_id, 16).equals(132)) {
                    checkRecharge();
                } else if (Integer.valueOf(page_id, 16).equals(135)) {
                    checkFund();
                } else {
                    // getActivityFromPageId maps the parsed id to an activity class, and a null
                    // result opens nothing. Extras are chosen by comparing class simple names and
                    // then the id.
                    Class<?> clazz = getActivityFromPageId(Integer.valueOf(page_id, 16));
                    if (clazz != null) {
                        Intent intent = new Intent(getContext(), clazz);
                        // In WebViewActivity, id 40 sets only detail_type 2, and the other listed
                        // ids set a url with detail_type 5. Ids 39321 and 39320 build the url from
                        // the child row's url and url_key, using getSignatureUrl and
                        // getNewSignatureUrl respectively. Any unlisted id opens the activity
                        // without extras.
                        if (clazz.getSimpleName().equals(WebViewActivity.class.getSimpleName())) {
                            if (Integer.valueOf(page_id, 16) == 40) {
                                intent.putExtra("detail_type", 2);
                            } else if (Integer.valueOf(page_id, 16) == 65) {
                                intent.putExtra("url", SignatureUtils.getSignatureUrl("http://bbs.vendor.example/forum.php", "YOUR_SIGNATURE_KEY"));
                                intent.putExtra("detail_type", 5);
                            } else if (Integer.valueOf(page_id, 16) == 70) {
                                intent.putExtra("url", SignatureUtils.getOldUrl("http://bbs.vendor.example/forum.php?gid=81"));
                                intent.putExtra("detail_type", 5);
                            } else if (Integer.valueOf(page_id, 16) == 72) {
                                intent.putExtra("url", SignatureUtils.getOldUrl("http://bbs.vendor.example/forum.php?gid=104"));
                                intent.putExtra("detail_type", 5);
                            } else if (Integer.valueOf(page_id, 16) == 84) {
                                intent.putExtra("url", SignatureUtils.getOldUrl("http://bbs.vendor.example/forum.php?gid=1"));
                                intent.putExtra("detail_type", 5);
                            } else if (Integer.valueOf(page_id, 16) == 89) {
                                intent.putExtra("url", SignatureUtils.getOldUrl("http://bbs.vendor.example/forum.php?gid=110"));
                                intent.putExtra("detail_type", 5);
                            } else if (Integer.valueOf(page_id, 16) == 86) {
                                intent.putExtra("url", SignatureUtils.getHRUrl());
                                intent.putExtra("detail_type", 5);
                            } else if (Integer.valueOf(page_id, 16) == 112) {
                                intent.putExtra("url", SignatureUtils.getOldUrl("http://bbs.vendor.example/forum.php?gid=106"));
                                intent.putExtra("detail_type", 5);
                            } else if (Integer.valueOf(page_id, 16) == 113) {
                                intent.putExtra("url", SignatureUtils.getOldUrl("http://bbs.vendor.example/forum.php?mod=post&action=newthread&fid=138"));
                                intent.putExtra("detail_type", 5);
                            } else if (Integer.valueOf(page_id, 16) == 114) {
                                intent.putExtra("url", SignatureUtils.getSignatureUrl("http://srm.vendor.example/srm/app/oalogin", "YOUR_SIGNATURE_KEY"));
                                intent.putExtra("detail_type", 5);
                            } else if (Integer.valueOf(page_id, 16) == 39321) {
                                intent.putExtra("url", SignatureUtils.getSignatureUrl(items.get(0).url, items.get(0).url_key));
                                intent.putExtra("detail_type", 5);
                            } else if (Integer.valueOf(page_id, 16) == 39320) {
                                intent.putExtra("url", SignatureUtils.getNewSignatureUrl(items.get(0).url, items.get(0).url_key));
                                intent.putExtra("detail_type", 5);
                            }
                        } else if (clazz.getSimpleName().equals(ClientListActivity.class.getSimpleName())) {
                            // Each id selects either an is_bim value or the is_hongye flag, and
                            // ids 137 and 136 also add is_team. An unlisted id opens the list
                            // without extras.
                            if (Integer.valueOf(page_id, 16) == 1) {
                                intent.putExtra("is_bim", false);
                            } else if (Integer.valueOf(page_id, 16) == 52) {
                                intent.putExtra("is_bim", true);
                            } else if (Integer.valueOf(page_id, 16) == 121) {
                                intent.putExtra("is_hongye", true);
                            } else if (Integer.valueOf(page_id, 16) == 137) {
                                intent.putExtra("is_team", true);
                                intent.putExtra("is_hongye", true);
                            }
                        } else if (clazz.getSimpleName().equals(VisitListActivity.class.getSimpleName())) {
                            if (Integer.valueOf(page_id, 16) == 7) {
                                intent.putExtra("is_bim", false);
                            } else if (Integer.valueOf(page_id, 16) == 55) {
                                intent.putExtra("is_bim", true);
                            } else if (Integer.valueOf(page_id, 16) == 131) {
                                intent.putExtra("is_hongye", true);
                            } else if (Integer.valueOf(page_id, 16) == 136) {
                                intent.putExtra("is_team", true);
                                intent.putExtra("is_hongye", true);
                            }
                        } else if (clazz.getSimpleName().equals(MineBusinessListActivity.class.getSimpleName())) {
                            if (Integer.valueOf(page_id, 16) == 36) {
                                intent.putExtra("is_bim", false);
                            } else if (Integer.valueOf(page_id, 16) == 54) {
                                intent.putExtra("is_bim", true);
                            } else if (Integer.valueOf(page_id, 16) == 134) {
                                intent.putExtra("is_hongye", true);
                            }
                        } else if (clazz.getSimpleName().equals(ContactsListActivity.class.getSimpleName())) {
                            if (Integer.valueOf(page_id, 16) == 2) {
                                intent.putExtra("is_bim", false);
                            } else if (Integer.valueOf(page_id, 16) == 53) {
                                intent.putExtra("is_bim", true);
                            } else if (Integer.valueOf(page_id, 16) == 128) {
                                intent.putExtra("is_hongye", true);
                            }
                        } else if (clazz.getSimpleName().equals(MineOrderActivity.class.getSimpleName())) {
                            if (Integer.valueOf(page_id, 16) == 9) {
                                intent.putExtra("is_bim", false);
                            } else if (Integer.valueOf(page_id, 16) == 57) {
                                intent.putExtra("is_bim", true);
                            }
                        } else if (clazz.getSimpleName().equals(MapActivity.class.getSimpleName())) {
                            if (Integer.valueOf(page_id, 16) == 5) {
                                intent.putExtra("is_bim", false);
                            } else if (Integer.valueOf(page_id, 16) == 64) {
                                intent.putExtra("is_bim", true);
                            } else if (Integer.valueOf(page_id, 16) == 120) {
                                intent.putExtra("is_hongye", true);
                            }
                        } else if (clazz.getSimpleName().equals(SignRecordActivity.class.getSimpleName())) {
                            if (Integer.valueOf(page_id, 16) == 6) {
                                intent.putExtra("is_bim", false);
                            } else if (Integer.valueOf(page_id, 16) == 68) {
                                intent.putExtra("is_bim", true);
                            } else if (Integer.valueOf(page_id, 16) == 130) {
                                intent.putExtra("is_hongye", true);
                            }
                        }else if (clazz.getSimpleName().equals(ReportListActivity.class.getSimpleName())) {
                            // Id 81 gets "施工BG", and every other id that maps here gets "造价BG".
                            if (Integer.valueOf(page_id, 16) == 81) {
                                intent.putExtra("type", "施工BG");
                            }else {
                                intent.putExtra("type", "造价BG");
                            }
                        }else if (clazz.getSimpleName().equals(ManagerReportListActivity.class.getSimpleName())) {
                            // The manager report list always receives "造价BG", whatever the id.
                            intent.putExtra("type", "造价BG");
                        } else if (clazz.getSimpleName().equals(CpqActivity.class.getSimpleName())) {
                            // This branch uses the scheme page id kept in MainApplication, not the
                            // tapped tile's id. It passes the stored scheme values only when that
                            // id parses to 88 and scheme_map exists.
                            if (!TextUtils.isEmpty(MainApplication.scheme_page_id) && Integer.valueOf(MainApplication.scheme_page_id, 16) == 88 && MainApplication.scheme_map != null) {
                                intent.putExtra("detail_id",MainApplication.scheme_map.get("detail_id"));
                                intent.putExtra("processInstanceId",MainApplication.scheme_map.get("processInstanceId"));
                                intent.putExtra("taskId",MainApplication.scheme_map.get("taskId"));
                            }
                        } else if (clazz.getSimpleName().equals(ScheduleDetailActivity.class.getSimpleName())){
                            // Only id 105 opens the schedule in create mode with flow_id "kdsqv2".
                            if (Integer.valueOf(page_id, 16) == 105) {
                                intent.putExtra("flow_id", "kdsqv2");
                                intent.putExtra("is_create",true);
                            }
                        }else if (clazz.getSimpleName().equals(HongYePlanActivity.class.getSimpleName())) {
                            // The plan page always gets a signed url built from the child row's
                            // url and url_key.
                            intent.putExtra("url", SignatureUtils.getSignatureUrl(items.get(0).url, items.get(0).url_key));
                        }
                        // Every resolved class is started, whether or not an extra was added.
                        startActivity(intent);
                    }
                }
            }
        } else if (data instanceof DateInfo.DateInfoList) {
            // An agenda entry opens DailyDetailActivity showing that day list.
            DateInfo.DateInfoList info = (DateInfo.DateInfoList) data;
            Intent intent = new Intent(getActivity(), DailyDetailActivity.class);
            intent.putExtra("date_info", info);
            startActivity(intent);
        }else if(data instanceof NoticeInfo) {
            NoticeInfo info = (NoticeInfo) data;
            // A notice is only printed to standard output, and nothing is opened.
            System.out.println(info.toString());
        } else if (data instanceof MessageBoxInfo) {
            MessageBoxInfo info = (MessageBoxInfo) data;
            // Only boxes whose box_name contains "信用" open the credit page at
            // Constant.GARDEVIK_CREDIT_H5. Other boxes do nothing on tap.
            if (info.box_name.contains("信用")){
                Intent intent = new Intent(getActivity(), CreditWebViewActivity.class);
                intent.putExtra("url", Constant.GARDEVIK_CREDIT_H5);
                startActivity(intent);
            }
        }
    }

    @Override
    public void run() {
        // Advances to the next banner page and wraps to 0 at the end, e.g. with 4 pages, index 3
        // goes to 0. An adapter with 0 pages also yields 0. The adapter must be set, and the task
        // reposts itself every 3000 ms.
        int position = mViewPager.getCurrentItem() + 1;
        if (position >= mViewPager.getAdapter().getCount()) {
            position = 0;
        }
        mViewPager.setCurrentItem(position, true);
        UIHandlerUtils.postDelayed(this, 3000L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // FunctionActivity returns the edited tile list under "date_info". load_function_finish is
        // called directly and posts its rebuild.
        if (requestCode == 4136) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<AuthInfo> list = (ArrayList<AuthInfo>) data.getSerializableExtra("date_info");
                if (list != null) {
                    // Both page lists are emptied and the pagers cleared before rebuilding.
                    // load_function_finish also empties the page lists before adding pages.
                    mPresenter.Authdata.clear();
                    mPresenter.FixAuthdata.clear();
                    mPresenter.fixfunctionAdapter.notifyDataSetChanged();
                    mPresenter.functionAdapter.notifyDataSetChanged();
                    functionViewPager.removeAllViews();
                    fixfunctionViewPager.removeAllViews();
                    load_function_finish(list);
                }
            }
        }  else if (requestCode == 4137) {
            if (resultCode == Activity.RESULT_OK) {
                // The returned list replaces the contents of the existing presenter list, the same
                // object the adapter is bound to.
                ArrayList<MessageBoxInfo> list = (ArrayList<MessageBoxInfo>) data.getSerializableExtra("date_info");
                if (list != null) {
                    mPresenter.messageBoxInfos.clear();
                    mPresenter.messageBoxInfos.addAll(list);
                    mPresenter.messageBoxAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onRefresh(boolean b) {
        // Stops the message-box chain and clears its flag, so load_messagebox_finish restarts it
        // 20 s after the new data arrives. The requests match initData plus getDate for the week
        // shown. The banner chain keeps running until load_news_finish resets it.
        showLoadingDialog(null, null);
        UIHandlerUtils.removeCallbacks(run);
        messagebox_timer_start = false;
        mPresenter.getFunction();
        mPresenter.getData();
        mPresenter.getDate();
        mPresenter.getMessage();
        mPresenter.getMineMessageBox();
        mPresenter.getNewsData();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
    }

    @Override
    public void onRelease(float direction) {
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void onClick(Object entity) {
        // Only PortalInfo entries open a detail page. The "暂无通知" placeholder is a plain ADEntity,
        // so tapping it does nothing.
        if (entity instanceof PortalInfo){
            PortalInfo portalInfo = (PortalInfo) entity;

            Intent intent = new Intent(getActivity(), TopCooperationDetailActivity.class);
            intent.putExtra("value_info", portalInfo);
            startActivity(intent);
        }
    }

    @Override
    public void onEvent(final int action, final Bundle bundle) {
        // Action 257 recounts unread IM messages and redraws the tiles. Every other action is
        // ignored.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                switch (action) {
                    case 257:
                        checkIMMessageCount();
                        if (mPresenter.functionAdapter != null){
                            mPresenter.functionAdapter.notifyDataSetChanged();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * A user drag sets all three flags. The next scroll shows the week row, the selection resyncs
     * the agenda pager, and reaching idle hides the row again.
     */
    private class CalendarOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (calendar_week_layout.getVisibility() != View.VISIBLE && needChangeState) {
                needChangeState = false;
                calendar_week_layout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageSelected(final int position) {
            // The month label combines the new calendar page with the current day offset,
            // cur_dealtPosition % 7.
            calendar_month.setText(mPresenter.getCurMonth(position, mPresenter.cur_dealtPosition % 7));
            // This runs only after a user drag, and it waits 150 ms. It keeps the same weekday on
            // the new page when SelectDateInfo accepts it, otherwise it falls back to
            // getActivityDayInWeek. The agenda pager then moves to page * 7 + week - 1, e.g. page
            // 3 and week 2 give 22. needChangePager was cleared by the drag, so the agenda
            // listener does not move the calendar back.
            if (needChangeCalendar) {
                UIHandlerUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        needChangeCalendar = false;
                        if (!mPresenter.SelectDateInfo(cur_week, position)) {
                            cur_week = mPresenter.getActivityDayInWeek(position);
                            mPresenter.SelectDateInfo(cur_week, position);
                        }
                        int page = position * 7 + cur_week - 1;

                        dealtViewPager.setCurrentItem(page, true);
                    }
                }, 150);
            }
            // The week bounds shift by 7 days per page moved, e.g. going from page 2 to page 0
            // subtracts 14 days. cur_calendarPosition is stored before getDate, because
            // load_date_finish uses it to place the week.
            showLoadingDialog(null, null);
            mPresenter.start_date.add(Calendar.DATE, (position - mPresenter.cur_calendarPosition) * 7);
            mPresenter.end_date.add(Calendar.DATE, (position - mPresenter.cur_calendarPosition) * 7);
            mPresenter.cur_calendarPosition = position;
            mPresenter.getDate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // At idle the week row is hidden again. A drag arms the flags that the scroll and
            // selection callbacks consume.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                calendar_week_layout.setVisibility(View.GONE);

            } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                needChangeState = true;
                needChangePager = false;
                needChangeCalendar = true;
            }
        }
    }

    private class DealtOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(final int position) {
            // A user swipe is handled after 150 ms. The agenda index splits into a calendar page
            // and a weekday, e.g. index 10 gives page 1 and weekday 4. On the same page, an
            // unselectable date steps one page forward on page 0 and one page back otherwise. On
            // another page, an unselectable date steps one back, and a selectable one moves the
            // calendar and stores the weekday.
            if (needChangePager) {
                UIHandlerUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        needChangePager = true;
                        int calendar_page = position / 7;
                        if (calendar_page == calendarViewPager.getCurrentItem()) {

                            if (!mPresenter.SelectDateInfo(position % 7 + 1, calendar_page)) {
                                needChangePager = false;
                                if (calendar_page == 0) {
                                    dealtViewPager.setCurrentItem(position + 1);
                                } else {
                                    dealtViewPager.setCurrentItem(position - 1);
                                }
                            }

                        } else {

                            if (!mPresenter.SelectDateInfo(position % 7 + 1, calendar_page)) {
                                needChangePager = false;
                                dealtViewPager.setCurrentItem(position - 1);
                            } else {
                                calendarViewPager.setCurrentItem(calendar_page, true);
                                cur_week = position % 7 + 1;
                            }
                        }
                    }
                }, 150);
            } else {
                // A programmatic move consumed the cleared flag, so it is re-armed for the next
                // selection.
                needChangePager = true;
            }
            // cur_date moves by the index difference, e.g. going from 10 to 12 adds 2 days. The
            // new index is then stored for the next difference.
            calendar_month.setText(mPresenter.getCurMonth(mPresenter.cur_calendarPosition, position % 7));
            mPresenter.cur_date.add(Calendar.DAY_OF_MONTH, position - mPresenter.cur_dealtPosition);
            mPresenter.cur_dealtPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // A drag on the agenda lets its selection move the calendar. It also stops the
            // calendar listener from moving the agenda back.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                needChangePager = true;
                needChangeCalendar = false;
            }
        }
    }
}
