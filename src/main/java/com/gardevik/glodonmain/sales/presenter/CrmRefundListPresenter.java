/*
 * Loads refund records page by page, twenty per request, within a date range that defaults to the
 * last three months. The intent's "is_history" flag picks one of two fixed queries, and both
 * getData and the session-timeout retry use it. Rows build up in data across pages. onRefresh
 * resets to page 1 and clears them, and onLoadMore asks for the page after the last one that
 * returned rows.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.RefundInfo;
import com.gardevik.api.result.RefundListResult;
import com.gardevik.common.CalendarUtils;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.CrmRefundModel;
import com.gardevik.glodonmain.sales.view.adapter.RefundListAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.ICrmRefundListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;

public class CrmRefundListPresenter extends AbsListPresenter<ICrmRefundListView> {

    /**
     * Both ends of the range are formatted as yyyy-MM-dd.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private ArrayList<RefundInfo> data;
    public RefundListAdapter adapter;

    /**
     * Page being requested; it is set before every call and read again on retry.
     */
    private int page_num;
    // Last page whose rows were added; 0 when none.
    private int loaded_page = 0;
    public String startDate;
    public String endDate;

    public boolean isHistory;

    public CrmRefundListPresenter(Context context, Activity activity, ICrmRefundListView mViews) {
        super(context, activity, mViews);
        this.isHistory = activity.getIntent().getBooleanExtra("is_history", false);
        page_num = 1;
    }

    public void initData() {
        // endDate is today and startDate is the same day three months earlier. Both are public
        // fields that getData reads on every call.
        Calendar calendar = CalendarUtils.getInstance().getNewCalendar();
        endDate = sdf.format(calendar.getTime());
        calendar.add(Calendar.MONTH, -3);
        startDate = sdf.format(calendar.getTime());
        data = new ArrayList<>();
        adapter = new RefundListAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        if(retryList==null) retryList=new LinkedList<>();
        // retryList is not cleared here. The class is added only once, so a retry reissues the
        // current page a single time.
        if (!retryList.contains(CrmRefundModel.class)) retryList.add(CrmRefundModel.class);
        // History mode sends no status filter and "Y"; otherwise a status filter and "N" are sent.
        if (isHistory) {
            CrmRefundModel.getRefundList(20, page_num, startDate, endDate, "", "", "", "造价","Y",  this);
        } else {
            CrmRefundModel.getRefundList(20, page_num, startDate, endDate, "待销售认领", "", "", "造价","N", this);
        }
    }

    public void onRefresh() {
        page_num = 1;
        loaded_page = 0;
        data.clear();
        getData();
    }

    public void onLoadMore() {
        // The page is derived from loaded_page rather than incremented. With pages 1 and 2 loaded,
        // a failed request for page 3 leaves loaded_page at 2, so the next load-more asks for page
        // 3 again.
        page_num = loaded_page + 1;
        getData();
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Class clazz = (Class) retryList.pollFirst();
                if (clazz != null && clazz.getSimpleName().equals(CrmRefundModel.class.getSimpleName())) {
                    if (isHistory) {
                        CrmRefundModel.getRefundList(20, page_num, startDate, endDate, "", "", "", "造价","Y",  this);
                    } else {
                        CrmRefundModel.getRefundList(20, page_num, startDate, endDate, "待销售认领", "", "", "造价","N", this);
                    }
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (obj instanceof RefundListResult) {
            RefundListResult result = (RefundListResult) obj;
            // Only a positive size appends rows and advances loaded_page. Otherwise the view is
            // told loading is complete when size is exactly 0 or when a later page was requested.
            if (result.size > 0) {
                data.addAll(result.listdata);
                loaded_page = page_num;
                mView.finish_load();
            } else {
                if (result.size == 0 || page_num > 1) {
                    mView.OnLoadComplete();
                }
            }
        }
    }
}
