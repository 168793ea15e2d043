/*
 * Calls the WeiXin service at WEI_XIN_URL. One method asks for an access token from an app id and
 * secret, and the other posts a list of invoice card entries together with a token. Both put a
 * listener for the expected result class on this object, hand this object and the Retrofit call to
 * the request pool, and return nothing, so results arrive only through the NetCallback.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.db.bean.WeiXinInvoiceInfo;
import com.gardevik.api.result.WeiXinTokenResult;
import com.gardevik.api.result.WxInvoiceDetailResult;
import com.gardevik.common.Constant;
import com.gardevik.common.net.base.NetCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class WeiXinRequestData extends GardevikRequestData {
    private APIService.WeiXinAPIService mAPIService = GardevikNet
            .getInstance().createService(Constant.WEI_XIN_URL,
                    APIService.WeiXinAPIService.class);
    public void getAccessToken(String appid, String secret, final NetCallback<
            WeiXinTokenResult, String> callback) {
        // The first argument is always the fixed string client_credential, while appid and secret
        // pass through unchanged.
        Call<ResponseBody> call = mAPIService.getAccessToken("client_credential",
                appid,secret);
        setOnNetworkListener(new GardevikNetWorkListener(callback, WeiXinTokenResult.class, String
                .class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void getInvoiceInfo(WeiXinInvoiceInfo[] weiXinInvoiceInfos, String accessToken, final
    NetCallback<WxInvoiceDetailResult, String> callback) throws JSONException {
        // Builds {"item_list":[{"card_id":...,"encrypt_code":...}, ...]} with one entry per array
        // element, in array order. An empty array gives an empty item_list, and a null array
        // throws before any call is made.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (WeiXinInvoiceInfo weiXinInvoiceInfo : weiXinInvoiceInfos) {
            JSONObject itemObject = new JSONObject();
            // Android's org.json removes a key that is put with a null value, so a null card_id or
            // encrypt_code leaves that key out of the entry.
            itemObject.put("card_id",weiXinInvoiceInfo.getCard_id());
            itemObject.put("encrypt_code",weiXinInvoiceInfo.getEncrypt_code());
            jsonArray.put(itemObject);
        }
        jsonObject.put("item_list",jsonArray);
        String postJson = jsonObject.toString();
        RequestBody body = RequestBody.create(postJson, MediaType.parse
                ("application/json"));
        Call<ResponseBody> call = mAPIService.getInvoiceInfo
                (accessToken,body);
        setOnNetworkListener(new GardevikNetWorkListener(callback, WxInvoiceDetailResult.class, String
                .class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }
}
