/*
 * Loads one CPQ order's detail for display and sends approve, reject, relock and flow-status
 * requests for it. The constructor reads the order info, the detail type and a history flag from
 * the launching intent. getData fetches the detail, and onSuccess turns it into label/value rows
 * that the adapter shows from the shared data list. Each request method records its code in
 * retryList, and retryOnSessionTimeOut replays queued codes with the same arguments, using the
 * stored comment and params. A successful approve, reject or relock triggers updateStatus, and
 * cur_type stops that status call from triggering another.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.CpqInfo;
import com.gardevik.api.db.bean.CpqOrderInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.result.LoginResult;
import com.gardevik.api.result.OrderDetailResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.CPQModel;
import com.gardevik.glodonmain.model.FlowModel;
import com.gardevik.glodonmain.sales.view.adapter.CpqDetailAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.ICpqOrderDetailView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class CpqOrderDetailPresenter extends AbsListPresenter<ICpqOrderDetailView> {
    public CpqDetailAdapter adapter;
    /**
     * Row list shared with the adapter built in initData; parseDetail appends to it, so initData
     * must run before a detail arrives.
     */
    private ArrayList<ItemInfo> data;
    public CpqInfo info;
    /**
     * Detail from the last OrderDetailResult; while it is null, parseDetail adds nothing.
     */
    public CpqOrderInfo detailInfo;
    /**
     * Detail type from the intent. "ORDER_PAYMENT", with case ignored, changes which rows
     * parseDetail builds.
     */
    public String type;
    public boolean isHistory;

    /**
     * Request codes queued in retryList so retryOnSessionTimeOut knows which call to repeat;
     * RELOCK is declared beside relock.
     */
    private static final int GET_DETAIL = 1;
    private static final int AGREE = 2;
    private static final int REJECT = 3;
    public static final int UPDATE_STATUS = 5;

    /**
     * Code of the last approve, reject, relock or status call; getData leaves it unchanged.
     * onSuccess reads it to tell a status-update reply from the others.
     */
    public int cur_type;
    /**
     * Kept so a retried agree or reject resends the same text.
     */
    private String comment;
    /**
     * Built by updateStatus and reused unchanged on retry.
     */
    private HashMap<String, Object> params;

    /**
     * Reads the intent extras here; every request method reads info, so the "value_info" extra
     * must be present.
     */
    public CpqOrderDetailPresenter(Context context, Activity activity, ICpqOrderDetailView mViews) {
        super(context, activity, mViews);
        info = (CpqInfo) activity.getIntent().getSerializableExtra("value_info");
        type = activity.getIntent().getStringExtra("detail_type");
        isHistory = activity.getIntent().getBooleanExtra("is_history", false);
    }

    /**
     * Creates the data list and the adapter over it; call before getData so parseDetail has a list
     * to append to.
     */
    public void initData() {
        data = new ArrayList<>();
        adapter= new CpqDetailAdapter(mContext,data,itemClickListener,itemLongClickListener);
    }

    /**
     * Queues GET_DETAIL, replacing any earlier entry, then asks for the detail. The order id is
     * used when non-empty, otherwise info's id, so an info whose orderId is "" sends getId().
     */
    public void getData(){
        if (retryList==null){
            retryList=new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_DETAIL);
        CPQModel.getOrderDetail(MainApplication.userInfo.oprid, TextUtils.isEmpty(info.getOrderId())?info.getId():info.getOrderId(),"CPQ_ORDER_REFUND",this);
    }

    /**
     * Sends an ORDER_APPROVE decision of "agree" for info's process instance and task, with the
     * comment. The code and comment are stored first so a session retry can resend the identical
     * call.
     */
    public void agree(String comment){
        if (retryList==null){
            retryList=new LinkedList<>();
        }
        retryList.clear();
        retryList.add(AGREE);
        cur_type = AGREE;
        this.comment = comment;
        CPQModel.setProcess(MainApplication.userInfo.oprid, "agree", comment, "ORDER_APPROVE", info.getProcessInstanceId(), info.getTaskId(),null, this);
    }

    /**
     * Same as agree but sends "refuse"; a success also leads to updateStatus through onSuccess.
     */
    public void reject(String comment){
        if (retryList==null){
            retryList=new LinkedList<>();
        }
        retryList.clear();
        retryList.add(REJECT);
        cur_type = REJECT;
        this.comment = comment;
        CPQModel.setProcess(MainApplication.userInfo.oprid, "refuse", comment, "ORDER_APPROVE", info.getProcessInstanceId(), info.getTaskId(),null, this);
    }

    public static final int RELOCK = 4;
    /**
     * Asks to retry the lock for info's id. Only the code is stored, since the retry reads info
     * again.
     */
    public void relock() {
        if (retryList==null){
            retryList=new LinkedList<>();
        }
        retryList.clear();
        retryList.add(RELOCK);
        cur_type=RELOCK;
        CPQModel.retryLock(info.getId(),this);
    }

    /**
     * Builds the flow-status request: the flow id from info's approve type, lsh chosen as in
     * getData, and the user's domain account. Setting cur_type to UPDATE_STATUS before sending is
     * what makes onSuccess skip its reply instead of calling this method again.
     */
    public void updateStatus() {
        if (retryList==null){
            retryList=new LinkedList<>();
        }
        retryList.clear();
        retryList.add(UPDATE_STATUS);
        cur_type=UPDATE_STATUS;
        params = new HashMap<>();
        params.put("wf_type", "CPQ");
        params.put("flow_id", info.getApprove_type());
        params.put("lsh",TextUtils.isEmpty(info.getOrderId())?info.getId():info.getOrderId());
        params.put("domain",MainApplication.userInfo.domain_account);
        params.put("req_source","gqt");
        FlowModel.updateStatus(params,this);
    }

    /**
     * Appends one type-2 label/value row per detail field, in display order, to the existing data
     * list. For type "ORDER_PAYMENT" it adds a payment-link row after the status row and a
     * logistics-number row in place of the planned receipt date, giving 14 rows instead of 13.
     * Rows are appended without clearing the list, and the adapter is not notified here.
     */
    private void parseDetail() {
        if (detailInfo!=null){
            ItemInfo item = new ItemInfo();
            item.type=2;
            item.title="订单编号";
            item.value=detailInfo.getOrderNum();
            item.last=false;
            data.add(item);

            item = new ItemInfo();
            item.type=2;
            item.title="总金额";
            item.value=detailInfo.getOrderAmount();
            item.last=false;
            data.add(item);

            item = new ItemInfo();
            item.type=2;
            item.title="销售员";
            item.value=detailInfo.getSalesUserName();
            item.last=false;
            data.add(item);

            item = new ItemInfo();
            item.type=2;
            item.title="组织";
            item.value=detailInfo.getOrgName();
            item.last=false;
            data.add(item);

            item = new ItemInfo();
            item.type=2;
            item.title="订单状态";
            item.value=detailInfo.getOrderStatusName();
            item.last=false;
            data.add(item);

            if (type.equalsIgnoreCase("ORDER_PAYMENT")){
                item = new ItemInfo();
                item.type=2;
                item.title="支付链接";
                item.value=detailInfo.getOnlinePaymentUrl();
                item.last=false;
                data.add(item);
            }

            item = new ItemInfo();
            item.type=2;
            item.title="客户名称";
            item.value=detailInfo.getAccntName();
            item.last=false;
            data.add(item);

            item = new ItemInfo();
            item.type=2;
            item.title="购买人";
            item.value=detailInfo.getBuyerName();
            item.last=false;
            data.add(item);

            item = new ItemInfo();
            item.type=2;
            item.title="购买人电话";
            item.value=detailInfo.getBuyerPhone();
            item.last=false;
            data.add(item);

            // Both branches add one row, so the two row counts differ only by the payment-link row
            // above.
            if (type.equalsIgnoreCase("ORDER_PAYMENT")){
                item = new ItemInfo();
                item.type=2;
                item.title="物流单号";
                item.value=detailInfo.getLogisticsNumber();
                item.last=false;
                data.add(item);
            }else{
                item = new ItemInfo();
                item.type=2;
                item.title="预计收款时间";
                item.value=detailInfo.getPlanReceiptDate();
                item.last=false;
                data.add(item);
            }

            item = new ItemInfo();
            item.type=2;
            item.title="负订单号";
            item.value=detailInfo.getMinusOrderId();
            item.last=false;
            data.add(item);

            item = new ItemInfo();
            item.type=2;
            item.title="授权状态";
            item.value=detailInfo.getAuthorizePlatformStatus();
            item.last=false;
            data.add(item);

            item = new ItemInfo();
            item.type=2;
            item.title="资产状态";
            item.value=detailInfo.getCrmPlatformStatus();
            item.last=false;
            data.add(item);

            item = new ItemInfo();
            item.type=2;
            item.title="错误提示";
            item.value=detailInfo.getLockExceptionMessage();
            // Only this closing row sets last to true.
            item.last=true;
            data.add(item);
        }
    }

    /**
     * Drains retryList front to back and repeats each matching request with the current info,
     * comment and params. Each request method clears the queue before adding, so they leave at
     * most one code to repeat.
     */
    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList!=null&&retryList.size()>0){
            do {
                Integer curType = (Integer) retryList.pollFirst();
                if (curType!=null){
                    if (curType==GET_DETAIL){
                        CPQModel.getOrderDetail(MainApplication.userInfo.oprid, TextUtils.isEmpty(info.getOrderId())?info.getId():info.getOrderId(),"CPQ_ORDER_REFUND",this);
                    }else if (curType==AGREE){
                        CPQModel.setProcess(MainApplication.userInfo.oprid, "agree", comment, "ORDER_APPROVE", info.getProcessInstanceId(), info.getTaskId(),null, this);
                    }else if (curType==REJECT){
                        CPQModel.setProcess(MainApplication.userInfo.oprid, "refuse", comment, "ORDER_APPROVE", info.getProcessInstanceId(), info.getTaskId(),null, this);
                    }else if (curType==RELOCK){
                        CPQModel.retryLock(info.getId(),this);
                    }else if (curType==UPDATE_STATUS){
                        // Resends the same map that updateStatus built.
                        FlowModel.updateStatus(params,this);
                    }
                }
            } while (retryList.size()>0);
        }
    }

    /**
     * Runs the base handling first, then dispatches on the result's class. A detail result fills
     * and shows the rows. Any other BaseResult except a LoginResult counts as the reply to an
     * approve, reject or relock, unless cur_type shows it answered updateStatus. Example: agree
     * sets cur_type to 2, and its reply calls success and updateStatus; that sets cur_type to 5,
     * so the status reply stops here.
     */
    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof OrderDetailResult){
            OrderDetailResult result = (OrderDetailResult) o;
            detailInfo = result.detail;
            parseDetail();
            // Signals the view only after the rows are in data.
            mView.finish_load();
        }else if (o instanceof BaseResult){
            if (!(o instanceof LoginResult)) {
                // After an approve/reject/relock succeeds, sync the flow status once
                if (cur_type != UPDATE_STATUS) {
                    mView.success();
                    updateStatus();
                }
            }
        }

    }
}
