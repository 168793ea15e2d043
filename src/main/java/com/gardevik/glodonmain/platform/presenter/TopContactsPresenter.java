/*
 * Loads a contact list from one of three sources chosen by intent extras: top leaders, colleagues
 * at the same level as an employee, or the members of a department paged 20 rows at a time. Rows
 * go into data, which ContactsNewAdapter shows. The code of the request in flight is queued in
 * retryList, so a session timeout repeats it. initData must run before getData.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.api.result.PlatformContactsListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.PlatformContactsModel;
import com.gardevik.glodonmain.platform.view.adapter.ContactsNewAdapter;
import com.gardevik.glodonmain.platform.view.viewImp.ITopContactsView;

import java.util.ArrayList;
import java.util.LinkedList;

public class TopContactsPresenter extends AbsListPresenter<ITopContactsView> {

    private ArrayList<PlatformContactsInfo> data;

    public ContactsNewAdapter adapter;

    public String dept_name;

    /**
     * When true, this wins over emplid and the department ids in getData.
     */
    public boolean top_contacts;

    private String emplid;

    private String setid;

    private String deptid;

    /**
     * Passed to the adapter's setSelect in initData.
     */
    public boolean isSelect;

    public TopContactsPresenter(Context context, Activity activity, ITopContactsView mViews) {
        super(context, activity, mViews);
        dept_name = activity.getIntent().getStringExtra("dept_name");
        emplid = activity.getIntent().getStringExtra("employee_id");
        setid = activity.getIntent().getStringExtra("setid");
        deptid = activity.getIntent().getStringExtra("deptid");
        top_contacts = activity.getIntent().getBooleanExtra("is_top_contacts", false);
        isSelect = activity.getIntent().getBooleanExtra("is_select", false);
        page_num = 1;
    }

    /**
     * Request codes stored in retryList to tell retryOnSessionTimeOut which call to repeat.
     */
    private final int GET_SAME_LEVEL = 1;
    private final int GET_TOP_CONTACTS = 2;
    private final int GET_CONTACTS_DEPT_LIST = 3;

    public void initData() {
        data = new ArrayList<>();
        adapter = new ContactsNewAdapter(mContext, data, itemClickListener, itemLongClickListener);
        adapter.setSelect(isSelect);
    }

    /**
     * getData clears data except when loading a later page of the department list, so those
     * responses are added to the shown list. Only the department request uses page_num, with 20
     * rows per page.
     */
    public void getData() {
        if (retryList == null)
            retryList = new LinkedList<>();
        retryList.clear();
        if (page_num == 1 || top_contacts || !TextUtils.isEmpty(emplid))
            data.clear();

        // 判断从哪个入口进来，顶级领导还是同职级
        if (top_contacts) {
            // 顶级领导Code
            retryList.add(GET_TOP_CONTACTS);
            PlatformContactsModel.getPlatformTopContacts(this);
        } else {
            if (TextUtils.isEmpty(emplid)) {
                // 组织结构Code
                retryList.add(GET_CONTACTS_DEPT_LIST);
                PlatformContactsModel.getPlatformContactsDeptList(setid, deptid, 20, page_num, this);
            } else {
                // 同职级领导Code
                retryList.add(GET_SAME_LEVEL);
                // Same-level lookup by employee id with the fixed argument "B"; no paging.
                PlatformContactsModel.getPlatformContactsDeptList(emplid, "B", this);
            }
        }
    }

    /**
     * page_num is the page being requested; loaded_page is the last page that returned rows,
     * starting at 0.
     */
    private int page_num;
    private int loaded_page;

    public void onRefresh() {
        data.clear();
        page_num = 1;
        loaded_page = 0;
        getData();
    }

    /**
     * 获取下一页数据
     */
    public void onLoadMore() {
        // The next page follows the last page that loaded, so a failed page is asked for again.
        page_num = loaded_page + 1;
        getData();
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            while (true) {
                Integer object = (Integer) retryList.pollFirst();
                // Each queued code repeats its call with the current setid, deptid, page_num or
                // emplid.
                if (object == GET_TOP_CONTACTS) {
                    PlatformContactsModel.getPlatformTopContacts(this);
                } else if (object == GET_CONTACTS_DEPT_LIST) {
                    PlatformContactsModel.getPlatformContactsDeptList(setid, deptid, 20, page_num, this);
                } else if (object == GET_SAME_LEVEL) {
                    PlatformContactsModel.getPlatformContactsDeptList(emplid, "B", this);
                }
                if (retryList.size() == 0)
                    break;
            }
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof PlatformContactsListResult) {
            PlatformContactsListResult result = (PlatformContactsListResult) o;
            if (result.listdata.size() > 0) {
                // Appends the rows; for department paging, page 2 returning rows sets loaded_page
                // to 2, so the next load asks for page 3. An empty reply leaves loaded_page
                // unchanged and reports the load as complete.
                data.addAll(result.listdata);
                loaded_page = page_num;
                mView.finish_load();
            } else {
                mView.onLoadComplete();
            }
        }
    }
}
