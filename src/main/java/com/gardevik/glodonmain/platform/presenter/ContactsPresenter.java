/*
 * Drives a contacts screen with two modes over one shared row list: browsing the department tree
 * level by level, and paged keyword search over contacts. getData loads the children of the
 * department on top of parentIdList, or the root when the stack is empty. search and onLoadMore
 * fetch 20 contacts per page and track the last page that arrived. Each request first records its
 * kind in retryList so that retryOnSessionTimeOut can resend it. initData must run before any
 * other call because it creates the lists and both adapters.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.HistoryInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.PlatformDeptInfo;
import com.gardevik.api.result.PlatformContactsListResult;
import com.gardevik.api.result.PlatformDeptListResult;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.HistoryModel;
import com.gardevik.glodonmain.model.PlatformContactsModel;
import com.gardevik.glodonmain.platform.view.adapter.ContactsAdapter;
import com.gardevik.glodonmain.platform.view.adapter.SearchAdapter;
import com.gardevik.glodonmain.platform.view.viewImp.IContactsTreeView;

import java.util.ArrayList;
import java.util.LinkedList;

public class ContactsPresenter extends AbsListPresenter<IContactsTreeView> {

    /**
     * These are the retry markers stored in retryList; retryOnSessionTimeOut compares against the
     * literals 1 and 2, which must stay equal to these values.
     */
    private final int GET_DEPT = 1;
    private final int SEARCH = 2;

    public String keyword;
    public LinkedList<PlatformDeptInfo> parentIdList;//已进入的每个页面的父级部门的存储堆栈
    /**
     * Backs the ContactsAdapter. It holds ItemInfo rows in tree mode but raw search results in
     * search mode, hence the Object element type.
     */
    private ArrayList<Object> data;
    private ArrayList<Object> contactsInfos;
    /**
     * page_num is the page being requested; loaded_page is the last page that came back non-empty,
     * and 0 before any has.
     */
    private int page_num;
    private int loaded_page;
    public boolean isSearch;
    public ContactsAdapter adapter;
    public SearchAdapter searchAdapter;

    public ContactsPresenter(Context mContext, Activity mActivity, IContactsTreeView mViews) {
        super(mContext, mActivity, mViews);
    }

    public void initData() {
        data = new ArrayList<>();
        parentIdList = new LinkedList<>();
        adapter = new ContactsAdapter(mContext, data, itemClickListener, itemLongClickListener);
        contactsInfos = new ArrayList<>();
        searchAdapter = new SearchAdapter(mContext, contactsInfos, itemClickListener, itemLongClickListener);
        searchAdapter.setItem_type(1);
    }

    public void getData() {
        // Leaving search mode clears the rows at once; they are refilled only when the department
        // list arrives.
        data.clear();
        isSearch = false;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_DEPT);
        // peek reads the top of the stack without removing it. Null means the root, which is
        // requested with empty set and department ids; missing ids on a stacked department are
        // also sent as empty strings.
        PlatformDeptInfo info = parentIdList.peek();
        if (info != null) {
            String setId = TextUtils.isEmpty(info.setid) ? "" : info.setid;
            String departId = !TextUtils.isEmpty(info.deptid) ? info.deptid : "";
            PlatformContactsModel.getPlatformChildDeptList(setId, departId, this);
        } else {
            PlatformContactsModel.getPlatformChildDeptList("", "", this);
        }

        mView.changeSearch();
    }

    public void search(String key) {
        keyword = key;
        isSearch = true;
        // A new keyword restarts paging at page 1 and drops the old rows.
        page_num = 1;
        loaded_page = 0;
        data.clear();
        search();
        mView.changeSearch();
    }

    private void search() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(SEARCH);
        // Each non-empty keyword is written to type-1 history on every request, including refresh
        // and load-more.
        if (!TextUtils.isEmpty(keyword)) {
            HistoryInfo info = new HistoryInfo();
            info.key = keyword;
            info.type = 1;
            HistoryModel.insertHistory(mContext, info);
        }
        PlatformContactsModel.searchPlatformContacts(keyword, 20, page_num, this);
    }

    public void onRefresh() {
        page_num = 1;
        loaded_page = 0;
        data.clear();
        search();
    }

    public void onLoadMore() {
        // The next page follows the last page that loaded, so a failed page is asked for again.
        page_num = loaded_page + 1;
        search();
    }

    /**
     * Adds extra rows shown only at the root: a frequent-contacts header, a search-history header,
     * one row per stored type-1 history key, and a clear-history row that is added only when at
     * least one key exists.
     */
    private void init() {
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "常用联系人";
        itemInfo.arrow = true;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 1;
        itemInfo.title = "历史搜索";
        itemInfo.arrow = false;
        data.add(itemInfo);

        ArrayList<HistoryInfo> historyInfo = HistoryModel.queryHistory(mContext, 1);
        if (historyInfo != null && historyInfo.size() > 0) {
            for (HistoryInfo info : historyInfo) {
                itemInfo = new ItemInfo();
                itemInfo.type = 4;
                itemInfo.title = info.key;
                itemInfo.color_res = R.color.colorPrimary;
                itemInfo.icon_res = R.drawable.ic_mine_select;
                data.add(itemInfo);
            }
            itemInfo = new ItemInfo();
            itemInfo.type = 7;
            itemInfo.title = "清空历史记录";
            data.add(itemInfo);
        }
    }

    private void parseResult(ArrayList<PlatformDeptInfo> list) {
        // Below the root, the first row is the current department itself, marked to show all its
        // staff, followed by one row per child department. At the root, the child departments come
        // first and init's rows are appended after them.
        PlatformDeptInfo parentInfo = parentIdList.peek();
        if (parentInfo != null) {
            ItemInfo itemInfo = new ItemInfo();
            itemInfo.type = 2;
            itemInfo.title = parentInfo.dept_name + "（全部员工）";
            itemInfo.arrow = true;
            itemInfo.show_child = true;
            itemInfo.object = parentInfo;
            data.add(itemInfo);
        }
        for (PlatformDeptInfo info : list) {
            ItemInfo itemInfo = new ItemInfo();
            itemInfo.type = 2;
            itemInfo.title = info.dept_name;
            itemInfo.arrow = true;
            itemInfo.object = info;
            data.add(itemInfo);
        }
        if (parentInfo == null) {
            init();
        }
    }

    @Override
    public void onSuccess(Object successData) {
        super.onSuccess(successData);
        if (successData instanceof PlatformDeptListResult) {
            PlatformDeptListResult result = (PlatformDeptListResult) successData;
            parseResult(result.listdata);
            mView.finish_load();
        } else if (successData instanceof PlatformContactsListResult) {
            PlatformContactsListResult result = (PlatformContactsListResult) successData;
            // An empty page marks the end: onLoadComplete is shown and loaded_page stays the same,
            // so a later load-more asks for that page again.
            if (result.listdata.size() > 0) {
                data.addAll(result.listdata);
                loaded_page = page_num;
                mView.finish_load();
            } else {

                mView.onLoadComplete();
            }
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                // Only the kind is stored, so a retried search uses the current keyword and
                // page_num.
                int type = (Integer) retryList.pollFirst();
                if (type == 1) {
                    PlatformDeptInfo info = parentIdList.peek();
                    if (info == null) {
                        PlatformContactsModel.getPlatformChildDeptList("", "", this);
                    } else {
                        String setId = TextUtils.isEmpty(info.setid) ? "" : info.setid;
                        String departId = TextUtils.isEmpty(info.deptid) ? "" : info.deptid;
                        PlatformContactsModel.getPlatformChildDeptList(setId, departId, this);
                    }
                } else if (type == 2) {
                    PlatformContactsModel.searchPlatformContacts(keyword, 20, page_num, this);
                }
            } while (retryList.size() > 0);
        }
    }

    public void clearHistory() {
        HistoryModel.deleteAllHistory(mContext, 1);
        // getData rebuilds the current level, so the history rows vanish and search mode is left.
        data.clear();
        getData();
    }
}
