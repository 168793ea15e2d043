/*
 * Drives a contact detail screen. The contact id and name come from the launching intent, getData
 * fetches the record, and onSuccess turns it into list rows, loads the header photo and tells the
 * view loading finished. The other requests (favorite toggle, video start, token fetch) follow one
 * pattern: clear retryList, queue their own code, then call the model with this presenter as
 * callback, so retryOnSessionTimeOut can replay the latest request. initData must run before a
 * detail reply arrives, since parseDetail writes into data.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gardevik.api.db.bean.EmployeeInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.api.result.LoginResult;
import com.gardevik.api.result.PlatformContactsDetailResult;
import com.gardevik.api.result.ZoomResult;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.GlobalModel;
import com.gardevik.glodonmain.model.PlatformContactsModel;
import com.gardevik.glodonmain.model.ZoomModel;
import com.gardevik.glodonmain.platform.view.activity.DailyDetailActivity;
import com.gardevik.glodonmain.platform.view.adapter.PlatformContactsDetailAdapter;
import com.gardevik.glodonmain.platform.view.viewImp.IPlatformContactsDetailView;
import com.gardevik.glodonmain.staff.view.activity.CollaborationDetailActivity;

import java.util.ArrayList;
import java.util.LinkedList;

public class PlatformContactsDetailPresenter extends AbsListPresenter<IPlatformContactsDetailView> {
    public PlatformContactsInfo info;
    /**
     * Request codes queued in retryList; retryOnSessionTimeOut switches on them to resend the
     * matching call.
     */
    private final int GET_DETAIL = 1;
    private final int SET_TOP_CONTACTS = 2;
    private final int START_VIDEO = 3;
    private final int GET_TOKEN = 4;
    private String emplid;
    public String name;
    public PlatformContactsDetailAdapter adapter;
    /**
     * Rows handed to the adapter in initData and filled by parseDetail.
     */
    private ArrayList<ItemInfo> data;
    private String type;
    private String[] listdata;
    private String meetingId;
    public boolean start_video;//如果是true则视频会议

    public String token;

    public PlatformContactsDetailPresenter(Context context, Activity activity, IPlatformContactsDetailView iPlatformContactsDetailView) {
        super(context, activity, iPlatformContactsDetailView);
        // Read once here; getData, startVideo and their retries all reuse this id.
        emplid = activity.getIntent().getStringExtra("contacts_id");
        name = activity.getIntent().getStringExtra("contacts_name");

    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Each code is removed before its call is made, so the loop ends once the queue is empty.
        // GET_TOKEN is resent with the same email lookup as getZoomToken.
        if (retryList != null && retryList.size() > 0) {
            do {
                int pop = (int) retryList.pollFirst();
                switch (pop) {
                    case GET_DETAIL:
                        PlatformContactsModel.getPlatformContactsDetail(emplid, this);
                        break;
                    case SET_TOP_CONTACTS:
                        PlatformContactsModel.setPlatformTopContacts(type, listdata, this);
                        break;
                    case START_VIDEO:
                        GlobalModel.startVideo(emplid, "31", meetingId, this);
                        break;
                    case GET_TOKEN:
                        ZoomModel.getToken(MainApplication.userInfo.email, this);
                        break;
                }
            } while (retryList.size() > 0);
        }
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new PlatformContactsDetailAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        // Clearing first leaves only GET_DETAIL queued, so a session-timeout retry resends just
        // this lookup.
        retryList.clear();
        retryList.add(GET_DETAIL);
        PlatformContactsModel.getPlatformContactsDetail(emplid, this);
    }

    public void startVideo(String meeting_id) {
        // meetingId is kept in a field so a retry sends the same meeting id; the "31" argument is
        // passed unchanged on both paths.
        meetingId = meeting_id;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(START_VIDEO);
        GlobalModel.startVideo(emplid, "31", meetingId, this);
    }

    public void getZoomToken() {//门户单点登录到zoom
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_TOKEN);
        // The reply is handled in onSuccess, which stores the token and calls load_token.
        ZoomModel.getToken(MainApplication.userInfo.email, this);
    }

    /**
     * Copies the loaded contact into an EmployeeInfo and opens DailyDetailActivity in create mode
     * with it; info must already be set by a detail reply.
     */
    public void addSchedule() {
        EmployeeInfo employeeInfo = new EmployeeInfo();
        employeeInfo.name = info.empl_name;
        employeeInfo.deptName = info.dept_descr;
        employeeInfo.domainAccount = info.domain_account;
        employeeInfo.email = info.email;
        employeeInfo.extension = info.extension;
        employeeInfo.fullDeptId = info.full_dept_id;
        employeeInfo.fullDeptName = info.full_dept_descr;
        employeeInfo.iconUrl = info.photo_url;
        employeeInfo.id = info.emplid;
        employeeInfo.managerId = info.manager_id;
        Intent intent = new Intent(mContext, DailyDetailActivity.class);
        intent.putExtra("is_create", true);
        intent.putExtra("value_info", employeeInfo);
        mContext.startActivity(intent);
    }

    /**
     * Same field copy as addSchedule, but opens CollaborationDetailActivity without the is_create
     * flag.
     */
    public void addCollaboration() {
        EmployeeInfo employeeInfo = new EmployeeInfo();
        employeeInfo.name = info.empl_name;
        employeeInfo.deptName = info.dept_descr;
        employeeInfo.domainAccount = info.domain_account;
        employeeInfo.email = info.email;
        employeeInfo.extension = info.extension;
        employeeInfo.fullDeptId = info.full_dept_id;
        employeeInfo.fullDeptName = info.full_dept_descr;
        employeeInfo.iconUrl = info.photo_url;
        employeeInfo.id = info.emplid;
        employeeInfo.managerId = info.manager_id;
        Intent intent = new Intent(mContext, CollaborationDetailActivity.class);
        intent.putExtra("value_info", employeeInfo);
        mContext.startActivity(intent);
    }

    /**
     * Appends eight rows without clearing data first, so a second detail reply adds another eight
     * after the first set.
     */
    private void parseDetail() {
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.title = "姓名：" + info.empl_name;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        // Only the exact string M gives the male label; any other value, null included, gives the
        // female one.
        itemInfo.title = "性别：" + ("M".equals(info.sex) ? "男" : "女");
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        // Phone and extension rows also carry the bare number in value, apart from the labelled
        // title.
        itemInfo.title = "电话号码：" + info.phone;
        itemInfo.value = info.phone;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "分机号：" + info.extension;
        itemInfo.value = info.extension;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "邮箱：" + info.email;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "部门：" + info.full_dept_descr;
        itemInfo.color_res = R.color.colorPrimary;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "职位：" + info.jobcode_descr;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        // The toggle row keeps the contact id in id and starts switched on when is_favorite is Y.
        itemInfo.title = "添加到常用联系人";
        itemInfo.id = info.emplid;
        itemInfo.toggle = true;
        itemInfo.toggle_status = info.is_favorite.equals("Y");//Y--常用联系人，N--普通联系人
        data.add(itemInfo);
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        // The specific result types are tested before the generic BaseResult branch, which treats
        // any other non-login result as a favorite update.
        if (o instanceof PlatformContactsDetailResult) {//获取平台联系人详情
            PlatformContactsDetailResult sessionResult = (PlatformContactsDetailResult) o;
            info = sessionResult.detail;
            parseDetail();
            mView.load_header(info.photo_url);
            mView.finish_load();
        } else if (o instanceof ZoomResult) {
            ZoomResult zoomResult = (ZoomResult) o;
            token = zoomResult.getToken();
            // The token is kept both in the field and through AppInfoUtils under the key
            // zoom_sso_token before the view is told.
            AppInfoUtils.getInstance().putString("zoom_sso_token", token);
            mView.load_token();
        } else if (o instanceof BaseResult) {
            if (!(o instanceof LoginResult)) {
                // While start_video is true, a plain result is not reported as a favorite change,
                // so a video-start reply doesn't trigger add_favorite_success.
                if (!start_video) {
                    mView.add_favorite_success();
                }
            }
        }
    }

    public void addFavorite(String type, String emplid) {
        this.type = type;
        // The single id is wrapped in a one-element array and kept with type in fields so a retry
        // resends the same pair.
        listdata = new String[]{emplid};
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(SET_TOP_CONTACTS);
        PlatformContactsModel.setPlatformTopContacts(this.type, listdata, this);
    }
}
