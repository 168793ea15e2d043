/*
 * Runs the SMS verification step of two-factor setup: request a code, check the code the user
 * enters, and, for the existing flow, register this device afterwards. The intent's is_new flag
 * picks the backend. A new token uses GTokenModel with the stored user name and the token's
 * secret; otherwise SMSModel is used with type 004. cur_type records the last request so onSuccess
 * knows what finished, and each request appends its kind to retryList so a session timeout replays
 * it.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.GTokenUserInfo;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.DeviceUtils;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.model.GTokenModel;
import com.gardevik.glodonmain.model.SMSModel;
import com.gardevik.glodonmain.model.TwoFactorAuthModel;
import com.gardevik.glodonmain.staff.view.activity.TwoFactorAuthenticationCodeActivity;
import com.gardevik.glodonmain.staff.view.viewImp.ITwoFactorAuthenticationCodeView;

import java.util.LinkedList;

public class TwoFactorAuthenticationCodePresenter extends AbsBasePresenter<ITwoFactorAuthenticationCodeView> {
    private final static int GET_VERIFY_CODE = 1;
    private final static int SET_VERIFY_CODE = 2;
    private final static int SET_UPDATE = 3;
    public boolean can_get_code;
    private String verify_code;
    public int second = 60;
    public boolean isNew;
    public GTokenUserInfo userInfo;
    private int cur_type;

    public TwoFactorAuthenticationCodePresenter(Context context, Activity activity, ITwoFactorAuthenticationCodeView mViews) {
        super(context, activity, mViews);
        can_get_code = true;
        isNew = activity.getIntent().getBooleanExtra("is_new", false);
        // userInfo is read only for a new token; initData and the retries dereference it only when
        // isNew is true.
        if (isNew)
            userInfo = (GTokenUserInfo) activity.getIntent().getSerializableExtra("value_info");
    }

    public void initData() {
        cur_type = GET_VERIFY_CODE;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        // retryList is not cleared here, so kinds queued by earlier calls stay and are all
        // replayed on a timeout.
        retryList.add(GET_VERIFY_CODE);
        if (isNew) {
            GTokenModel.reSend(AppInfoUtils.getInstance().getString("user_name"), userInfo.getSecret(), this);
        } else
            SMSModel.getCode("004", this);
    }

    public void checkCode(String verify_code) {
        cur_type = SET_VERIFY_CODE;
        // Kept so a retry can resend the same code.
        this.verify_code = verify_code;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.add(SET_VERIFY_CODE);
        if (isNew) {
            GTokenModel.verifySms(AppInfoUtils.getInstance().getString("user_name"), verify_code, this);
        } else
            SMSModel.verifyCode("004", verify_code, this);
    }

    public void updateDevice() {
        cur_type = SET_UPDATE;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.add(SET_UPDATE);
        // Registers the device by its IMEI, the platform name and the stored user name.
        TwoFactorAuthModel.updateDeviceInfo(DeviceUtils.getIMEI(), "Android", AppInfoUtils.getInstance().getString("user_name"), this);
    }

    /**
     * Blocks another code request and restarts second at 60 before asking the view to redraw.
     */
    public void Countdown() {
        can_get_code = false;
        second = 60;
        mView.refreshSecond();
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                // Entries are replayed in the order they were queued, each with the current isNew
                // choice of backend.
                int type = (int) retryList.pollFirst();
                if (type == GET_VERIFY_CODE) {
                    if (isNew) {
                        GTokenModel.reSend(AppInfoUtils.getInstance().getString("user_name"), userInfo.getSecret(), this);
                    } else
                        SMSModel.getCode("004", this);
                } else if (type == SET_VERIFY_CODE) {
                    if (isNew) {
                        GTokenModel.verifySms(AppInfoUtils.getInstance().getString("user_name"), verify_code, this);
                    } else
                        SMSModel.verifyCode("004", verify_code, this);
                } else if (type == SET_UPDATE) {
                    TwoFactorAuthModel.updateDeviceInfo(DeviceUtils.getIMEI(), "Android", AppInfoUtils.getInstance().getString("user_name"), this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof BaseResult) {
            if (!(o instanceof LoginResult)) {
                // When the existing-flow check passes, device registration is chained; that call
                // sets cur_type to SET_UPDATE, so its own reply reaches the view's success. For a
                // new token, a verified code reports success directly. A code request only closes
                // the loading dialog, which requires mActivity to be a
                // TwoFactorAuthenticationCodeActivity.
                if (cur_type == SET_VERIFY_CODE && !isNew) {
                    updateDevice();
                } else if (cur_type != GET_VERIFY_CODE) {
                    mView.success();
                } else {
                    ((TwoFactorAuthenticationCodeActivity) mActivity).dismissLoadingDialog();
                }
            }
        }
    }


}
