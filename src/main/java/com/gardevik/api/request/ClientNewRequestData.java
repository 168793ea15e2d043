/*
 * Sends the team customer list query to the service at GARDEVIK_GWT_BASE_URL. The filter and
 * paging values are packed into a JSON body, which is signed together with the URL, app key and
 * app secret. The body, key and signature are then passed to ClientNewAPIService, and the reply is
 * parsed into ClientListResult through a GardevikNetWorkListener before the call goes to the
 * shared request pool.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.ClientListResult;
import com.gardevik.common.Constant;
import com.gardevik.common.MD5Util;
import com.gardevik.common.net.base.NetCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 客户
 */
public class ClientNewRequestData extends GardevikRequestData {
    /**
     * Service bound to the GWT base URL, which is also the prefix of the signed URL string.
     */
    private APIService.ClientNewAPIService mAPIService;

    public ClientNewRequestData() {
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_GWT_BASE_URL, APIService.ClientNewAPIService.class);
    }

    /**
     * 获取客户列表（我负责的和 下属或同级负责的）
     * @param accntName  客户名称
     * @param accntLevel 客户级别
     * @param pageSize   每页数量
     * @param pageNum    页码
     * @param callBack   回调
     */
    public void getTeamClient(String accntName, String accntLevel, String pageSize, String pageNum, NetCallback<ClientListResult, String> callBack) throws JSONException {
        // All four values are put in as strings, including the paging fields; a null argument
        // leaves that field out of the JSON.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accntName", accntName);
        jsonObject.put("accntLevel",accntLevel);
        jsonObject.put("pageSize", pageSize);
        jsonObject.put("pageNum", pageNum);
        String json = jsonObject.toString();
        String url = Constant.GARDEVIK_GWT_BASE_URL + "mobilecrm/action/SaleSiebelQueryMyGroupsAccntListProxy";
        // This signing scheme differs from the CPQ one: it joins the URL, ?appKey=<key>, the JSON
        // text and the app secret with & separators. The secret is part of the digest but is not
        // passed to the service call.
        String sign = url + "?" + "appKey=" + "YOUR_GQT_APP_KEY" + "&" + json  + "&" + "YOUR_GQT_APP_SECRET";
        sign = MD5Util.encrypt(sign).toUpperCase();
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        // The app key is passed as its own argument alongside the signature, and must be the same
        // key used in the signed text.
        Call<ResponseBody> call = mAPIService.getTeamClient(body,"YOUR_GQT_APP_KEY",sign);
        setOnNetworkListener(new GardevikNetWorkListener(callBack, ClientListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }
}
