/*
 * Runs a paged department search. It reads the hint, the earlier selection and the single-select
 * flag from the launching intent, and shows saved search history until the first query is made.
 * search, onRefresh and onLoadMore all reach the private search, which queues a retry entry, saves
 * the keyword and queries 20 results per page. onSuccess appends each page to the adapter's shared
 * list. initData must run first because it creates that list and the adapter.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.HistoryInfo;
import com.gardevik.api.db.bean.PlatformDeptInfo;
import com.gardevik.api.result.PlatformDeptListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.FlowModel;
import com.gardevik.glodonmain.model.HistoryModel;
import com.gardevik.glodonmain.platform.view.adapter.SearchAdapter;
import com.gardevik.glodonmain.platform.view.viewImp.ISearchDeptView;

import java.util.ArrayList;
import java.util.LinkedList;

public class SearchDeptPresenter extends AbsListPresenter<ISearchDeptView> {
    public String keyword;
    public SearchAdapter adapter;
    private ArrayList<Object> data;
    public String hint;
    public boolean isAll = false;
    private int page_num = 1;
    private int loaded_page = 0;
    public ArrayList<PlatformDeptInfo> selectList;

    public boolean isSingle;

    public SearchDeptPresenter(Context context, Activity uiContainer, ISearchDeptView viewInterface) {
        super(context, uiContainer, viewInterface);
        hint = uiContainer.getIntent().getStringExtra("hint");
        // This extra may be absent, leaving selectList null until initData replaces it with an
        // empty list.
        selectList = (ArrayList<PlatformDeptInfo>) uiContainer.getIntent().getSerializableExtra("value_info");
        isSingle = uiContainer.getIntent().getBooleanExtra("is_single_select", true);
    }

    public void initData() {
        data = new ArrayList<>();
        if (selectList == null) {
            selectList = new ArrayList<>();
        }
        adapter = new SearchAdapter(mContext, data, itemClickListener, itemLongClickListener);

        // Show search history first when there is any
        ArrayList<HistoryInfo> historyList = HistoryModel.queryHistory(mContext, 23);
        // isAll is set while history is showing and is cleared again by onRefresh or by a
        // non-empty result page.
        if (historyList.size() > 0) {
            isAll = true;
            data.addAll(historyList);
            data.add(null);
            adapter.setItem_type(20);
            adapter.setBIM(false);
        } else {
            adapter.setItem_type(23);
            adapter.setBIM(false);
        }
    }

    public void search(String key) {
        keyword = key;
        // A new keyword restarts paging and clears the history rows, switching the adapter away
        // from the history item type chosen in initData.
        page_num = 1;
        loaded_page = 0;
        data.clear();
        adapter.setItem_type(23);
        search();
    }

    private void search() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        // The retry queue holds one entry, so retryOnSessionTimeOut replays only the latest query,
        // using the current keyword and page_num.
        retryList.add(Integer.valueOf(23));
        // An empty keyword still queries but is not stored in history.
        if (!TextUtils.isEmpty(keyword)) {
            HistoryInfo historyInfo = new HistoryInfo();
            historyInfo.key = keyword;
            historyInfo.type = 23;
            HistoryModel.insertHistory(mContext, historyInfo);
        }
        adapter.setSingle(isSingle);
        FlowModel.queryDept(keyword, page_num, 20, this);
    }

    public void onRefresh() {
        page_num = 1;
        loaded_page = 0;
        data.clear();
        isAll = false;
        search();
    }

    public void onLoadMore() {
        // The next page follows the last page that loaded, so a failed page is asked for again.
        page_num = loaded_page + 1;
        search();
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // The queue is drained fully; request types other than 23 are removed without being
        // replayed.
        if (retryList != null && retryList.size() > 0) {
            do {
                int requestType = (Integer) retryList.pollFirst();
                switch (requestType) {
                    case 23:
                        adapter.setSingle(isSingle);
                        FlowModel.queryDept(keyword, page_num, 20, this);
                        break;

                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object info) {
        super.onSuccess(info);

        if (info instanceof PlatformDeptListResult) {
            PlatformDeptListResult bean = (PlatformDeptListResult) info;
            for (PlatformDeptInfo platformDeptBean : bean.listdata) {
                // Matching relies on PlatformDeptInfo equality against the items passed in through
                // the intent.
                platformDeptBean.isSelect = selectList == null ? false : selectList.contains
                        (platformDeptBean);
            }
            data.addAll(bean.listdata);
            loaded_page = page_num;
            // An empty page marks the end, for example page 3 returning 0 items after two full
            // pages of 20.
            isAll = bean.listdata.size() == 0;
            mView.finish_load();
        }

    }
}
