/*
 * Loads a contacts list in one of three modes chosen from the launching intent: the top contacts,
 * the contacts at the same level as an employee, or a department's members paged twenty at a time.
 * getData picks the mode, queues its code in retryList and sends the request, so
 * retryOnSessionTimeOut can resend the same one. onRefresh and onLoadMore set the page before
 * calling getData. initData must run first, because it creates the list that the adapter shares
 * and that onSuccess appends to. A non-empty result is appended and its page marked loaded, while
 * an empty one tells the view loading is complete.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gardevik.api.result.PlatformContactsListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.PlatformContactsModel;
import com.gardevik.glodonmain.platform.view.adapter.SearchAdapter;
import com.gardevik.glodonmain.platform.view.viewImp.IPlatformContactsDeptListView;

import java.util.ArrayList;
import java.util.LinkedList;

public class PlatformContactsDeptListPresenter extends
        AbsListPresenter<IPlatformContactsDeptListView> {


    /**
     * Request codes, one per mode, that tell a retry which of the three requests to resend.
     */
    private final int GET_SAME_LEVEL = 1;
    private final int GET_TOP_CONTACTS = 2;
    private final int GET_CONTACTS_DEPT_LIST = 3;
    /**
     * page_num is the department page in flight and loaded_page the last one that returned rows.
     */
    private int page_num = 1;
    private int loaded_page = 0;

    public SearchAdapter adapter;
    /**
     * Shared with the adapter, so it is cleared and appended to, never replaced.
     */
    private ArrayList<Object> data;

    public String dept_name;
    private String emplid;
    private String setid;
    private String deptid;
    public boolean top_contacts;

    public PlatformContactsDeptListPresenter(Context mContext,
                                             Activity mActivity,
                                             IPlatformContactsDeptListView mView) {
        super(mContext, mActivity, mView);

        Intent intent = mActivity.getIntent();
        dept_name = intent.getStringExtra("dept_name");
        emplid = intent.getStringExtra("employee_id");
        setid = intent.getStringExtra("setid");
        deptid = intent
                .getStringExtra("deptid");
        // Defaults to false when the extra is missing, which leaves the choice between the other
        // two modes to employee_id.
        top_contacts = intent.getBooleanExtra("is_top_contacts",
                false);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Integer object = (Integer) retryList.pollFirst();
                // Each code resends exactly the request getData made for it, using the current
                // page_num for the department list.
                if (object == GET_SAME_LEVEL) {
                    PlatformContactsModel.getPlatformContactsDeptList(emplid,
                            "B", this);
                } else if (object == GET_TOP_CONTACTS) {
                    PlatformContactsModel.getPlatformTopContacts(this);
                } else if (object == GET_CONTACTS_DEPT_LIST) {
                    PlatformContactsModel.getPlatformContactsDeptList(setid,
                            deptid, 20, page_num, this);
                }
            } while (retryList.size() > 0);
        }
    }

    public void initData() {
        data = new ArrayList<Object>();
        adapter = new SearchAdapter(mContext, data, itemClickListener,
                itemLongClickListener);
        adapter.setItem_type(1);
    }

    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        // Mode priority: top contacts wins first; then an empty or missing employee id selects the
        // paged department list; otherwise the same-level contacts for that employee are requested
        // with the fixed argument "B".
        if (top_contacts) {
            retryList.add(GET_TOP_CONTACTS);
            PlatformContactsModel.getPlatformTopContacts(this);
        } else if (TextUtils.isEmpty(emplid)) {
            retryList.add(GET_CONTACTS_DEPT_LIST);
            PlatformContactsModel.getPlatformContactsDeptList(setid, deptid,
                    20, page_num, this);
        } else {
            retryList.add(GET_SAME_LEVEL);
            PlatformContactsModel.getPlatformContactsDeptList(emplid,
                    "B", this);
        }
    }

    /**
     * 刷新
     */
    public void onRefresh() {
        // Back to page 1 with an empty list, since onSuccess only appends.
        page_num = 1;
        loaded_page = 0;
        data.clear();
        getData();
    }

    /**
     * 加载更多
     */
    public void onLoadMore() {
        // page_num only affects the department request; the other two modes ignore it.
        // The next page follows the last page that loaded, so a failed page is asked for again.
        page_num = loaded_page + 1;
        getData();
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof PlatformContactsListResult) {
            PlatformContactsListResult result = (PlatformContactsListResult) o;
            // A result with rows advances loaded_page; for example, when page 2 arrives, the next
            // load-more asks for page 3.
            if (result.listdata.size() > 0) {
                data.addAll(result.listdata);
                loaded_page = page_num;
                mView.finish_load();
            } else {
                int size = result.listdata.size();

                // An empty result on any page, including the first, is reported as the end of the
                // list instead of calling finish_load.
                mView.OnLoadComplete();
            }
        }
    }
}
