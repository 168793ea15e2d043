/*
 * Builds signed JSON POST requests for the EMT endpoints of the CPQ service: option lookup, paged
 * query, reply, submit, update, delete and revoke. Every method follows the same steps. It puts
 * the arguments into a JSON object and serializes it once. It signs the endpoint URL, the app key
 * string and that JSON with MD5Util. It passes the body and the signature to the Retrofit service
 * created in the constructor. The response listener is set on this object before the call goes to
 * the shared request pool.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.EMTListResult;
import com.gardevik.api.result.EMTValueListResult;
import com.gardevik.common.Constant;
import com.gardevik.common.MD5Util;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;

import java.util.HashMap;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * EMT接口请求类
 */
public class EMTRequestData extends GardevikRequestData {
    private APIService.EMTAPIService mAPIService;

    public EMTRequestData() {
        // The same CPQ base URL prefixes every childUrl that is signed below.
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_CPQ_URL, APIService.EMTAPIService.class);
    }

    /**
     * The sign argument goes into the body and is separate from the request signature computed
     * below and sent with the call.
     */
    public void getOptions(String sign, NetCallback<EMTValueListResult, String> callback) throws JSONException {

        JSONObject jsonObject = new JSONObject();

        // org.json drops a key whose value is null, so a null sign gives the body {} and the
        // signature is computed over that.
        jsonObject.put("sign", sign);

        String jsonStr = jsonObject.toString();

        // childUrl only feeds the signature string; it is never passed to the service.
        String childUrl = Constant.GARDEVIK_BASE_CPQ_URL + "app/mobile/" + "emt" + "/mobile" + "/option/select";

        // The text is the URL, then "&appKey=" and the key string, then the JSON with no
        // separator. For a sign of "a" it ends in .../option/select&appKey=<key>{"sign":"a"}.
        String requestServiceSign = childUrl + "&appKey=" + "YOUR_APP_SECRET" + jsonStr;

        // The digest from MD5Util.encrypt is upper-cased before it is sent.
        requestServiceSign = MD5Util.encrypt(requestServiceSign).toUpperCase();

        // The body is built from the same jsonStr that was signed, so any change to the body must
        // happen before the signature step.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonStr);

        Call<ResponseBody> call = mAPIService.getOptions(requestBody, requestServiceSign);
        setOnNetworkListener(new GardevikNetWorkListener(callback, EMTValueListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * All paging values arrive as strings and are sent as JSON strings, not numbers.
     */
    public void getQuery(String user_account, String belong_month, String manage_emt, String task_and_work, String page_num, String page_size, NetCallback<EMTListResult, String> callback) throws JSONException {

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("user_account", user_account);

        jsonObject.put("belong_month", belong_month);

        jsonObject.put("manage_emt", manage_emt);

        jsonObject.put("task_and_work", task_and_work);

        jsonObject.put("page_size", page_size);

        // page_num goes out under the key "page", while page_size keeps its own name.
        jsonObject.put("page", page_num);


        String jsonStr = jsonObject.toString();

        String childUrl = Constant.GARDEVIK_BASE_CPQ_URL + "app/mobile/" + "emt" + "/mobile" + "/query";

        String requestServiceSign = childUrl + "&appKey=" + "YOUR_APP_SECRET" + jsonStr;

        requestServiceSign = MD5Util.encrypt(requestServiceSign).toUpperCase();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonStr);

        Call<ResponseBody> call = mAPIService.getQuery(requestBody, requestServiceSign);
        setOnNetworkListener(new GardevikNetWorkListener(callback, EMTListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void setReply(String user_account, String item_id, String reply_idea, String reply_to, String reply_to_name, NetCallback<BaseResult, String> callback) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("user_account", user_account);

        jsonObject.put("item_id", item_id);

        jsonObject.put("reply_idea", reply_idea);

        jsonObject.put("reply_to", reply_to);

        jsonObject.put("reply_to_name", reply_to_name);


        String jsonStr = jsonObject.toString();

        // The steps match getOptions; only the "/reply" path and the five reply fields change the
        // signed text.
        String childUrl = Constant.GARDEVIK_BASE_CPQ_URL + "app/mobile/" + "emt" + "/mobile" + "/reply";

        String requestServiceSign = childUrl + "&appKey=" + "YOUR_APP_SECRET" + jsonStr;

        requestServiceSign = MD5Util.encrypt(requestServiceSign).toUpperCase();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonStr);

        Call<ResponseBody> call = mAPIService.setReply(requestBody, requestServiceSign);
        setOnNetworkListener(new GardevikNetWorkListener(callback, EMTListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void submit(String user_account, String id, NetCallback<BaseResult, String> callback) throws JSONException {

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("user_account", user_account);

        jsonObject.put("id", id);


        String jsonStr = jsonObject.toString();

        String childUrl = Constant.GARDEVIK_BASE_CPQ_URL + "app/mobile/" + "emt" + "/mobile" + "/submit";

        String requestServiceSign = childUrl + "&appKey=" + "YOUR_APP_SECRET" + jsonStr;

        requestServiceSign = MD5Util.encrypt(requestServiceSign).toUpperCase();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonStr);

        Call<ResponseBody> call = mAPIService.submit(requestBody, requestServiceSign);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * Copies every map entry into the body as is, so the caller chooses the field names. An empty
     * map sends {}, and entries with null values are dropped by put.
     */
    public void save(HashMap<String, String> parameter, NetCallback<BaseResult, String> callback) throws JSONException {

        JSONObject jsonObject = new JSONObject();
        Iterator<String> keys = parameter.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            jsonObject.put(key, parameter.get(key));
        }

        String jsonStr = jsonObject.toString();

        // The save call signs and targets the "/update" path.
        String childUrl = Constant.GARDEVIK_BASE_CPQ_URL + "app/mobile/" + "emt" + "/mobile" + "/update";

        String requestServiceSign = childUrl + "&appKey=" + "YOUR_APP_SECRET" + jsonStr;

        requestServiceSign = MD5Util.encrypt(requestServiceSign).toUpperCase();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonStr);

        Call<ResponseBody> call = mAPIService.save(requestBody, requestServiceSign);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * delete builds the same user_account and id body as submit; only the "/delete" path differs,
     * which changes the signature.
     */
    public void delete(String user_account, String id, NetCallback<BaseResult, String> callback) throws JSONException {

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("user_account", user_account);

        jsonObject.put("id", id);


        String jsonStr = jsonObject.toString();

        String childUrl = Constant.GARDEVIK_BASE_CPQ_URL + "app/mobile/" + "emt" + "/mobile" + "/delete";

        String requestServiceSign = childUrl + "&appKey=" + "YOUR_APP_SECRET" + jsonStr;

        requestServiceSign = MD5Util.encrypt(requestServiceSign).toUpperCase();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonStr);

        Call<ResponseBody> call = mAPIService.delete(requestBody, requestServiceSign);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void revoke(String user_account, String id, NetCallback<BaseResult, String> callback) throws JSONException {

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("user_account", user_account);

        jsonObject.put("id", id);


        String jsonStr = jsonObject.toString();

        // revoke signs the "/back" path with the same user_account and id body.
        String childUrl = Constant.GARDEVIK_BASE_CPQ_URL + "app/mobile/" + "emt" + "/mobile" + "/back";

        String requestServiceSign = childUrl + "&appKey=" + "YOUR_APP_SECRET" + jsonStr;

        requestServiceSign = MD5Util.encrypt(requestServiceSign).toUpperCase();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonStr);

        Call<ResponseBody> call = mAPIService.revoke(requestBody, requestServiceSign);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }
}
