/*
 * Static wrappers for verification steps keyed by domain_account: a domain check, SMS code
 * verification and resend, and server-time and key lookups. Every method creates a new
 * GTokenRequestData and catches JSONException by printing it. Failures while building a request
 * therefore reach the caller neither as an exception nor through a return value.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.GTokenRequestData;
import com.gardevik.api.result.GTokenDetailResult;
import com.gardevik.api.result.GTokenUserDetailResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import org.json.JSONException;

public class GTokenModel extends AbsBaseModel {
    /**
     * The four strings are forwarded in order, and the callback gets a GTokenUserDetailResult,
     * while the two SMS methods receive only a BaseResult.
     */
    public static void verificationDomain(String domain_account, String nc_token, String nc_sig, String nc_sessionid,NetCallback<GTokenUserDetailResult, String> callback) {
        GTokenRequestData data = new GTokenRequestData();
        try {
            data.verificationDomain(domain_account, nc_token, nc_sig, nc_sessionid, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * domain_account and sms_captcha are forwarded unchanged, with no format check here.
     */
    public static void verifySms(String domain_account, String sms_captcha,NetCallback<BaseResult, String> callback) {
        GTokenRequestData data = new GTokenRequestData();
        try {
            data.verifySms(domain_account, sms_captcha, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * sms_secret is forwarded unchanged, and this class does not keep it between calls.
     */
    public static void reSend(String domain_account, String sms_secret,NetCallback<BaseResult, String> callback) {
        GTokenRequestData data = new GTokenRequestData();
        try {
            data.reSend(domain_account, sms_secret, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * getServiceTime and getSecretKey take only domain_account and share the GTokenDetailResult
     * callback type.
     */
    public static void  getServiceTime(String domain_account,NetCallback<GTokenDetailResult, String> callback) {
        GTokenRequestData data = new GTokenRequestData();
        try {
            data.getServiceTime(domain_account,callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public static void  getSecretKey(String domain_account,NetCallback<GTokenDetailResult, String> callback) {
        GTokenRequestData data = new GTokenRequestData();
        try {
            data.getSecretKey(domain_account,callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
