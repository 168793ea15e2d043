/*
 * Prepares an invoice application for the recharge records passed in through the launching intent.
 * initData totals their amounts, getData asks the model for tips, and submit builds and sends the
 * application. Both requests report back to onSuccess, which passes either the tips or a success
 * signal to the view. A session timeout resends only a pending submit, reusing the stored info
 * object.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.gardevik.api.db.bean.RechargeInvoiceInfo;
import com.gardevik.api.db.bean.RechargeRecordInfo;
import com.gardevik.api.result.RechargeTipsResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.model.RechargeModel;
import com.gardevik.glodonmain.staff.view.viewImp.IRechargeApplyView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;

public class RechargeApplyPresenter extends AbsBasePresenter<IRechargeApplyView> {
    /**
     * Total of the passed records, set by initData; it stays 0 when there are none.
     */
    public double amount;
    public final int SUBMIT = 1;
    public final int GET_TIPS = 2;
    private ArrayList<RechargeRecordInfo> data;
    private RechargeInvoiceInfo info;

    public RechargeApplyPresenter(Context mContext, Activity context, IRechargeApplyView mViews) {
        super(mContext, context, mViews);
        // Null when the extra is missing. submit iterates this list, so it needs the list to be
        // present.
        this.data = (ArrayList<RechargeRecordInfo>) context.getIntent().getSerializableExtra("value_info");
    }

    public void initData() {
        amount = 0.00;
        if (data != null && data.size() > 0) {
            // The amounts are added as BigDecimal and converted to double once at the end. For
            // example, 10.00, 20.50 and 5.25 total 35.75.
            BigDecimal bd = new BigDecimal("0.00");
            for (RechargeRecordInfo info : data) {
                bd = bd.add(new BigDecimal(info.getAmount()));
            }
            amount = bd.doubleValue();
        }
    }

    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        // A GET_TIPS marker is queued, but retryOnSessionTimeOut only resends SUBMIT, so a
        // timed-out tips request is not repeated.
        retryList.add(GET_TIPS);
        RechargeModel.getTips(this);
    }

    public void submit(String name, String code, String amount) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(SUBMIT);
        // Kept in a field so that a retry sends the same application object.
        info = new RechargeInvoiceInfo();
        info.setAmount(amount);
        info.setDomain(MainApplication.userInfo.domain_account);
        info.setOprid(MainApplication.userInfo.emplid);
        // The name goes into both tt and gsmc, and the code goes into gssh.
        info.setTt(name);
        info.setGssh(code);
        info.setGsmc(name);
        info.setEmpName(MainApplication.userInfo.empl_name);
        info.setPhone(MainApplication.userInfo.phone);
        ArrayList<String> ids = new ArrayList<>();
        for (RechargeRecordInfo infos : data) {
            ids.add(infos.getOrderNo());
        }
        // String.join needs API 26 (O). Older builds join by hand and get the same result: order
        // numbers A and B give "A,B".
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            info.setOrderNos(String.join(",", ids));
        } else {
            String orderNo = "";
            for (String id : ids) {
                orderNo = orderNo + id + ",";
            }
            // Removes the trailing comma; an empty list leaves "" in both branches.
            if (!TextUtils.isEmpty(orderNo)) {
                orderNo = orderNo.substring(0, orderNo.length() - 1);
            }
            info.setOrderNos(orderNo);
        }
        RechargeModel.applyInvoice(info, this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            while (true) {
                Integer type = (Integer) retryList.pollFirst();
                if (type != null && type == SUBMIT) {
                    RechargeModel.applyInvoice(info, this);
                }
                if (retryList.size() <= 0) {
                    break;
                }
            }
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        // Tips are checked first, and a null detail is ignored. Any other BaseResult counts as a
        // successful submit.
        if (o instanceof RechargeTipsResult) {
            RechargeTipsResult result = (RechargeTipsResult) o;
            if (result.getDetail() != null) {
                mView.onTips(result.getDetail().getTips());
            }
        } else if (o instanceof BaseResult) {
            mView.onSuccess();
        }
    }
}
