/*
 * Loads one invoice-approval record, turns it into label/value rows for a list adapter, and sends
 * the approver's agree or refuse decision followed by a workflow status update. The record comes
 * from the launching intent. getData, agree, reject and updateStatus each replace the retry queue
 * with a single marker, so retryOnSessionTimeOut can resend that request with the same stored
 * arguments. onSuccess routes by result type: a detail result fills the rows, while another
 * non-login BaseResult after agree or reject reports success and chains updateStatus. cur_type
 * records the last write request, so the status update's own reply does not chain again.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.CpqInfo;
import com.gardevik.api.db.bean.CpqInvoiceInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.result.CpqInvoiceDetailResult;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.CPQModel;
import com.gardevik.glodonmain.model.FlowModel;
import com.gardevik.glodonmain.sales.view.adapter.CpqDetailAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.ICpqInvoiceDetailView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class CpqInvoiceDetailPresenter extends AbsListPresenter<ICpqInvoiceDetailView> {
    /**
     * Markers stored in retryList and, for write calls, in cur_type; retryOnSessionTimeOut matches
     * each queued entry against them.
     */
    private final static int GET_DETAIL = 1;

    private final static int AGREE = 2;

    private final static int REJECT = 3;

    public final static int RELOCK = 4;

    private final static int UPDATE_STATUS = 5;

    /**
     * Record from the launching intent; its invoice id, or its id when the invoice id is null or
     * empty, keys both the detail request and the status update.
     */
    public CpqInfo info;

    public String type;

    /**
     * The adapter is built over this same list, so parseDetail appends straight into what the
     * adapter holds.
     */
    private ArrayList<ItemInfo> data;

    public CpqInvoiceInfo detailInfo;

    public CpqDetailAdapter adapter;

    /**
     * Kept so a retried agree or reject sends the same comment text.
     */
    private String comment;

    /**
     * Last write request; it starts at 0, which matches no marker, and getData never changes it.
     */
    public int cur_type;

    /**
     * Built by updateStatus and reused unchanged when that call is retried.
     */
    private HashMap<String, Object> params;

    /**
     * info is read by every request method, so the intent must carry a CpqInfo under "value_info".
     */
    public CpqInvoiceDetailPresenter(Context context, Activity activity, ICpqInvoiceDetailView mViews) {
        super(context, activity, mViews);
        info = (CpqInfo) activity.getIntent().getSerializableExtra("value_info");
        type = activity.getIntent().getStringExtra("detail_type");
    }

    /**
     * Must run before the detail reply arrives, since parseDetail appends to data.
     */
    public void initData() {
        data = new ArrayList<>();

        adapter = new CpqDetailAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    /**
     * Requests the record under the INVOICE_APPROVE type; when the invoice id is null or empty,
     * the record's plain id is sent instead.
     */
    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_DETAIL);
        CPQModel.getRecordsDetail(MainApplication.userInfo.oprid, TextUtils.isEmpty(info.getInvoiceId()) ? info.getId()
                : info.getInvoiceId(), "INVOICE_APPROVE", this);
    }

    /**
     * cur_type and comment are stored before the call so that onSuccess can chain updateStatus and
     * a retry can resend the same decision.
     */
    public void agree(String comment) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(AGREE);
        cur_type = AGREE;
        this.comment = comment;

        CPQModel.setProcess(MainApplication.userInfo.oprid, "agree", comment, "INVOICE_APPROVE",
                info.getProcessInstanceId(), info.getTaskId(), null, this);
    }

    /**
     * Same flow as agree with the "refuse" action; a successful reply also chains updateStatus.
     */
    public void reject(String comment) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(REJECT);
        cur_type = REJECT;
        this.comment = comment;
        CPQModel.setProcess(MainApplication.userInfo.oprid, "refuse", comment, "INVOICE_APPROVE",
                info.getProcessInstanceId(), info.getTaskId(), null, this);
    }

    /**
     * Called from onSuccess after agree or reject succeeds. Like the other requests, this clears
     * the queue, so a session retry reissues only UPDATE_STATUS and not the completed approval.
     */
    public void updateStatus() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(UPDATE_STATUS);
        // Setting cur_type here makes the BaseResult answering this call fail onSuccess's cur_type
        // test, so it is not followed by another updateStatus.
        cur_type = UPDATE_STATUS;
        // A fresh map per call; "lsh" uses the same invoice-id-or-id choice as getData, and
        // "flow_id" comes from the record's approve type.
        params = new HashMap<>();
        params.put("wf_type", "CPQ");
        params.put("flow_id", info.getApprove_type());
        params.put("lsh", TextUtils.isEmpty(info.getInvoiceId()) ? info.getId() : info.getInvoiceId());
        params.put("domain", MainApplication.userInfo.domain_account);
        params.put("req_source", "gqt");
        FlowModel.updateStatus(params, this);
    }

    /**
     * Appends 10 rows, or 11 when the CRM-name flag is non-null, all of type 2, without clearing
     * data first, so a further detail reply adds another set. Only the final comments row has last
     * set to true. Nothing is added when the reply carried no detail.
     */
    private void parseDetail() {
        if (detailInfo != null) {
            ItemInfo itemInfo;

            itemInfo = new ItemInfo();
            itemInfo.type = 2;
            itemInfo.title = "开票审批编号";
            itemInfo.value = detailInfo.getInvoiceNum();
            itemInfo.last = false;
            data.add(itemInfo);

            itemInfo = new ItemInfo();
            itemInfo.type = 2;
            itemInfo.title = "订单号";
            itemInfo.value = detailInfo.getOrderId();
            itemInfo.last = false;
            data.add(itemInfo);

            itemInfo = new ItemInfo();
            itemInfo.type = 2;
            itemInfo.title = "开票金额";
            itemInfo.value = detailInfo.getInvoiceAmount();
            itemInfo.last = false;
            data.add(itemInfo);

            itemInfo = new ItemInfo();
            itemInfo.type = 2;
            itemInfo.title = "销售员";
            itemInfo.value = detailInfo.getSalesUserName();
            itemInfo.last = false;
            data.add(itemInfo);

            itemInfo = new ItemInfo();
            itemInfo.type = 2;
            itemInfo.title = "状态";
            itemInfo.value = detailInfo.getDescr();
            itemInfo.last = false;
            data.add(itemInfo);

            itemInfo = new ItemInfo();
            itemInfo.type = 2;
            itemInfo.title = "客户名称";
            itemInfo.value = detailInfo.getAccntName();
            itemInfo.last = false;
            data.add(itemInfo);

            itemInfo = new ItemInfo();
            itemInfo.type = 2;
            itemInfo.title = "开票单位名称";
            itemInfo.value = detailInfo.getEnterpriseName();
            itemInfo.last = false;
            data.add(itemInfo);

            itemInfo = new ItemInfo();
            itemInfo.type = 2;
            itemInfo.title = "纳税人识别码";
            itemInfo.value = detailInfo.getTaxpayerId();
            itemInfo.last = false;
            data.add(itemInfo);

            if (detailInfo.getIsUpdateCrmName() != null) {
                itemInfo = new ItemInfo();
                itemInfo.type = 2;
                itemInfo.title = "是否更新CRM客户名称";
                // Only "Y" in either case shows the yes label; any other value, such as "N", shows
                // the no label.
                itemInfo.value = detailInfo.getIsUpdateCrmName().equalsIgnoreCase("Y") ? "是" : "否";
                itemInfo.last = false;
                data.add(itemInfo);
            }

            itemInfo = new ItemInfo();
            itemInfo.type = 2;
            itemInfo.title = "不一致原因";
            itemInfo.value = detailInfo.getInconsistencyReason();
            itemInfo.last = false;
            data.add(itemInfo);

            itemInfo = new ItemInfo();
            itemInfo.type = 2;
            itemInfo.title = "备注";
            itemInfo.value = detailInfo.getComments();
            itemInfo.last = true;
            data.add(itemInfo);
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Each request method leaves one marker, so this loop normally resends a single call.
        if (retryList != null && retryList.size() > 0) {
            do {
                // Null entries are skipped; continue inside a do-while still evaluates the size
                // test, so the loop ends once the queue is empty.
                Integer type = (Integer) retryList.pollFirst();
                if (type == null) {
                    continue;
                }
                // The Integer is unboxed to compare with the int constants.
                if (type == GET_DETAIL) {
                    CPQModel.getRecordsDetail(MainApplication.userInfo.oprid,
                            TextUtils.isEmpty(info.getInvoiceId()) ? info.getId() : info.getInvoiceId(),
                            "INVOICE_APPROVE", this);

                } else if (type == AGREE) {
                    // Resends with the stored comment, so the retried decision matches the
                    // original one.
                    CPQModel.setProcess(MainApplication.userInfo.oprid, "agree", comment, "INVOICE_APPROVE",
                            info.getProcessInstanceId(), info.getTaskId(), null, this);

                } else if (type == REJECT) {
                    CPQModel.setProcess(MainApplication.userInfo.oprid, "refuse", comment, "INVOICE_APPROVE",
                            info.getProcessInstanceId(), info.getTaskId(), null, this);

                } else if (type == UPDATE_STATUS) {
                    FlowModel.updateStatus(params, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);

        // A detail reply fills the rows and ends loading.
        if (o instanceof CpqInvoiceDetailResult) {
            CpqInvoiceDetailResult result = (CpqInvoiceDetailResult) o;
            detailInfo = result.detail;
            parseDetail();
            mView.finish_load();
        } else if (o instanceof BaseResult && !(o instanceof LoginResult) && cur_type != UPDATE_STATUS) {
            // Any other non-login BaseResult after agree or reject reports success and starts the
            // status update; once cur_type is UPDATE_STATUS, such replies are ignored. Because the
            // detail test runs first, a detail reply never reaches this branch.
            mView.success();
            updateStatus();
        }
    }
}
