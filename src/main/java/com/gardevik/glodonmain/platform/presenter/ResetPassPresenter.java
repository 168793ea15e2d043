/*
 * Sends either a password reset for an account or a password change to a new value, and tells the
 * view on any BaseResult reply. account and type come from the launching intent, with type
 * defaulting to 2 when absent; Reset replaces account with its argument.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.model.UserModel;
import com.gardevik.glodonmain.platform.view.viewImp.IResetPassView;

import java.util.LinkedList;

public class ResetPassPresenter extends AbsBasePresenter<IResetPassView> {
    private String new_pass;//如果有类型是1的话，新密码
    public String account;
    public int type;//1是个人详情页直接修改，2是注册的帐号重置

    public ResetPassPresenter(Context context, Activity activity, IResetPassView iResetPassView) {
        super(context, activity, iResetPassView);
        account = activity.getIntent().getStringExtra("account_name");
        type = activity.getIntent().getIntExtra("type_id", 2);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Object pop = retryList.pollFirst();
                // The queued value is the type field, not a method code: 2 resends the reset and
                // any other type resends the change with the stored new_pass.
                if ((int) pop == 2) {
                    UserModel.resetPass(account, this);
                } else {
                    UserModel.setChangePass(account, new_pass, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof BaseResult) {
            mView.success();
        }
    }

    public void Reset(String account) {//忘记密码
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        this.account = account;
        retryList.clear();
        // Queues type rather than a per-method code, so the retry picks its call by type.
        retryList.add(type);
        UserModel.resetPass(account, this);
    }

    public void Change(String new_pass) {
        // new_pass is stored before the call so a retry can resend it.
        this.new_pass = new_pass;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(type);
        UserModel.setChangePass(account, new_pass, this);
    }
}
