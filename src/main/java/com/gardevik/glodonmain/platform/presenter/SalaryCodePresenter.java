/*
 * Requests and then checks an SMS code, both sent with the fixed argument "001", and holds
 * countdown state for the resend button. Each request clears retryList, queues its own constant
 * and sets cur_type, which onSuccess reads to decide which view callback to fire.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.result.LoginResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.model.SMSModel;
import com.gardevik.glodonmain.platform.view.viewImp.ISalaryCodeView;

import java.util.LinkedList;

public class SalaryCodePresenter extends AbsBasePresenter<ISalaryCodeView> {
    public static final int GET_CODE = 1;
    public static final int VERIFY_CODE = 2;
    public int cur_type;
    private String code;
    public int second = 60;
    public boolean can_get_code = true;

    public SalaryCodePresenter(Context context, Activity activity, ISalaryCodeView iSalaryCodeView) {
        super(context, activity, iSalaryCodeView);
    }

    /**
     * Starts the resend wait by disabling fetching and resetting second to 60 before asking the
     * view to redraw; this method does not count down itself.
     */
    public void Countdown() {
        can_get_code = false;
        second = 60;
        mView.refreshSecond();
    }

    public void getCode() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_CODE);

        cur_type = GET_CODE;
        SMSModel.getCode("001", this);
    }

    public void verification(String code) {
        // Kept so a session-timeout retry can resend the same code.
        this.code = code;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(VERIFY_CODE);

        cur_type = VERIFY_CODE;
        SMSModel.verifyCode("001", code, this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                int pop = (int) retryList.pollFirst();
                if (pop == GET_CODE) {
                    SMSModel.getCode("001", this);
                } else if (pop == VERIFY_CODE) {
                    SMSModel.verifyCode("001", code, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof BaseResult) {
            if (!(o instanceof LoginResult)) {
                // Routing goes by the most recent request type, not by which reply arrived;
                // LoginResult replies are skipped.
                if (cur_type == GET_CODE) {
                    mView.success();
                } else {
                    mView.verifySuccess();
                }
            }
        }
    }
}
