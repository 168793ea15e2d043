/*
 * Drives the set-new-password screen: the account name, phone and id card number come from the
 * launching intent, getVerify asks for a verification code, and confirm sends the new password
 * with that code. Each request first replaces the retry queue with its own code. confirm also
 * stores its arguments so that retryOnSessionTimeOut can resend the same request after a session
 * timeout. Countdown and the public second and can_get_code fields hold the resend-timer state
 * that the view reads.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.result.ForgetPasResult;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.model.UserModel;
import com.gardevik.glodonmain.platform.view.activity.NewPassActivity;
import com.gardevik.glodonmain.platform.view.viewImp.INewPassView;

import java.util.LinkedList;

/**
 * Description :设置新密码
 */
public class NewPassPresenter extends AbsBasePresenter<INewPassView> {
    /**
     * Request codes kept in retryList to choose which call a retry resends.
     */
    private final static int GET_VERIFY_CODE = 1;
    private final static int SET_NEW_PASS = 2;

    private String username;
    private String idcardnum;
    private String newPassword;
    private String verifyCode;
    public String phone;

    /**
     * Seconds left before another code may be requested; Countdown resets it to 60, and nothing in
     * this presenter counts it down.
     */
    public int second = 60;
    public boolean can_get_code = true;

    public NewPassPresenter(Context mContext, Activity mActivity, INewPassView mView) {
        super(mContext, mActivity, mView);
        username = mActivity.getIntent().getStringExtra("account_name");
        phone = mActivity.getIntent().getStringExtra("phone");
        idcardnum = mActivity.getIntent().getStringExtra("id_card");

    }

    /**
     * 获取验证码
     */
    public void getVerify() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_VERIFY_CODE);
        // Only the account name and id card number are sent; phone is not passed to this request.
        UserModel.forgetPass(username, idcardnum, this);
    }

    public void Countdown() {
        // Blocks further code requests and restarts the timer at 60 before asking the view to
        // redraw.
        can_get_code = false;
        second = 60;
        mView.refreshSecond();
    }

    /**
     * 确定修改
     */
    public void confirm(String new_password, String verify_code) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(SET_NEW_PASS);
        // The new password and code are kept so that a retry resends the same values without going
        // back to the view.
        newPassword = new_password;
        verifyCode = verify_code;
        UserModel.setNewPass(username, new_password, verify_code, this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Object object = retryList.pollFirst();
                // The queued verification-code or new-password request is re-sent here.
                if (GET_VERIFY_CODE == (Integer) object) {
                    UserModel.forgetPass(username, idcardnum, this);
                } else if (SET_NEW_PASS == (Integer) object) {
                    UserModel.setNewPass(username, newPassword, verifyCode, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        // ForgetPasResult is checked first, so a code-request reply only closes the loading dialog
        // and never reaches success(); the cast requires mActivity to be a NewPassActivity. Any
        // other BaseResult except a LoginResult means the password change succeeded.
        if (o instanceof ForgetPasResult) {
            ((NewPassActivity) mActivity).dismissLoadingDialog();
        } else if (o instanceof BaseResult && !(o instanceof LoginResult)) {
            mView.success();
        }
    }
}
