/*
 * Static wrapper that asks SipRequestData for the phone-number list, passing the login account and
 * bound SIP number with the caller's callback.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.SipRequestData;
import com.gardevik.api.result.PhoneNumberDetailResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.glodonmain.base.AbsBaseModel;

/**
 * Sip电话相关
 */

public class SipModel extends AbsBaseModel {
    /**
     * 获取电话列表
     *
     * @param phoneNum 登录用户账号
     * @param sipPhone 当前绑定的Sip号码
     */
    public static void getPhoneNumber(String phoneNum, String sipPhone, NetCallback<PhoneNumberDetailResult, String> callback) {
        // A new request object per call and no try block, since this request method declares no
        // JSONException.
        SipRequestData requestData = new SipRequestData();
        requestData.getPhoneNumber(phoneNum, sipPhone, callback);
    }
}
