/*
 * Loads a department tree and a paged contact list for one screen. getDeptData asks for the
 * children of curDeptInfo, or of the top level when it is null. While deptInfo is unset, an answer
 * with exactly one department is taken as the starting department and contacts are loaded next;
 * any other answer fills the department list. getData, onRefresh and onLoadMore page through
 * contacts 20 at a time, using the set and department ids from MainApplication.userInfo. initData
 * must run first because it creates the lists both adapters show, and a session timeout reissues
 * whichever request was recorded last.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.api.db.bean.PlatformDeptInfo;
import com.gardevik.api.result.PlatformContactsListResult;
import com.gardevik.api.result.PlatformDeptListResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.PlatformContactsModel;
import com.gardevik.glodonmain.platform.view.adapter.ContactsNewAdapter;
import com.gardevik.glodonmain.platform.view.adapter.DeptAdapter;
import com.gardevik.glodonmain.platform.view.viewImp.IContactsTreeNewView;

import java.util.ArrayList;
import java.util.LinkedList;

public class ContactsTreePresenter extends AbsListPresenter<IContactsTreeNewView> {

    private ArrayList<PlatformDeptInfo> deptData;
    private ArrayList<PlatformContactsInfo> data;

    public ContactsNewAdapter adapter;
    public DeptAdapter deptAdapter;

    /**
     * This is the department whose children getDeptData asks for; null means the top level.
     */
    public PlatformDeptInfo curDeptInfo;
    /**
     * Assigned at most once, from the first single-department answer, and initDept copies it into
     * curDeptInfo.
     */
    private PlatformDeptInfo deptInfo;

    public ContactsTreePresenter(Context context,Activity activity,IContactsTreeNewView iView){
        super(context,activity,iView);
        isSelect = activity.getIntent().getBooleanExtra("is_select",false);
        page_num = 1;
    }

    public void initData(){
        deptData = new ArrayList<>();
        data = new ArrayList<>();
        deptAdapter = new DeptAdapter(mContext,deptData, itemClickListener, itemLongClickListener);
        adapter = new ContactsNewAdapter(mContext,data,itemClickListener,itemLongClickListener);
        adapter.setSelect(isSelect);
    }

    public void getDeptData(){
        if (retryList == null){
            retryList = new LinkedList<>();
        }
        // Clearing first keeps only this request for retry and drops any contacts request recorded
        // before it.
        retryList.clear();
        deptData.clear();
        retryList.add(GET_DEPT);
        // Null or empty ids on curDeptInfo are sent as empty strings, the same values used for the
        // top level.
        if(curDeptInfo != null)
            PlatformContactsModel.getPlatformChildDeptList(TextUtils.isEmpty(curDeptInfo.setid)?"":curDeptInfo.setid
                    ,TextUtils.isEmpty(curDeptInfo.deptid)?"":curDeptInfo.deptid,this);
        else
            PlatformContactsModel.getPlatformChildDeptList("","",this);
    }

    public void getData(){
        if (retryList == null){
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_CONTACTS);

        // Contacts come from the user's own set and department, not from curDeptInfo, so
        // MainApplication.userInfo must be set before this call.
        PlatformContactsModel.getPlatformContactsDeptList(MainApplication.userInfo.setid
                ,MainApplication.userInfo.deptid, 20,page_num,this);
    }

    public void onRefresh(){
        data.clear();
        page_num = 1;
        loaded_page = 0;
        getData();
    }

    public void onLoadMore() {
        // The next page follows the last page that loaded, so a failed page is asked for again.
        page_num = loaded_page + 1;
        getData();
    }

    /**
     * Makes the department found in the single-department answer the current one. curDeptInfo
     * becomes null if no such answer has arrived yet.
     */
    public void initDept(){
        curDeptInfo = deptInfo;
    }

    public boolean isSelect;
    /**
     * These codes are stored in retryList so that retryOnSessionTimeOut can tell the two requests
     * apart.
     */
    private final int GET_DEPT = 1;
    private final int GET_CONTACTS = 2;
    private int page_num;
    private int loaded_page;

    @Override
    protected void retryOnSessionTimeOut(){
        if (retryList != null && retryList.size() > 0) {
            Integer object;
            do {
                // Entries are boxed Integer codes, and the == tests below unbox them against the
                // int constants.
                object = (Integer) retryList.pollFirst();
                if (object == GET_DEPT){
                    if(curDeptInfo != null)
                        PlatformContactsModel.getPlatformChildDeptList(TextUtils.isEmpty(curDeptInfo.setid)?"":curDeptInfo.setid
                                ,TextUtils.isEmpty(curDeptInfo.deptid)?"":curDeptInfo.deptid,this);
                    else
                        PlatformContactsModel.getPlatformChildDeptList("","",this);
                }
                else if (object == GET_CONTACTS){
                    PlatformContactsModel.getPlatformContactsDeptList(MainApplication.userInfo.setid
                            ,MainApplication.userInfo.deptid, 20,page_num,this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        if (object instanceof PlatformDeptListResult) {
            PlatformDeptListResult result = (PlatformDeptListResult) object;
            // Only while deptInfo is unset does a one-item answer count as the starting
            // department. Later one-item answers are appended like any other.
            if(result.listdata.size() == 1 && deptInfo == null){
                deptInfo = result.listdata.get(0);
                initDept();
                getData();
            }
            else{
                // Rows are appended to the list that getDeptData cleared, so each call shows a
                // single level.
                deptData.addAll(result.listdata);
                mView.finish_dept();
            }
        }
        else if (object instanceof PlatformContactsListResult){
            PlatformContactsListResult result = (PlatformContactsListResult) object;
            // A non-empty page records page_num as loaded. An empty page calls onLoadComplete and
            // leaves loaded_page as it was, so onLoadMore asks for that page again.
            if (result.listdata.size() > 0)  {
                data.addAll(result.listdata);
                loaded_page = page_num;
                mView.finish_load();
            }
            else
                mView.onLoadComplete();
        }
    }
}
