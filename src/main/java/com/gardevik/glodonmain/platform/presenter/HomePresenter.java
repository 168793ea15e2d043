/*
 * Drives the home screen: a portal banner, news, a week-paged calendar with matching to-do pages,
 * function grids, a message box and unread counts. Each getX method clears retryList, queues its
 * own request code and calls HomeModel or MessageModel with this presenter as the callback.
 * Replies come back through onSuccess, which picks the branch by result type and calls the
 * matching view method. After a session timeout, retryOnSessionTimeOut replays the queued codes.
 * initCalendar must run before initDealt and before getDate, because they read the week pages,
 * start_page and the date range it sets.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.gardevik.api.db.bean.AuthInfo;
import com.gardevik.api.db.bean.DateInfo;
import com.gardevik.api.db.bean.MessageBoxInfo;
import com.gardevik.api.db.bean.NewsInfo;
import com.gardevik.api.db.bean.PortalInfo;
import com.gardevik.api.result.CustomFunctionListResult;
import com.gardevik.api.result.DateListResult;
import com.gardevik.api.result.IMUnReadCountResult;
import com.gardevik.api.result.MessageBoxListResult;
import com.gardevik.api.result.NewsListResult;
import com.gardevik.api.result.PortalInfoList;
import com.gardevik.api.result.UnReadMessageListResult;
import com.gardevik.common.CalendarUtils;
import com.gardevik.common.entity.CalendarInfo;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.HomeModel;
import com.gardevik.glodonmain.model.MessageModel;
import com.gardevik.glodonmain.platform.view.adapter.CalendarAdapter;
import com.gardevik.glodonmain.platform.view.adapter.DealtAdapter;
import com.gardevik.glodonmain.platform.view.adapter.HomeFunctionAdapter;
import com.gardevik.glodonmain.platform.view.adapter.HomePagerAdapter;
import com.gardevik.glodonmain.platform.view.adapter.MessageBoxAdapter;
import com.gardevik.glodonmain.platform.view.viewImp.IHomeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;

public class HomePresenter extends AbsListPresenter<IHomeView> {
    /**
     * Request codes kept in retryList so a timed-out request can be sent again;
     * retryOnSessionTimeOut maps each code to one model call.
     */
    private static final int PORTAL_DATA = 1;
    private static final int DATE_DATA = 2;
    private static final int NEWS_DATA = 3;
    private static final int UNREAD_DATA = 4;
    private static final int FUNCTION_DATA = 5;
    private static final int MESSAGE_BOX_DATA = 6;
    private static final int UNREAD_IM = 7;
    public HomePagerAdapter adapter;
    /**
     * Formats the start and end of the calendar range as yyyy-MM-dd for the date request.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    public ArrayList<NewsInfo> data;

    private ArrayList<PortalInfo> portalInfos;

    //首页功能
    public ArrayList<AuthInfo> originalData;
    /**
     * Nested lists handed to functionAdapter and fixfunctionAdapter; getFunction empties Authdata
     * before each new request.
     */
    public ArrayList<ArrayList<AuthInfo>> Authdata;
    public ArrayList<ArrayList<AuthInfo>> FixAuthdata;

    public HomeFunctionAdapter functionAdapter;
    public HomeFunctionAdapter fixfunctionAdapter;

    /**
     * start_date and end_date begin as new calendars from CalendarUtils; initCalendar then shifts
     * both to bound the date request made by getDate.
     */
    public Calendar cur_date = CalendarUtils.getInstance().getNewCalendar();
    public Calendar start_date = CalendarUtils.getInstance().getNewCalendar();
    public Calendar end_date = CalendarUtils.getInstance().getNewCalendar();

    /**
     * One slot per day of every calendar week page, all null until filled elsewhere.
     */
    public ArrayList<DateInfo> dealtData;

    public DealtAdapter dealtAdapter;
    public CalendarAdapter calendarAdapter;
    public ArrayList<CalendarInfo> calendarInfos;

    public int cur_calendarPosition;
    public int cur_dealtPosition;

    public MessageBoxAdapter messageBoxAdapter;
    public ArrayList<MessageBoxInfo> messageBoxInfos;

    /**
     * Index of the calendar week page that holds today, found by initCalendar; it stays 0 if no
     * page is marked as today.
     */
    private int start_page = 0;


    public HomePresenter(Context mContext, Activity mActivity, IHomeView mViews) {
        super(mContext, mActivity, mViews);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Each polled code is replayed once and removed, so the loop ends when the queue is empty.
        // Every getX method leaves exactly one code, so this replays the latest request made
        // through them.
        if (retryList != null && retryList.size() > 0) {
            do {
                Integer integer = (Integer) retryList.pollFirst();
                if (PORTAL_DATA == integer) {
                    HomeModel.getPortalInfo(this);
                } else if (DATE_DATA == integer) {
                    HomeModel.getDateInfos(sdf.format(start_date.getTime()), sdf.format(end_date.getTime()), this);
                } else if (NEWS_DATA == integer) {
                    HomeModel.getNewsInfo(this);
                } else if (UNREAD_DATA == integer) {
                    MessageModel.getUnReadMessagelist(this);
                } else if (FUNCTION_DATA == integer) {
                    HomeModel.getCustomFunction(this);
                } else if (MESSAGE_BOX_DATA == integer) {
                    HomeModel.getMessageBox(this);
                } else if (UNREAD_IM == integer) {
                    MessageModel.getIMUnReadMessage(this);
                }

            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        // The parent handles the result first; the branches below match by result type, and any
        // other type is ignored here.
        super.onSuccess(o);
        if (o instanceof PortalInfoList) {
            PortalInfoList result = (PortalInfoList) o;
            // When listdata is null, the view still receives portalInfos with its previous
            // contents.
            if (result.listdata != null) {
                portalInfos = result.listdata;
                for (PortalInfo portalInfo : portalInfos) {
                    // Each banner item shows its message title on the front and an empty back.
                    portalInfo.setmFront(portalInfo.msg_title);
                    portalInfo.setmBack("");
                }
            }
            mView.load_portal_finish(portalInfos);
        } else if (o instanceof DateListResult) {
            DateListResult result = (DateListResult) o;

            mView.load_date_finish(result.listdata);
        } else if (o instanceof NewsListResult) {
            NewsListResult result = (NewsListResult) o;
            mView.load_news_finish(result.listdata);
        } else if (o instanceof UnReadMessageListResult) {
            UnReadMessageListResult result = (UnReadMessageListResult) o;
            // The unread list is stored globally in MainApplication even when empty, but the view
            // is told only when it holds at least one message.
            MainApplication.unReadMessageInfos = result.listdata;
            if (result.listdata.size() > 0) {
                mView.load_message_finish();
            }
        } else if (o instanceof CustomFunctionListResult) {
            CustomFunctionListResult result = (CustomFunctionListResult) o;
            mView.load_function_finish(result.listdata);
        } else if (o instanceof MessageBoxListResult) {
            MessageBoxListResult result = (MessageBoxListResult) o;
            // Results are appended and the whole list is re-sorted by MessageBoxInfo's natural
            // order; getMineMessageBox empties the list before each request so entries are not
            // duplicated.
            messageBoxInfos.addAll(result.listdata);
            Collections.sort(messageBoxInfos);
            mView.load_messagebox_finish();
        } else if (o instanceof IMUnReadCountResult) {
            IMUnReadCountResult result = (IMUnReadCountResult) o;
            // Only the global IM unread count is updated; no view callback follows.
            MainApplication.unReadImMessage = result.getMessage_count();
        }
    }

    public void initBannerData(ViewPager pager, View.OnClickListener listener) {
        data = new ArrayList<>();
        adapter = new HomePagerAdapter(mContext, data, listener);
        pager.setAdapter(adapter);
    }

    public void initMessageBox() {
        messageBoxInfos = new ArrayList<>();
        messageBoxAdapter = new MessageBoxAdapter(mContext, messageBoxInfos, itemClickListener, itemLongClickListener);
    }

    public void initDealt(ViewPager pager, View.OnClickListener listener) {
        dealtData = new ArrayList<>();
        // Seven slots per week page, e.g. 5 pages give 35 null entries for the pager.
        for (int i = 0; i < calendarInfos.size() * 7; i++) {
            dealtData.add(null);
        }
        dealtAdapter = new DealtAdapter(mContext, dealtData, itemClickListener, listener);
        pager.setAdapter(dealtAdapter);
        // Starts on today's slot: start_page weeks of 7 days, plus the day value from
        // CalendarUtils minus 1, e.g. start_page 2 and day value 4 give 2*7+4-1 = 17.
        cur_dealtPosition = start_page * 7 + CalendarUtils.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        pager.setCurrentItem(cur_dealtPosition, false);
    }

    public void initData() {
        portalInfos = new ArrayList<>();
        Authdata = new ArrayList<>();
        FixAuthdata = new ArrayList<>();
        originalData = new ArrayList<>();
        functionAdapter = new HomeFunctionAdapter(mContext, Authdata, itemClickListener, itemLongClickListener);
        fixfunctionAdapter = new HomeFunctionAdapter(mContext, FixAuthdata, itemClickListener, itemLongClickListener);
    }

    public void initCalendar(int op_m, int ne_m, ViewPager pager, View.OnClickListener listener) {
        // Week pages built by CalendarUtils from op_m and ne_m; their count sets the page count
        // for both pagers.
        calendarInfos = CalendarUtils.getInstance().getWeekInfo(op_m, ne_m);
        for (int i = 0; i < calendarInfos.size(); i++) {
            for (CalendarInfo.DateInfo dateInfo : calendarInfos.get(i).datas) {
                // On the page holding today, that weekday is selected and start_date and end_date
                // are moved back by start_page*7 + week - 1 days, with end_date then 6 days later.
                // For example, start_page 2 and week 4 move start_date back 17 days and end_date
                // back 11. The break leaves only the inner loop, so later pages are still scanned.
                if (dateInfo.isToday) {
                    start_page = i;
                    SelectDateInfo(dateInfo);
                    start_date.add(Calendar.DATE, -(start_page * 7 + dateInfo.week - 1));
                    end_date.add(Calendar.DATE, -(start_page * 7 + dateInfo.week - 1) + 6);
                    break;
                }
            }
        }
        // The adapter is created after the scan, so on the first call SelectDateInfo above skips
        // its notify step.
        calendarAdapter = new CalendarAdapter(mContext, calendarInfos, listener);
        pager.setAdapter(calendarAdapter);
        pager.setCurrentItem(start_page, false);
    }

    public void clearMessage(String sender) {
        if (TextUtils.isEmpty(sender)) {
            // An empty or null sender goes to setUnReadClear with no argument; any other value is
            // passed on as the sender.
            MessageModel.setUnReadClear(HomePresenter.this);
        } else {
            MessageModel.setUnReadMessageList(sender, HomePresenter.this);
        }
    }

    public void getMineMessageBox() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(MESSAGE_BOX_DATA);
        // Emptied before the request because onSuccess appends to this list.
        messageBoxInfos.clear();
        HomeModel.getMessageBox(this);
    }

    public void getFunction() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(FUNCTION_DATA);
        // Old function items are removed and the grid refreshed before the request, so it stays
        // empty until the new list arrives.
        Authdata.clear();
        functionAdapter.notifyDataSetChanged();
        HomeModel.getCustomFunction(this);
    }

    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(PORTAL_DATA);
        HomeModel.getPortalInfo(this);
    }

    public void getNewsData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(NEWS_DATA);
        HomeModel.getNewsInfo(this);
    }

    public void getDate() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(DATE_DATA);
        // The range comes from start_date and end_date as shifted by initCalendar.
        HomeModel.getDateInfos(sdf.format(start_date.getTime()), sdf.format(end_date.getTime()), this);
    }

    public void getMessage() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(UNREAD_DATA);
        MessageModel.getUnReadMessagelist(this);
    }

    public void getIMMessage() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(UNREAD_IM);
        MessageModel.getIMUnReadMessage(this);
    }


    /**
     * Builds a label from one day of one week page: its year number, the year string, its month
     * number, then the month string; dealtPosition indexes that page's day list.
     */
    public String getCurMonth(int calendarPosition, int dealtPosition) {
        return calendarInfos.get(calendarPosition).datas.get(dealtPosition).year + mContext.getString(R.string.year) + calendarInfos.get(calendarPosition).datas.get(dealtPosition).month + mContext.getString(R.string.month);
    }

    public void SelectDateInfo(CalendarInfo.DateInfo curInfo) {
        for (int i = 0; i < calendarInfos.size(); i++) {
            for (CalendarInfo.DateInfo dateInfo : calendarInfos.get(i).datas) {
                // Selects the same weekday on every week page, not only the page holding curInfo,
                // and deselects all other days.
                dateInfo.isSelected = dateInfo.week == curInfo.week;
            }
        }
        if (calendarAdapter != null) {
            calendarAdapter.notifyDataSetChanged();
        }
    }

    public int getActivityDayInWeek(int page) {
        // On the first page the earliest active day is chosen and on later pages the latest one;
        // with no active day on the page, the result is 1.
        if (page == 0) {
            for (CalendarInfo.DateInfo dateInfo : calendarInfos.get(page).datas) {
                if (dateInfo.isActivity) {
                    return dateInfo.week;
                }
            }
        } else {
            for (int i = calendarInfos.get(page).datas.size() - 1; i >= 0; i--) {
                CalendarInfo.DateInfo dateInfo = calendarInfos.get(page).datas.get(i);
                if (dateInfo.isActivity) {
                    return dateInfo.week;
                }
            }
        }
        return 1;
    }

    public boolean SelectDateInfo(int week, int cur_position) {
        for (int i = 0; i < calendarInfos.size(); i++) {
            for (CalendarInfo.DateInfo dateInfo : calendarInfos.get(i).datas) {
                if (dateInfo.week == week) {
                    // An inactive matching day on the page at cur_position rejects the choice; the
                    // method then returns false without notifying the adapter.
                    if (!dateInfo.isActivity && i == cur_position) {
                        return false;
                    }
                    dateInfo.isSelected = true;
                } else {
                    dateInfo.isSelected = false;
                }
            }
        }

        if (calendarAdapter != null) {
            calendarAdapter.notifyDataSetChanged();
        }
        // True means every page was walked and the chosen weekday is now selected on each one.
        return true;
    }
}
