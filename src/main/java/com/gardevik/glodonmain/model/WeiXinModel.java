/*
 * Static wrappers for two WeChat requests: fetching an access token from an app id and secret, and
 * reading invoice details for an array of invoice entries using a token. A JSONException while
 * building the invoice request is only printed.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.db.bean.WeiXinInvoiceInfo;
import com.gardevik.api.request.WeiXinRequestData;
import com.gardevik.api.result.WeiXinTokenResult;
import com.gardevik.api.result.WxInvoiceDetailResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.glodonmain.base.AbsBaseModel;

import org.json.JSONException;

public class WeiXinModel extends AbsBaseModel {

    public static void getAccessToken(String app_id, String secret, NetCallback<WeiXinTokenResult, String> callBack) {
        WeiXinRequestData requestData = new WeiXinRequestData();
        requestData.getAccessToken(app_id, secret, callBack);
    }

    /**
     * Null or empty arrays are not checked here; they reach the request object as given.
     */
    public static void getInvoiceInfo(WeiXinInvoiceInfo[] list, String token, NetCallback<WxInvoiceDetailResult, String> callBack) {
        WeiXinRequestData requestData = new WeiXinRequestData();
        try {
            requestData.getInvoiceInfo(list, token, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
