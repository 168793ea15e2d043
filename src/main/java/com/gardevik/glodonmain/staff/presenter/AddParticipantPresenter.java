/*
 * Drives a screen for picking participants from platform contacts, either by browsing departments
 * or by a paged keyword search. initData builds both adapters over the shared data and participant
 * lists, so it must run before getData, search or the other loaders. getData lists the child
 * departments of the department at the head of parentIdList. search fills data with contact rows
 * and marks those already in participant as selected. Each request records its kind in retryList
 * so retryOnSessionTimeOut can send it again, and onSuccess routes each result by its type into
 * data.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.EmployeeInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.api.db.bean.PlatformDeptInfo;
import com.gardevik.api.result.PlatformContactsListResult;
import com.gardevik.api.result.PlatformDeptListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.PlatformContactsModel;
import com.gardevik.glodonmain.staff.view.adapter.AddParticipantAdapter;
import com.gardevik.glodonmain.staff.view.adapter.MemberAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IAddParticipantView;

import java.util.ArrayList;
import java.util.LinkedList;

public class AddParticipantPresenter extends AbsListPresenter<IAddParticipantView> {

    /**
     * Request kinds stored in retryList; retryOnSessionTimeOut compares each polled entry against
     * these to decide which call to repeat.
     */
    private final int GET_DEPT = 1;
    private final int SEARCH = 2;
    /**
     * page_num is the page being requested; loaded_page is the last page that came back non-empty,
     * and onLoadMore derives the next page from it.
     */
    private int page_num = 1;
    private int loaded_page = 0;
    /**
     * True while data holds PlatformContactsInfo search rows, false while it holds ItemInfo
     * department rows.
     */
    public boolean isSearch;
    private ArrayList<Object> data;
    public AddParticipantAdapter adapter;
    public MemberAdapter memberAdapter;
    public String keyword;
    public boolean isSingleSelect;          //是否是单选
    public boolean isAllPlatform;           //是否搜索全部平台联系人
    //已选的参与人
    public ArrayList<EmployeeInfo> participant;
    /**
     * The head is treated as the current department; an empty list means the top level.
     */
    public LinkedList<PlatformDeptInfo> parentIdList; //存储每次点击的部门

    public AddParticipantPresenter(Context mContext, Activity activity, IAddParticipantView mViews) {
        super(mContext, activity, mViews);
        // May be null when the intent has no such extra; initData replaces null with an empty
        // list.
        participant = (ArrayList<EmployeeInfo>) activity.getIntent().getSerializableExtra("value_info");
        isSingleSelect = activity.getIntent().getBooleanExtra("is_single_select", false);
        isAllPlatform = activity.getIntent().getBooleanExtra("is_all_contacts", false);
    }

    public void initData() {
        data = new ArrayList<>();
        parentIdList = new LinkedList<>();
        adapter = new AddParticipantAdapter(mContext, data, itemClickListener, itemLongClickListener);
        if (participant == null) {
            participant = new ArrayList<>();
        }
        memberAdapter = new MemberAdapter(mContext, participant, itemClickListener, itemLongClickListener);

    }

    public void getData() {
        // Switching to browse mode drops any search rows first, so department rows are not mixed
        // with contact rows.
        data.clear();
        this.isSearch = false;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_DEPT);
        // Empty strings for set and department id ask for the top-level list; TextUtils.isEmpty
        // also turns null ids into empty strings.
        PlatformDeptInfo info = parentIdList.peek();
        if (info != null) {
            PlatformContactsModel.getPlatformChildDeptList(TextUtils.isEmpty(info.setid) ? "" : info.setid, TextUtils.isEmpty(info.deptid) ? "" : info.deptid, this);
        } else {
            PlatformContactsModel.getPlatformChildDeptList("", "", this);
        }
        mView.changeSearch();
    }

    public void remove(EmployeeInfo employeeInfo) {
        // Only in search mode does data hold PlatformContactsInfo rows, so this check keeps the
        // cast valid; in browse mode nothing is updated.
        if (isSearch) {
            for (int i = 0; i < data.size(); i++) {
                PlatformContactsInfo info = (PlatformContactsInfo) data.get(i);
                if (employeeInfo.id.equals(info.emplid)) {
                    info.isSelect = false;
                    break;
                }
            }
        }
    }

    public void onRefresh() {
        // Restarts from page 1 and clears the rows, so the refreshed first page replaces the list
        // instead of extending it.
        page_num = 1;
        loaded_page = 0;
        data.clear();
        search();
    }

    public void onLoadMore() {
        // Pages are 20 rows each, so the third call asks for page 3 and appends its rows after the
        // first 40. A failed page is asked for again.
        page_num = loaded_page + 1;
        search();
    }

    public void search(String keyword) {
        this.isSearch = true;
        this.keyword = keyword;
        // A new keyword resets paging and rows, so results from an earlier keyword are not kept.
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
        if (isAllPlatform) {
            // Page size is fixed at 20; isAllPlatform picks the all-platform search over the
            // default one.
            PlatformContactsModel.searchAllPlatformContacts(keyword, 20, page_num, this);
        } else {
            PlatformContactsModel.searchPlatformContacts(keyword, 20, page_num, this);
        }
    }

    private void parseResult(ArrayList<PlatformDeptInfo> listdata) {
        //插入父类部门
        PlatformDeptInfo parentIdInfo = parentIdList.peek();
        if (parentIdInfo != null) {
            ItemInfo info = new ItemInfo();
            info.type = 2;
            info.title = parentIdInfo.dept_name + "（全部员工）";
            info.arrow = true;
            info.show_child = true;
            info.object = parentIdInfo;
            data.add(info);
        }
        //插入子类部门
        for (PlatformDeptInfo deptInfo : listdata) {
            ItemInfo info = new ItemInfo();
            info.type = 2;
            info.title = deptInfo.dept_name;
            info.arrow = true;
            info.object = deptInfo;
            data.add(info);
        }

        // At the top level there is no parent row; instead a 常用联系人 row with no object is appended
        // after the departments.
        if (parentIdInfo == null) {
            ItemInfo info = new ItemInfo();
            info.type = 2;
            info.title = "常用联系人";
            info.arrow = true;
            data.add(info);
        }
    }

    private void parseSearch(ArrayList<PlatformContactsInfo> listdata) {
        for (PlatformContactsInfo info : listdata) {
            // Pre-selects a contact whose emplid matches the id of an already chosen participant,
            // so each page shows earlier picks as checked.
            for (EmployeeInfo employeeInfo : participant) {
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
        if (retryList != null && retryList.size() > 0) {
            do {
                // Each pending kind is polled off, so the loop ends once every recorded request
                // has been sent again.
                Integer type = (Integer) retryList.pollFirst();
                if (type == GET_DEPT) {
                    PlatformDeptInfo deptInfo = parentIdList.peek();
                    if (deptInfo == null) {
                        PlatformContactsModel.getPlatformChildDeptList("", "", this);
                    } else {
                        PlatformContactsModel.getPlatformChildDeptList(parentIdList.peek().setid, parentIdList.peek().deptid, this);
                    }
                } else if (type == SEARCH) {
                    if (isAllPlatform) {
                        PlatformContactsModel.searchAllPlatformContacts(keyword, 20, page_num, this);
                    } else {
                        PlatformContactsModel.searchPlatformContacts(keyword, 20, page_num, this);
                    }
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        // Department results are appended to data through parseResult before the view's loading
        // state is ended.
        if (object instanceof PlatformDeptListResult) {
            PlatformDeptListResult result = (PlatformDeptListResult) object;
            parseResult(result.listdata);
            mView.finish_load();
        } else if (object instanceof PlatformContactsListResult) {
            PlatformContactsListResult result = (PlatformContactsListResult) object;
            // An empty page leaves loaded_page unchanged and tells the view there is nothing more;
            // a non-empty page records page_num as loaded, so the next onLoadMore asks for the
            // page after it.
            if (result.listdata.size() > 0) {
                parseSearch(result.listdata);
                loaded_page = page_num;
                mView.finish_load();
            } else {
                mView.onLoadComplete();
            }
        }
    }
}
