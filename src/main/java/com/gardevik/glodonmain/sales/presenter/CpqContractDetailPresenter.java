/*
 * Shows one CPQ contract or application as label and value rows, and lets the user approve or
 * reject it. After a decision succeeds, it reports the new status to the flow service. The
 * constructor reads the CpqInfo, the detail type and the history flag from the intent. getData
 * requests the detail, and onSuccess turns a ContractDetailResult into rows through parseDetail.
 * agree and reject send the decision. Any other non-login BaseResult counts as a decision success
 * unless the pending action is the status update itself, and it then calls view.success followed
 * by updateStatus. Each action clears retryList and queues its integer code, which
 * retryOnSessionTimeOut maps back to the same call.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ContractInfo;
import com.gardevik.api.db.bean.CpqInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.result.ContractDetailResult;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.TimeUtils;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.CPQModel;
import com.gardevik.glodonmain.model.FlowModel;
import com.gardevik.glodonmain.sales.view.adapter.CpqDetailAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.ICpqContractDetailView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class CpqContractDetailPresenter extends AbsListPresenter<ICpqContractDetailView> {
    public CpqDetailAdapter adapter;
    private ArrayList<ItemInfo> data;
    /**
     * Supplies the contract id, the process definition key, the process instance id, the task id
     * and the approve type used by every request here.
     */
    public CpqInfo info;
    /**
     * The "detail_type" extra chooses the row layout in parseDetail and is passed through to
     * setProcess on every decision.
     */
    public String type;
    /**
     * Built fresh by each updateStatus call and reused unchanged by the retry, so a retry sends
     * exactly the values of the last update.
     */
    private HashMap<String, Object> params;
    /**
     * These codes are what retryList holds and what cur_type is compared against.
     */
    private static final int GET_DETAIL = 1;
    private static final int AGREE = 2;
    private static final int REJECT = 3;
    private static final int UPDATE_STATUS = 4;
    /**
     * Set by agree, reject and updateStatus but not by getData, and read in onSuccess to stop the
     * status update from chaining into itself.
     */
    public int cur_type;
    /**
     * Keeps the user's text so that a retried agree or reject resends the same comment.
     */
    private String comment;
    public boolean isHistory;
    public ContractInfo detailInfo;

    public CpqContractDetailPresenter(Context context, Activity activity, ICpqContractDetailView mViews) {
        super(context, activity, mViews);
        info = (CpqInfo) activity.getIntent().getSerializableExtra("value_info");
        type = activity.getIntent().getStringExtra("detail_type");
        isHistory = activity.getIntent().getBooleanExtra("is_history",false);
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new CpqDetailAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        if (retryList == null)
            retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(GET_DETAIL);

        // The detail request is keyed by the signed-in user's oprid, the contract id and the
        // process definition key.
        CPQModel.getContractDetail(MainApplication.userInfo.oprid, info.getContractId(),info.getProcessDefnKey(), this);
    }

    public void agree(String content) {
        if (retryList == null)
            retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(AGREE);
        cur_type = AGREE;
        comment = content;
        // The action string "agree" (or "refuse" in reject) selects the decision, and the type
        // passed along is the intent's detail type.
        CPQModel.setProcess(MainApplication.userInfo.oprid, "agree", content,type, info.getProcessInstanceId(), info.getTaskId(),null, this);
    }

    public void reject(String content) {
        if (retryList == null)
            retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(REJECT);
        cur_type = REJECT;
        comment = content;
        CPQModel.setProcess(MainApplication.userInfo.oprid, "refuse", content,type, info.getProcessInstanceId(), info.getTaskId(),null, this);
    }

    public void updateStatus() {
        if (retryList == null)
            retryList = new LinkedList<>();
        // retryList is cleared first, so a retry repeats only the status update.
        retryList.clear();
        retryList.add(UPDATE_STATUS);
        cur_type = UPDATE_STATUS;

        // The map identifies the record to the flow service by workflow type, flow id from the
        // approve type, the contract id as "lsh", the user's domain account and a fixed request
        // source.
        params = new HashMap<>();
        params.put("wf_type", "CPQ");// 工作流
        params.put("flow_id", info.getApprove_type());// 流程id
        params.put("lsh", info.getContractId());
        params.put("domain", MainApplication.userInfo.domain_account);// 用户名
        params.put("req_source", "gqt");
        FlowModel.updateStatus(params, this);
    }


    /**
     * Appends rows in a fixed order and adds nothing when detailInfo is null. Every row uses type
     * 2, and only the final row of each layout has last set to true. The type "CONTRACT_APPROVE"
     * gets eleven contract rows, and any other type, including null, gets the seven application
     * rows. The list is not cleared first, so a second detail result appends a second set.
     */
    private void parseDetail(){
        if (detailInfo != null){
            if ("CONTRACT_APPROVE".equals(type)){
                ItemInfo item = new ItemInfo();
                item.type = 2;
                item.title = "合同编号";
                item.value = detailInfo.getContractNo();
                item.last = false;
                data.add(item);

                item = new ItemInfo();
                item.type = 2;
                item.title = "合同状态";
                item.value = detailInfo.getContractStatusName();
                item.last = false;
                data.add(item);

                item = new ItemInfo();
                item.type = 2;
                item.title = "状态";
                item.value = detailInfo.getPerformanceStatusName();
                item.last = false;
                data.add(item);

                item = new ItemInfo();
                item.type = 2;
                item.title = "合同类型";
                item.value = detailInfo.getContractTypeName();
                item.last = false;
                data.add(item);

                item = new ItemInfo();
                item.type = 2;
                item.title = "客户名称";
                item.value = detailInfo.getAccntName();
                item.last = false;
                data.add(item);

                item = new ItemInfo();
                item.type = 2;
                item.title = "工商注册名称";
                item.value = detailInfo.getAccntBizRegisterName();
                item.last = false;
                data.add(item);

                item = new ItemInfo();
                item.type = 2;
                item.title = "报价单编号";
                item.value = detailInfo.getQuoteNo();
                // In this layout only the quote number row carries an id (the quote id) and a
                // color resource.
                item.id = detailInfo.getQuoteId();
                item.color_res = R.color.colorPrimary;
                item.last = false;
                data.add(item);

                item = new ItemInfo();
                item.type = 2;
                item.title = "盖章单位";
                item.value = detailInfo.getStampUnitName();
                item.last = false;
                data.add(item);

                item = new ItemInfo();
                item.type = 2;
                item.title = "合同份数";
                item.value = detailInfo.getNumberPartCount();
                item.last = false;
                data.add(item);

                item = new ItemInfo();
                item.type = 2;
                item.title = "组织";
                item.value = detailInfo.getOrgName();
                item.last = false;
                data.add(item);

                item = new ItemInfo();
                item.type = 2;
                item.title = "合同附件";
                // The attachment label is the customer name followed by "合同", and the row's id
                // carries the contract file URL. For example, a customer named "Acme" gives
                // "Acme合同".
                item.value = detailInfo.getAccntName() + "合同";
                item.id = detailInfo.getContractFileUrl();
                item.last = true;
                data.add(item);
            }else {
                ItemInfo item = new ItemInfo();
                item.type = 2;
                item.title = "申请ID";
                // Joins the contract number and the apply number with an underscore, so "C001" and
                // "7" give "C001_7".
                item.value = detailInfo.getContractNo() + "_" +detailInfo.getApplyNo();
                item.last = false;
                data.add(item);

                item = new ItemInfo();
                item.type = 2;
                item.title = "客户名称";
                item.value = detailInfo.getAccntName();
                item.last = false;
                data.add(item);

                item = new ItemInfo();
                item.type = 2;
                item.title = "大区名称";
                item.value = detailInfo.getDivision();
                item.last = false;
                data.add(item);

                item = new ItemInfo();
                item.type = 2;
                item.title = "销售员";
                item.value = detailInfo.getSalesUserName();
                item.last = false;
                data.add(item);

                item = new ItemInfo();
                item.type = 2;
                item.title = "合同金额";
                item.value = detailInfo.getContractAmount();
                item.last = false;
                data.add(item);

                item = new ItemInfo();
                item.type = 2;
                item.title = "申请原因";
                item.value = detailInfo.getReason();
                item.last = false;
                data.add(item);

                item = new ItemInfo();
                item.type = 2;
                item.title = "提交时间";
                // The create date goes through Long.valueOf before formatting, so it must hold a
                // numeric time value.
                item.value = TimeUtils.FormatTime(Long.valueOf(detailInfo.getCreateDate()), "yyyy-MM-dd HH:mm:ss");
                item.last = true;
                data.add(item);
            }
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        //重试操作
        if(retryList != null && retryList.size() > 0){
            do{
                // This local name shadows the type field, which is why the decision calls below
                // read this.type.
                Integer type = (Integer) retryList.pollFirst();
                if(type == GET_DETAIL){
                    CPQModel.getContractDetail(MainApplication.userInfo.oprid, info.getContractId(),info.getProcessDefnKey(), this);
                }else if(type == AGREE){
                    CPQModel.setProcess(MainApplication.userInfo.oprid, "agree", comment,this.type, info.getProcessInstanceId(), info.getTaskId(),null, this);
                }else if(type == REJECT){
                    CPQModel.setProcess(MainApplication.userInfo.oprid, "refuse",comment,this.type, info.getProcessInstanceId(), info.getTaskId(),null, this);
                }else if(type == UPDATE_STATUS){
                    FlowModel.updateStatus(params,this);
                }
            }
            while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof ContractDetailResult){
            ContractDetailResult result = (ContractDetailResult)o;
            detailInfo = result.detail;
            parseDetail();
            // Called only after parseDetail has filled the list, so the view can refresh with all
            // rows present.
            mView.finish_load();
        }else if (o instanceof BaseResult && !(o instanceof LoginResult)){
            // Without this guard, the status update's own BaseResult would call updateStatus again
            // and repeat it without end.
            if (cur_type != UPDATE_STATUS){
                mView.success();
                updateStatus();
            }
        }
    }
}
