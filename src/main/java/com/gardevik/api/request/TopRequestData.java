/*
 * Wraps the customer endpoints at the main base URL. They return lists and details of customers,
 * contacts, visit records and partners, and they create contacts, contact relations and visit
 * records. Every method follows the same sequence: it gets a call from the service interface,
 * attaches a GardevikNetWorkListener built from the caller's callback and the expected result
 * class, then hands this object and the call to the GardevikHttpRequestPool singleton. The
 * listener is stored on this one instance, so each request method sets it again. The three create
 * methods turn a flat string map into a JSON object and send it as an application/json body.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.TopClientDetailResult;
import com.gardevik.api.result.TopClientListResult;
import com.gardevik.api.result.TopContactsDetailResult;
import com.gardevik.api.result.TopContactsListResult;
import com.gardevik.api.result.TopContactsRelationResult;
import com.gardevik.api.result.TopCooperationListResult;
import com.gardevik.api.result.TopNewContactsResult;
import com.gardevik.api.result.TopVisitDetailResult;
import com.gardevik.api.result.TopVisitListResult;
import com.gardevik.common.Constant;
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
 * 客户
 */
public class TopRequestData extends GardevikRequestData {

    /**
     * Service proxy built once per instance from the main base URL; every method in this class
     * issues its call through it.
     */
    private APIService.TopAPIService mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_URL, APIService.TopAPIService.class);

    /**
     * 获取客户列表
     *
     * @param account_name
     * @param page_size
     * @param page_num
     * @param netCallback
     * @return
     */
    public boolean getTopClientList(String account_name, String page_size, String page_num, NetCallback<TopClientListResult, String> netCallback) {

        // The service receives the arguments in a different order from this method: page size and
        // page number come first, then the account name.
        Call<ResponseBody> call = mAPIService.getTopClientList(page_size, page_num, account_name);

        setOnNetworkListener(new GardevikNetWorkListener<>(netCallback, TopClientListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        // Always returns true once the request is submitted; the request's outcome reaches the
        // caller only through netCallback.
        return true;
    }

    /**
     * 获取客户详情
     *
     * @param accnt_id
     * @param netCallback
     * @return
     */
    public boolean getTopClientDetail(String accnt_id, NetCallback<TopClientDetailResult, String> netCallback) {

        Call<ResponseBody> call = mAPIService.getTopClientDetail(accnt_id);

        setOnNetworkListener(new GardevikNetWorkListener<>(netCallback, TopClientDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * 获取联系人列表
     *
     * @param accnt_id
     * @param page_size
     * @param page_num
     * @param netCallback
     * @return
     */
    public boolean getTopContactsList(String accnt_id, String last_name, String phone, String page_size, String page_num, NetCallback<TopContactsListResult, String> netCallback) {

        // Same reordering as the customer list: paging comes first, then customer id, last name
        // and phone.
        Call<ResponseBody> call = mAPIService.getTopContactsList(page_size, page_num, accnt_id, last_name, phone);

        setOnNetworkListener(new GardevikNetWorkListener<>(netCallback, TopContactsListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * 获取联系人详情
     *
     * @param contacts_id
     * @param netCallback
     * @return
     */
    public boolean getTopContactsDetail(String contacts_id, NetCallback<TopContactsDetailResult, String> netCallback) {

        Call<ResponseBody> call = mAPIService.getTopContactsDetail(contacts_id);

        setOnNetworkListener(new GardevikNetWorkListener<>(netCallback, TopContactsDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * 新增联系人
     *
     * @param parameters
     * @param netCallback
     * @return
     * @throws JSONException
     */
    public boolean setTopContactsDetail(HashMap<String, String> parameters, NetCallback<TopNewContactsResult, String> netCallback) throws JSONException {
        // A null map fails fast with IllegalArgumentException before any JSON is built; an empty
        // map is accepted and sends an empty object, {}.
        if (parameters == null) {
            throw new IllegalArgumentException("Parameters cannot be empty");
        }
        Iterator<String> iterator = parameters.keySet().iterator();
        JSONObject jsonObject = new JSONObject();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Each entry becomes a string property of the body; with org.json a null value removes
            // the key rather than writing null, so such entries are left out.
            jsonObject.put(key, parameters.get(key));
        }
        // The media type names no charset, so OkHttp encodes the JSON text as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Call<ResponseBody> call = mAPIService.setTopContactsDetail(body);

        // The reply is parsed as TopNewContactsResult, while the other two create methods expect
        // only a BaseResult.
        setOnNetworkListener(new GardevikNetWorkListener<>(netCallback, TopNewContactsResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * 获取联系人关系
     *
     * @param contacts_id
     * @param netCallback
     * @return
     */
    public boolean getTopContactsRelation(String contacts_id, NetCallback<TopContactsRelationResult, String> netCallback) {

        Call<ResponseBody> call = mAPIService.getTopContactsRelation(contacts_id);

        setOnNetworkListener(new GardevikNetWorkListener<>(netCallback, TopContactsRelationResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * 新增联系人关系
     *
     * @param parameters
     * @param netCallback
     * @return
     * @throws JSONException
     */
    public boolean setTopContactsRelation(HashMap<String, String> parameters, NetCallback<BaseResult, String> netCallback) throws JSONException {
        // Same null check and map-to-JSON conversion as setTopContactsDetail; only the endpoint
        // and the BaseResult reply type differ.
        if (parameters == null) {
            throw new IllegalArgumentException("Parameters cannot be empty");
        }
        Iterator<String> iterator = parameters.keySet().iterator();
        JSONObject jsonObject = new JSONObject();
        while (iterator.hasNext()) {
            String key = iterator.next();
            jsonObject.put(key, parameters.get(key));
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Call<ResponseBody> call = mAPIService.setTopContactsRelation(body);

        setOnNetworkListener(new GardevikNetWorkListener<>(netCallback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;

    }

    /**
     * 获取拜访记录列表
     *
     * @param accnt_id
     * @param page_size
     * @param page_num
     * @param netCallback
     * @return
     */
    public boolean getTopVisitList(String accnt_id, String page_size, String page_num, NetCallback<TopVisitListResult, String> netCallback) {

        // Paging arguments again come before the customer id in the service call.
        Call<ResponseBody> call = mAPIService.getTopVisitList(page_size, page_num, accnt_id);

        setOnNetworkListener(new GardevikNetWorkListener<>(netCallback, TopVisitListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * 获取拜访记录详情
     *
     * @param activity_id
     * @param netCallback
     * @return
     */
    public boolean getTopVisitDetail(String activity_id, NetCallback<TopVisitDetailResult, String> netCallback) {

        Call<ResponseBody> call = mAPIService.getTopVisitDetail(activity_id);

        setOnNetworkListener(new GardevikNetWorkListener<>(netCallback, TopVisitDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * 新增拜访记录详情
     *
     * @param parameters
     * @param netCallback
     * @return
     * @throws JSONException
     */
    public boolean setTopVisitDetail(HashMap<String, String> parameters, NetCallback<BaseResult, String> netCallback) throws JSONException {
        // Third copy of the map-to-JSON steps; any change to how the body is built has to be
        // repeated in all three create methods.
        if (parameters == null) {
            throw new IllegalArgumentException("Parameters cannot be empty");
        }
        Iterator<String> iterator = parameters.keySet().iterator();
        JSONObject jsonObject = new JSONObject();
        while (iterator.hasNext()) {
            String key = iterator.next();
            jsonObject.put(key, parameters.get(key));
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Call<ResponseBody> call = mAPIService.setTopVisitDetail(body);

        setOnNetworkListener(new GardevikNetWorkListener<>(netCallback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * 获取合作伙伴列表
     *
     * @param accnt_id
     * @param netCallback
     * @return
     */
    public boolean getTopCooperationList(String accnt_id, NetCallback<TopCooperationListResult, String> netCallback) {

        // Unlike the other list calls, this one sends no paging arguments, only the customer id.
        Call<ResponseBody> call = mAPIService.getTopCooperationList(accnt_id);

        setOnNetworkListener(new GardevikNetWorkListener<>(netCallback, TopCooperationListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

}
