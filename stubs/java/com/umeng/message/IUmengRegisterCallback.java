// Stand-in for Umeng push com.umeng.message.IUmengRegisterCallback: result of the device registration.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
