package com.gardevik.glodonmain.platform.view.viewImp;

import com.gardevik.api.db.bean.GTokenUserInfo;
import com.gardevik.api.db.bean.VersionInfo;
import com.gardevik.glodonmain.base.IBaseViews;

/**
 * Login view callbacks: navigation, GToken result, saving user info, forced update, verify code
 * steps, and starting an activity by class name.
 */
public interface ILoginView extends IBaseViews {
    void StartHome();
    void onGTokenSuccess(GTokenUserInfo gTokenUserInfo);
    void SaveUserInfo();
    void ForceUpdate(VersionInfo versionInfo);
    void showVerifyCode();
    void checkVerifyCode();
    void StartActivity(String className);
}
