/*
 * Drives a balance top-up screen. It reads the current balance, creates a recharge order, hands an
 * Alipay order to the payment SDK and then asks the server for the order's outcome. Each request
 * method clears retryList and records a single tag, so retryOnSessionTimeOut reissues only the
 * latest request, using the pay type, amount and order number kept in fields. Results arrive in
 * onSuccess, which tells balance, order and status responses apart by their type. A successful
 * order starts payment, and payment then calls getStatus, so one Alipay recharge runs createOrder,
 * onSuccess, doAlipay, getStatus and onSuccess in that order.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.api.db.bean.RechargeOrderInfo;
import com.gardevik.api.result.BalanceResult;
import com.gardevik.api.result.RechargeOrderResult;
import com.gardevik.api.result.RechargeStatusResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.model.RechargeModel;
import com.gardevik.glodonmain.staff.view.viewImp.IRechargeView;

import java.util.LinkedList;
import java.util.Map;

public class RechargePresenter extends AbsBasePresenter<IRechargeView> {
    /**
     * 获取余额
     */
    public final int GET_BALANCE = 1;
    /**
     * 创建充值订单
     */
    public final int CREATE_ORDER = 2;
    /**
     * 获取充值状态
     */
    public final int GET_STATUS = 3;
    /**
     * 联系人信息
     */
    public PlatformContactsInfo userInfo;
    /**
     * 充值金额
     */
    public String amount;
    /**
     * 支付宝充值类型
     */
    public static final int TYPE_ALIPAY = 1;
    /**
     * 微信充值类型
     */
    public static final int TYPE_WECHATE = 2;
    /**
     * 充值类型
     */
    private int pay_type;
    /**
     * 余额
     */
    public String balance;
    /**
     * 充值订单
     */
    private String orderNo;

    /**
     * The recipient starts as a copy of three identity fields of the logged-in user; because
     * userInfo is public, it can be changed before createOrder is called.
     */
    public RechargePresenter(Context context, Activity activity, IRechargeView view) {
        super(context, activity,view);
        userInfo = new PlatformContactsInfo();
        userInfo.domain_account = MainApplication.userInfo.domain_account;
        userInfo.empl_name = MainApplication.userInfo.empl_name;
        userInfo.emplid = MainApplication.userInfo.emplid;
    }

    /**
     * 获取余额
     */
    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        // Clearing first leaves exactly one tag, so a session-timeout retry reissues only this
        // balance request.
        retryList.clear();
        retryList.add(GET_BALANCE);
        RechargeModel.getBalance(MainApplication.userInfo.domain_account, MainApplication.userInfo.emplid, this);
    }

    /**
     * 创建订单
     *
     * @param type   1支付宝/2微信
     * @param amount 充值金额
     */
    public void createOrder(int type, String amount) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(CREATE_ORDER);
        // Type and amount are kept in fields so retryOnSessionTimeOut can send the same order
        // again.
        pay_type = type;
        this.amount = amount;
        // Payer fields come from MainApplication.userInfo and recipient fields from userInfo;
        // TYPE_ALIPAY (1) maps to "aliPay", and any other type, such as 2, maps to "wxPay".
        RechargeModel.createOrder(MainApplication.userInfo.domain_account, MainApplication.userInfo.emplid, pay_type == TYPE_ALIPAY ? "aliPay" : "wxPay", MainApplication.userInfo.empl_name, userInfo.emplid, userInfo.domain_account,
                userInfo.empl_name, amount, this);
    }

    /**
     * 查询充值状态
     *
     * @param orderNo 充值订单
     */
    public void getStatus(String orderNo) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_STATUS);
        // Stored so the last queried order is known and can be queried again by
        // retryOnSessionTimeOut.
        this.orderNo = orderNo;
        RechargeModel.getRechargeStatus(MainApplication.userInfo.domain_account, MainApplication.userInfo.emplid, orderNo, this);
    }

    /**
     * 支付宝充值
     *
     * @param info
     */
    public void doAlipay(RechargeOrderInfo info) {
        // The payment call runs on a separate thread, and getStatus is issued from that thread
        // once payV2 returns its result map.
        Thread payThread = new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(mActivity);
                Map<String, String> map = payTask.payV2(info.getAliPayCreateOrderResponse(), true);
                // Both branches end with a status query, so the server's answer decides the
                // outcome; for any resultStatus other than the two listed, the query waits one
                // second first.
                if ("9000".equalsIgnoreCase(map.get("resultStatus")) || "4000".equalsIgnoreCase(map.get("resultStatus"))) {
                    getStatus(info.getOrderNo());
                } else {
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

    /**
     * TODO 微信支付
     */
    public void doWePay(RechargeOrderInfo info) {

    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                // Tags are removed as they are reissued, so each one is sent once per retry;
                // comparing the Integer with an int constant unboxes it and compares values.
                Integer object = (Integer) retryList.pollFirst();
                if (object == null) {
                    continue;
                }
                if (object == GET_BALANCE) {
                    RechargeModel.getBalance(MainApplication.userInfo.domain_account, MainApplication.userInfo.emplid, this);
                } else if (object == CREATE_ORDER) {
                    RechargeModel.createOrder(MainApplication.userInfo.domain_account, MainApplication.userInfo.emplid, pay_type == TYPE_ALIPAY ? "aliPay" : "wxPay", MainApplication.userInfo.empl_name, userInfo.emplid, userInfo.domain_account,
                            userInfo.empl_name, amount, this);
                } else if (object == GET_STATUS) {
                    RechargeModel.getRechargeStatus(MainApplication.userInfo.domain_account, MainApplication.userInfo.emplid, orderNo, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        // super.onSuccess runs first for every response, before the type-specific handling below.
        super.onSuccess(o);
        if (o instanceof BalanceResult) {
            BalanceResult result = (BalanceResult) o;
            // A missing detail keeps the previous balance, but the view is still told of success.
            if (result.detail != null) {
                balance = result.detail.getAmount();
            }
            mView.onSuccess();
        } else if (o instanceof RechargeOrderResult) {
            RechargeOrderResult result = (RechargeOrderResult) o;
            RechargeOrderInfo orderInfo = result.detail;
            // A missing order or a false status is told to the view as a failed request.
            if (orderInfo != null && orderInfo.getStatus()) {
                // pay_type here is the one stored by the latest createOrder call.
                if (pay_type == TYPE_ALIPAY) {
                    doAlipay(orderInfo);
                } else {
                    doWePay(orderInfo);
                }
            } else {
                mView.RequestFailed("充值失败");
            }
        } else if (o instanceof RechargeStatusResult) {
            RechargeStatusResult result = (RechargeStatusResult) o;
            // A response without detail reports nothing to the view; only status 1 counts as a
            // completed recharge, and any other status is reported as a failure.
            if (result.detail != null) {
                if (result.detail.getStatus() == 1) {
                    // The balance shown after a recharge is taken from the status response's
                    // amount and converted with String.valueOf.
                    balance = String.valueOf(result.detail.getAmount());
                    mView.rechargeSuccess();
                } else {
                    mView.RequestFailed("充值失败");
                }
            }
        }
    }
}
