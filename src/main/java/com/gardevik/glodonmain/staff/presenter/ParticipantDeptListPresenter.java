/*
 * Loads contacts for a participant picker into one adapter, while a second adapter shows the
 * employees already chosen. The contacts are either a top-contacts list or a paged department or
 * group list. The constructor reads the mode and the ids from the launching intent, and initData
 * builds both adapters. getData, onRefresh and onLoadMore send the requests, and their results
 * come back through onSuccess. Before a returned contact is appended to data, it is marked
 * selected when its emplid matches an id in participant. retryList holds the request type in
 * flight, so retryOnSessionTimeOut can send it again.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.EmployeeInfo;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.api.result.PlatformContactsListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.PlatformContactsModel;
import com.gardevik.glodonmain.staff.view.adapter.AddParticipantAdapter;
import com.gardevik.glodonmain.staff.view.adapter.MemberAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IParticipantDeptListView;

import java.util.ArrayList;
import java.util.LinkedList;

public class ParticipantDeptListPresenter extends AbsListPresenter<IParticipantDeptListView> {

    public ParticipantDeptListPresenter(Context context, Activity activity, IParticipantDeptListView mView) {
        super(context, activity, mView);

        isSingleSelect = activity.getIntent().getBooleanExtra("is_single_select", false);
        // participant is null when no list was passed. initData replaces a null with an empty
        // list, so initData must run before getData, remove or any result reaches parseSearch.
        participant = (ArrayList<EmployeeInfo>) activity.getIntent().getSerializableExtra("value_info");
        dept_name = activity.getIntent().getStringExtra("dept_name");
        emplid = activity.getIntent().getStringExtra("employee_id");
        setid = activity.getIntent().getStringExtra("setid");
        deptid = activity.getIntent().getStringExtra("deptid");
        top_contacts = activity.getIntent().getBooleanExtra("is_top_contacts", false);
    }

    private final int GET_TOP_CONTACTS = 2;
    private final int GET_CONTACTS_DEPT_LIST = 3;
    public AddParticipantAdapter adapter;
    public MemberAdapter memberAdapter;

    public boolean top_contacts;
    public String dept_name;

    private String setid;
    private String emplid;
    private String deptid;

    private ArrayList<Object> data;
    public ArrayList<EmployeeInfo> participant;

    /**
     * page_num is the page being requested, and loaded_page is the last page that returned rows.
     * loaded_page moves only when onSuccess receives a non-empty page.
     */
    private int page_num = 1;
    private int loaded_page = 0;
    public boolean isSingleSelect;

    public void initData() {
        data = new ArrayList<>();
        adapter = new AddParticipantAdapter(mContext, data, itemClickListener, itemLongClickListener);

        if(participant == null) {
            participant = new ArrayList<>();
        }
        memberAdapter = new MemberAdapter(mContext, participant, itemClickListener, itemLongClickListener);
    }

    /**
     * retryList is cleared first so it records only this request. When top_contacts is false and
     * the employee_id extra is non-empty, no request is sent at all.
     */
    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();

        // 根据参数判断是顶部通讯录，还是部门/集团名称列表
        if (top_contacts) {
            // 顶部数据
            retryList.add(GET_TOP_CONTACTS);

            PlatformContactsModel.getPlatformTopContacts(this);
        } else {
            if (TextUtils.isEmpty(this.emplid)) {
                // 部门/集团名称列表数据
                retryList.add(GET_CONTACTS_DEPT_LIST);

                // Department lists are fetched 20 rows per page, for the current page_num.
                PlatformContactsModel.getPlatformContactsDeptList(setid, deptid, 20, page_num, this);
            }
        }
    }

    /**
     * Clears the selected mark on the first contact whose emplid equals info.id, then stops. Every
     * element of data is cast to PlatformContactsInfo, which holds because parseSearch is what
     * fills data.
     */
    public void remove(EmployeeInfo info) {

        for(int i = 0; i < data.size(); i++) {
            PlatformContactsInfo contactsInfo = (PlatformContactsInfo) data.get(i);

            if(info.id.equals(contactsInfo.emplid)) {
                contactsInfo.isSelect = false;
                break;
            }
        }
    }

    /**
     * Starts again from page 1. Because loaded_page is 0, a later onLoadMore asks for page 1 again
     * if this load returns no rows.
     */
    public void onRefresh() {
        page_num = 1;
        loaded_page = 0;
        data.clear();

        getData();
    }

    public void onLoadMore() {
        // The next page follows the last page that loaded, so after page 1 has loaded this requests
        // page 2, and a failed page is asked for again.
        page_num = loaded_page + 1;

        getData();
    }

    /**
     * For each contact, participant is scanned for a matching id: with 3 chosen employees and 20
     * contacts this is up to 60 comparisons. The contact is appended whether or not it matched, so
     * data keeps the server order.
     */
    private void parseSearch(ArrayList<PlatformContactsInfo> listData) {
        for (PlatformContactsInfo info : listData) {

            for(EmployeeInfo employeeInfo : participant) {
                if (employeeInfo.id.equals(info.emplid)) {
                    info.isSelect = true;
                    break;
                }
            }

            data.add(info);
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Drains the queue and reissues each recorded request. The department request uses
        // page_num, which still holds the page that was pending.
        if (retryList != null && retryList.size() > 0) {
            do {
                Integer type = (Integer) retryList.pollFirst();

                if (type == GET_TOP_CONTACTS) {
                    PlatformContactsModel.getPlatformTopContacts(this);
                } else if (type == GET_CONTACTS_DEPT_LIST) {
                    PlatformContactsModel.getPlatformContactsDeptList(setid, deptid, 20, page_num, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);

        // Results of any other type get no list handling here.
        if (result instanceof PlatformContactsListResult) { // 成功数据
            PlatformContactsListResult successResult = (PlatformContactsListResult) result;

            if (successResult.listdata.size() > 0) {
                parseSearch(successResult.listdata);
                // Recording the page only for non-empty results lets onLoadMore move on to the
                // next page. An empty page calls onLoadComplete instead and leaves data untouched.
                loaded_page = page_num;
                this.mView.finish_load();
            } else {
                this.mView.onLoadComplete();
            }
        }
    }
}
