/*
 * Reads and updates client records through APIService.NewClientAPIService, built against
 * Constant.GARDEVIK_GWT_BASE_URL. Every request is signed by joining the full URL, "?appKey=" plus
 * the key, either the query parameter or the JSON body, and the app secret with "&", then
 * upper-casing the MD5Util.encrypt result. Lookups pass the id and signature straight to the
 * service; updates turn a map or fields into JSON, sign that text and send it as the body. Each
 * method then attaches a GardevikNetWorkListener for its result class and queues the call on
 * GardevikHttpRequestPool.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.ClientDetailResult;
import com.gardevik.api.result.NewClientDetailResult;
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

public class NewClientRequestData extends GardevikRequestData {
    private APIService.NewClientAPIService mAPIService;

    public NewClientRequestData() {
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_GWT_BASE_URL,
                APIService.NewClientAPIService.class);
    }

    /**
     * Signs with the parameter spelled accntId: for id 42 the text is base +
     * "mobilesoa/custom/info?appKey=K&accntId=42&S".
     */
    public void getClientDetail(String accnt_id, NetCallback<NewClientDetailResult, String> callback) {
        String url = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/custom/info";
        // signature: upper-case MD5 of url, app key, parameters and app secret
        String str = url + "?appKey=YOUR_APP_KEY" + "&accntId=" + accnt_id + "&" + "YOUR_APP_SECRET";
        str = MD5Util.encrypt(str).toUpperCase();

        Call<ResponseBody> call = mAPIService.getClientInfoDetail("YOUR_APP_KEY", accnt_id, str);
        setOnNetworkListener(new GardevikNetWorkListener(callback, NewClientDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * Signs under the name accnt_id rather than accntId, on a different path, and decodes into
     * ClientDetailResult instead of NewClientDetailResult.
     */
    public void getMineClientDetail(String accnt_id, NetCallback<ClientDetailResult, String> callback) {
        String url = Constant.GARDEVIK_GWT_BASE_URL + "mobilecrm/pros/custom/query";
        // A null accnt_id is concatenated as the text "null", so the signature is still computed.
        String str = url + "?appKey=YOUR_APP_KEY" + "&accnt_id=" + accnt_id + "&" + "YOUR_APP_SECRET";
        str = MD5Util.encrypt(str).toUpperCase();

        Call<ResponseBody> call = mAPIService.getClientDetail("YOUR_APP_KEY", accnt_id, str);
        setOnNetworkListener(new GardevikNetWorkListener(callback, ClientDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * Turns the map into a flat JSON object, signs that JSON and posts it; a null map throws
     * IllegalArgumentException, an empty map sends and signs {}.
     */
    public void setMineClientDetail(HashMap<String, String> paramsMap, NetCallback<BaseResult, String> callback) throws JSONException {
        if (paramsMap == null) {
            throw new IllegalArgumentException("Parameters cannot be empty");
        }

        Iterator<String> it = paramsMap.keySet().iterator();
        String key;
        JSONObject object = new JSONObject();

        // HashMap order is unspecified, so key order in the JSON can vary; that is harmless here
        // because the signature is taken over the same string that is sent.
        while (it.hasNext()) {
            key = it.next();
            // A null value removes its key, since JSONObject.put with null deletes the mapping, so
            // such fields are neither signed nor sent.
            object.put(key, paramsMap.get(key));
        }
        // Serialized once so the signed text and the body are byte-for-byte the same.
        String json = object.toString();
        String url = Constant.GARDEVIK_GWT_BASE_URL + "mobilecrm/pros/custom/update";
        String str = url + "?appKey=YOUR_APP_KEY" + "&" + json + "&" + "YOUR_APP_SECRET";
        str = MD5Util.encrypt(str).toUpperCase();

        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> call = mAPIService.setMineClientDetail(body, "YOUR_APP_KEY", str);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * Looks up a prospect by id, signing it under the parameter name prospectId, e.g.
     * "...pros/query?appKey=K&prospectId=5&S".
     */
    public void getTempClientDetail(String id, NetCallback<ClientDetailResult, String> callback) {
        String url = Constant.GARDEVIK_GWT_BASE_URL + "mobilecrm/pros/query";
        String str = url + "?appKey=YOUR_APP_KEY" + "&prospectId=" + id + "&" + "YOUR_APP_SECRET";
        str = MD5Util.encrypt(str).toUpperCase();

        Call<ResponseBody> call = mAPIService.getTempClientDetail("YOUR_APP_KEY", id, str);
        setOnNetworkListener(new GardevikNetWorkListener(callback, ClientDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * Same map-to-JSON and signing flow as setMineClientDetail, but posted to the addPros path.
     */
    public void setTempClientDetail(HashMap<String, String> paramsMap, NetCallback<BaseResult, String> callback) throws JSONException {
        if (paramsMap == null) {
            throw new IllegalArgumentException("Parameters cannot be empty");
        }

        Iterator<String> it = paramsMap.keySet().iterator();
        String key;
        JSONObject object = new JSONObject();

        while (it.hasNext()) {
            key = it.next();
            object.put(key, paramsMap.get(key));
        }
        String json = object.toString();

        String url = Constant.GARDEVIK_GWT_BASE_URL + "mobilecrm/pros/addPros";
        String str = url + "?appKey=YOUR_APP_KEY" + "&" + json + "&" + "YOUR_APP_SECRET";
        str = MD5Util.encrypt(str).toUpperCase();

        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> call = mAPIService.setTempClientDetail(body, "YOUR_APP_KEY", str);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * Sends the phone under the key passwordMobile together with id, signing that JSON exactly as
     * it is sent.
     */
    public void updateAccountMobile(String phone, String id, NetCallback<BaseResult, String> callback) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("passwordMobile", phone);
        object.put("id", id);
        String json = object.toString();

        String url = Constant.GARDEVIK_GWT_BASE_URL + "mobilecrm/updateAccountMobile";
        String str = url + "?appKey=YOUR_APP_KEY" + "&" + json + "&" + "YOUR_APP_SECRET";
        str = MD5Util.encrypt(str).toUpperCase();

        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Call<ResponseBody> call = mAPIService.updateAccountMobile(body, "YOUR_APP_KEY", str);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);

    }
}
