/*
 * Handles a donation payment and the donation record list through FundModel. onPay builds a
 * FundOrderInfo from params and the logged-in user and creates an order. When the order result
 * arrives, onSuccess starts Alipay if payType equals "alipay" and calls doWePay otherwise.
 * doAlipay runs the payment on a worker thread and then calls getStatus. The status result decides
 * between fundSuccess and a failure message. Each request clears retryList and queues its type,
 * and retryOnSessionTimeOut rebuilds that request from the stored params or orderNo.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.gardevik.api.db.bean.FundOrderInfo;
import com.gardevik.api.db.bean.RechargeOrderInfo;
import com.gardevik.api.result.FundRecordListResult;
import com.gardevik.api.result.RechargeOrderResult;
import com.gardevik.api.result.RechargeStatusResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.model.FundModel;
import com.gardevik.glodonmain.staff.view.viewImp.IFundView;

import java.util.LinkedList;
import java.util.Map;

public class FundPresenter extends AbsBasePresenter<IFundView> {
    public Map<String, Object> params;
    private int curType;
    public static final int PAY = 1;
    public static final int GET_STATUS = 2;
    public static final int GET_RECORD = 3;
    private String orderNo;
    private String pay_type;
    public String function;
    public String cur_url;
    public String url;
    public static final String TYPE_WECHATE = "wxPay";
    public static final String TYPE_ALIPAY = "alipay";

    public FundPresenter(Context context, Activity activity, IFundView mViews) {
        super(context, activity, mViews);
        this.url = activity.getIntent().getStringExtra("url");
    }


    public void onPay(Map<String, Object> params) {
        if (this.retryList == null) {
            this.retryList = new LinkedList();
        }
        retryList.clear();
        this.retryList.add(PAY);
        this.curType = PAY;
        this.params = params;
        // pay_type is kept in a field because onSuccess needs it later to choose the payment path.
        pay_type = (String) params.get("payType");
        // The payer fields come from the logged-in user, and the Donation fields come from params.
        // Every params value is cast to String, so any value of another type throws
        // ClassCastException.
        FundOrderInfo orderInfo = new FundOrderInfo();
        orderInfo.setAmount((String) params.get("amount"));
        orderInfo.setDomain(MainApplication.userInfo.domain_account);
        orderInfo.setOprid(MainApplication.userInfo.emplid);
        orderInfo.setEmpName(MainApplication.userInfo.empl_name);
        orderInfo.setDonationDomain((String) params.get("domain_account"));
        orderInfo.setDonationOprId((String) params.get("emplid"));
        orderInfo.setDonationEmpName((String) params.get("empl_name"));
        orderInfo.setDonationEmpDeptId((String) params.get("full_dept_id"));
        orderInfo.setDonationEmpDeptDescr((String) params.get("full_dept_descr"));
        orderInfo.setSource(pay_type);
        FundModel.createOrder(orderInfo, this);
    }

    public void getStatus(String orderNo) {
        if (this.retryList == null) {
            this.retryList = new LinkedList();
        }
        retryList.clear();
        this.retryList.add(GET_STATUS);
        // orderNo is stored so that a retry can query the same order.
        this.orderNo = orderNo;
        FundModel.getRechargeStatus(orderNo, this);
    }

    public void getRecord() {
        if (this.retryList == null) {
            this.retryList = new LinkedList();
        }
        retryList.clear();
        this.retryList.add(GET_RECORD);
        // Asks for page 1 with a page size of Integer.MAX_VALUE, so all records come back in one
        // page.
        FundModel.getRecord(MainApplication.userInfo.emplid, 1, Integer.MAX_VALUE, this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (this.retryList != null && this.retryList.size() > 0) {
            do {
                Integer retryRequest = (Integer) this.retryList.pollFirst();
                if (retryRequest == null) {
                    // In a do-while loop, continue jumps to the size check, so null entries are
                    // simply skipped.
                    continue;
                }
                if (retryRequest == PAY) {
                    // Rebuilds the same order that onPay sent, from the params stored at that
                    // time.
                    pay_type = (String) params.get("payType");
                    FundOrderInfo orderInfo = new FundOrderInfo();
                    orderInfo.setAmount((String) params.get("amount"));
                    orderInfo.setDomain(MainApplication.userInfo.domain_account);
                    orderInfo.setOprid(MainApplication.userInfo.emplid);
                    orderInfo.setEmpName(MainApplication.userInfo.empl_name);
                    orderInfo.setDonationDomain((String) params.get("domain_account"));
                    orderInfo.setDonationOprId((String) params.get("emplid"));
                    orderInfo.setDonationEmpName((String) params.get("empl_name"));
                    orderInfo.setDonationEmpDeptId((String) params.get("full_dept_id"));
                    orderInfo.setDonationEmpDeptDescr((String) params.get("full_dept_descr"));
                    orderInfo.setSource(pay_type);
                    FundModel.createOrder(orderInfo, this);
                } else if (retryRequest == GET_RECORD) {
                    FundModel.getRecord(MainApplication.userInfo.emplid, 1, Integer.MAX_VALUE, this);
                } else if (retryRequest == GET_STATUS) {
                    FundModel.getRechargeStatus(orderNo, this);
                }
            } while (this.retryList.size() > 0);

        }

    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (obj instanceof RechargeOrderResult) {
            RechargeOrderResult rechargeOrderResult = (RechargeOrderResult) obj;
            RechargeOrderInfo info = rechargeOrderResult.detail;
            // Payment starts only when order creation reports a true status. Otherwise the view
            // is told the request failed.
            if (info != null && info.getStatus()) {
                if (TYPE_ALIPAY.equalsIgnoreCase(pay_type)) {
                    doAlipay(info);
                } else {
                    doWePay(info);
                }
            } else {
                mView.RequestFailed("捐款失败");
            }

        } else if (obj instanceof RechargeStatusResult) {
            RechargeStatusResult result = (RechargeStatusResult) obj;
            if (result.detail != null) {
                // Only status 1 counts as success. A null detail gets no view call at all.
                if (result.detail.getStatus() == 1) {
                    mView.fundSuccess();
                } else {
                    mView.RequestFailed("捐款失败");
                }
            }
        } else if (obj instanceof FundRecordListResult) {
            FundRecordListResult result = (FundRecordListResult) obj;
            if (result.getData() != null) {
                // This relies on MainApplication.gson having been created already.
                mView.callBack(MainApplication.gson.toJson(result.getData()));
            }
        }
    }

    public void doAlipay(final RechargeOrderInfo info) {
        // payV2 blocks until the payment ends, so it runs on its own thread. getStatus is
        // therefore also called from that thread.
        Thread payThread = new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(info.getAliPayCreateOrderResponse(), true);

                String resultStatus = result.get("resultStatus");
                // Either of these two result codes leads to an immediate status query. Any other
                // code waits 1000 ms first. If the sleep is interrupted, no status query is sent.
                if ("9000".equalsIgnoreCase(resultStatus) || "4000".equalsIgnoreCase(resultStatus)) {
                    getStatus(info.getOrderNo());
                } else {
                    // other results: wait a moment before querying the order status
                    try {
                        Thread.sleep(1000);
                        getStatus(info.getOrderNo());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        payThread.start();
    }

    public void doWePay(RechargeOrderInfo info) {

    }
}
