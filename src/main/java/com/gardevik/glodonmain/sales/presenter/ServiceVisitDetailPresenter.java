/*
 * Drives a form for one service visit record, either loading an existing visit or starting a blank
 * one when the intent's is_create flag is set. getData fills the shared data list through
 * parseDetail with a fixed sequence of ten rows, the adapter shows that list, changeData writes
 * edited values back into it, and save reads rows 1 to 9 by index into a request map. Each
 * outgoing request first queues a marker in retryList, so retryOnSessionTimeOut can reissue the
 * same call after a session timeout. initData must run before getData, changeData or save, since
 * they all use the list it creates.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.ServiceVisitDetailInfo;
import com.gardevik.api.result.LoginResult;
import com.gardevik.api.result.ServiceVisitDetailResult;
import com.gardevik.common.TimeUtils;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.BIMModel;
import com.gardevik.glodonmain.sales.view.adapter.ServiceVisitDetailAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IServiceVisitDetailView;
import com.gardevik.glodonmain.utils.CheckMajorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class ServiceVisitDetailPresenter extends AbsListPresenter<IServiceVisitDetailView> {

    public ServiceVisitDetailAdapter adapter;
    private ArrayList<ItemInfo> data;

    private ServiceVisitDetailInfo info;
    /**
     * Markers queued in retryList that tell retryOnSessionTimeOut which of the two model requests
     * to repeat.
     */
    private final int GET_DETAIL = 1;
    private final int SET_DETAIL = 2;

    private String service_id;

    public boolean is_create;
    /**
     * Kept as a field so a retried save resends the same map that the first attempt built.
     */
    private HashMap<String, String> parameters;

    public ItemInfo cur_itemInfo;
    public int cur_position;

    public String accnt_id;
    public String accnt_name;

    public ServiceVisitDetailPresenter(Context mContext, Activity mActivity, IServiceVisitDetailView iView) {
        super(mContext, mActivity, iView);
        // Null when the intent carries no service_id, as for a new visit; save then leaves the
        // service_id key out of the request.
        service_id = mActivity.getIntent().getStringExtra("service_id");
        is_create = mActivity.getIntent().getBooleanExtra("is_create", false);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList == null || retryList.size() <= 0) {
            return;
        }
        // Each marker is an Integer boxed from GET_DETAIL or SET_DETAIL and is compared here by
        // unboxing; the loop empties the queue, calling the matching model method once per marker.
        Integer marker;
        do {
             marker = (Integer) retryList.pollFirst();
            if (marker == GET_DETAIL) {
                BIMModel.getServiceVisitDetail(service_id, this);
            }  else if (marker == SET_DETAIL) {
                BIMModel.setServiceVisitDetail(parameters, this);
            }
        } while (retryList.size() > 0);
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new ServiceVisitDetailAdapter(mContext, data, itemClickListener, itemLongClickListener);
        adapter.setCreate(is_create);
    }

    public void getData() {
        // In create mode the rows are built from an empty ServiceVisitDetailInfo and the view is
        // told loading finished, with no network call.
        if (is_create) {
            this.info = new ServiceVisitDetailInfo();
            parseDetail();
            mView.finish_load();
            return;
        }
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        // Clearing first leaves only this request to replay if the session times out.
        retryList.clear();
        retryList.add(GET_DETAIL);
        BIMModel.getServiceVisitDetail(service_id, this);
    }

    public void changeData(int position, String value) {
        // Only the row's value changes; its id, which save sends for rows 1 to 3, stays as it was.
        ItemInfo info = data.get(position);
        if (info != null)
            info.value = value;
    }

    public void save() {

        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(SET_DETAIL);

        // The indexes below follow the row order built in parseDetail: row 0 is the type-1 header,
        // rows 1 to 3 send the picked id and rows 4 to 9 send the shown text, so reordering rows
        // there means changing these indexes too.
        if (CheckMajorUtils.CheckItemInfo(mContext, data)) {
            parameters = new HashMap<>();
            if (!TextUtils.isEmpty(service_id))
                parameters.put("service_id", service_id);
            parameters.put("accnt_id", data.get(1).id);
            parameters.put("project_id", data.get(2).id);
            parameters.put("contact_id", data.get(3).id);
            // The date is sent as the row text rather than the server timestamp; for a loaded
            // visit that text is in the MM/dd/yyyy form set by parseDetail.
            parameters.put("visit_date", data.get(4).value);
            parameters.put("visit_way", data.get(5).value);
            parameters.put("action", data.get(6).value);
            parameters.put("effect", data.get(7).value);
            parameters.put("plan", data.get(8).value);
            parameters.put("duration", data.get(9).value);
            BIMModel.setServiceVisitDetail(parameters, this);
        } else {
            mView.failed();
        }
    }

    /**
     * Appends rows in the fixed order that save depends on, one header row then nine field rows;
     * data is not cleared first, so each call adds ten more rows.
     */
    private void parseDetail() {
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.type = 1;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "客户名称";
        itemInfo.value = info.accnt_name;
        itemInfo.id = info.accnt_id;
        accnt_name = info.accnt_name;
        accnt_id = info.accnt_id;
        itemInfo.arrow = true;
        itemInfo.major = true;
        itemInfo.hint = "请选择客户名称";
        data.add(itemInfo);


        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "项目";
        itemInfo.hint = "请选择项目";
        itemInfo.value = info.project_name;
        itemInfo.id = info.project_id;
        itemInfo.arrow = true;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "接触人（联系人）";
        itemInfo.value = info.contact;
        itemInfo.id = info.contact_id;
        itemInfo.hint = "请选择联系人";
        itemInfo.arrow = true;
        itemInfo.major = true;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "拜访日期";
        itemInfo.hint = "请选择拜访日期";
        // The server timestamp pattern, with milliseconds and a zone offset, is reformatted to
        // month/day/year for display.
        itemInfo.value = TimeUtils.FormatTime(info.visit_date, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "MM/dd/yyyy");
        itemInfo.arrow = true;
        itemInfo.major = true;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "拜访方式";
        itemInfo.value = info.visit_way;
        itemInfo.arrow = true;
        itemInfo.major = true;
        itemInfo.hint = "请选择拜访方式";
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "服务动作";
        itemInfo.hint = "请输入服务动作";
        itemInfo.value = info.action;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "服务效果";
        itemInfo.hint = "请输入服务效果";
        itemInfo.value = info.effect;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "下步计划";
        itemInfo.hint = "请输入下步计划";
        itemInfo.value = info.next_plan;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "拜访时长";
        itemInfo.value = info.duration;
        itemInfo.arrow = true;
        itemInfo.hint = "请选择拜访时长";
        itemInfo.last = true;
        itemInfo.major = true;
        data.add(itemInfo);

    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
        // A detail reply fills the form; any other BaseResult except a LoginResult is taken as the
        // reply to save.
        if (result instanceof ServiceVisitDetailResult) {
            ServiceVisitDetailResult detailResult = (ServiceVisitDetailResult) result;
            this.info = detailResult.detail;
            parseDetail();
            mView.finish_load();
        } else if (result instanceof BaseResult && !(result instanceof LoginResult)) {
            mView.success();
        }
    }
}
