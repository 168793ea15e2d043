/*
 * Loads one work order, whose id comes from the launching intent's "order_id" extra, turns its
 * fields into display rows for the detail adapter, and submits a result status for the same order.
 * initData must run before a detail response arrives, because onSuccess appends rows into the list
 * that initData creates and hands to the adapter. getData and submit each leave one tag in
 * retryList, so retryOnSessionTimeOut knows which request to send again. onSuccess tells the two
 * replies apart by type: a WorkOrderDetailResult fills the rows, and any other BaseResult except a
 * LoginResult counts as a finished submit.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.WorkOrderInfo;
import com.gardevik.api.result.LoginResult;
import com.gardevik.api.result.WorkOrderDetailResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.WorkOrderModel;
import com.gardevik.glodonmain.sales.view.adapter.WorkOrderDetailAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IWorkOrderDetailView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 工单管理 工单详情
 */
public class WorkOrderDetailPresenter extends AbsListPresenter<IWorkOrderDetailView> {

    /**
     * Retry tags kept in retryList: DATA_DETAIL resends the detail load and SUBMIT_STATUS resends
     * the status submit.
     */
    private final int DATA_DETAIL = 1;
    private final int SUBMIT_STATUS = 2;

    /**
     * Null if the intent has no "order_id" extra; it is passed unchanged to both requests and to
     * any retry.
     */
    private String sr_id;

    /**
     * Kept after submit so that a retry sends exactly the same sr_id and result again.
     */
    private HashMap<String, String> parameters;

    /**
     * The adapter is given this same list instance, so rows added here show up once finish_load
     * lets the view refresh.
     */
    private ArrayList<ItemInfo> data;

    /**
     * Null until the first detail response arrives; parseDetail reads every field from it.
     */
    public WorkOrderInfo info;

    public WorkOrderDetailAdapter adapter;

    public WorkOrderDetailPresenter(Context context, Activity activity, IWorkOrderDetailView mViews) {
        super(context, activity, mViews);

        this.sr_id = activity.getIntent().getStringExtra("order_id");
    }

    /**
     * Calling this again replaces both the list and the adapter, so a view bound to the old
     * adapter would stop seeing new rows.
     */
    public void initData() {
        data = new ArrayList<>();

        adapter = new WorkOrderDetailAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        // Clearing first leaves exactly one tag, so only the latest request is retried and never
        // an older one.
        retryList.clear();
        retryList.add(DATA_DETAIL);

        WorkOrderModel.getWorkOrderDetail(sr_id, this);
    }

    public void submit(String status) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(SUBMIT_STATUS);

        // A new map for every submit, so a retry sends only the most recent status.
        parameters = new HashMap<>();

        parameters.put("sr_id", sr_id);
        parameters.put("result", status);

        WorkOrderModel.setWorkOrderManager(parameters, this);
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        // The detail type is tested first, so a detail reply never reaches the submit branch, even
        // if it is also a BaseResult.
        if (o instanceof WorkOrderDetailResult) {
            WorkOrderDetailResult result = (WorkOrderDetailResult) o;

            this.info = result.detail;

            // Rows are appended without clearing, so a second detail response adds a second set of
            // eight rows below the first.
            parseDetail();

            mView.finish_load();
        } else if (o instanceof BaseResult) {
            // Any other BaseResult that is not a LoginResult is taken as a successful status
            // submit.
            if (!(o instanceof LoginResult)) {
                mView.submit_success();
            }
        }
    }

    /**
     * Adds eight rows in a fixed order: one type 1 row that has no title or value, then seven type
     * 2 title/value rows taken from info; info must be non-null here.
     */
    private void parseDetail() {
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.type = 1;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "工单号";
        itemInfo.value = info.sr_num;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "客户满意程度";
        itemInfo.value = info.satisfy;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "问题描述";
        itemInfo.value = info.problem;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "联系方式";
        itemInfo.value = info.phone_num;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "客户名称";
        itemInfo.value = info.accnt_name;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "工单类型";
        itemInfo.value = info.sr_type;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "受理结果";
        itemInfo.value = info.result;
        data.add(itemInfo);
    }

    /**
     * Empties retryList from the front, sending each tagged request again with the current sr_id
     * and the saved parameters; the resent request is not re-queued, so a later timeout retries it
     * only if getData or submit runs again first.
     */
    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Object object = retryList.pollFirst();
                // The tags were autoboxed when added, so the cast unboxes them back to int before
                // comparing.
                if (DATA_DETAIL == (int)object) {
                    WorkOrderModel.getWorkOrderDetail(sr_id, this);
                } else if (SUBMIT_STATUS == (int)object) {
                    WorkOrderModel.setWorkOrderManager(parameters, this);
                }
            } while (retryList.size() > 0);
        }
    }

}
