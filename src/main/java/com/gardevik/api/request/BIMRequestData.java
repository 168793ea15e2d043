/*
 * Wraps the BIM endpoints of the service interface. Each public method builds one Call, attaches a
 * GardevikNetWorkListener that pairs the caller's NetCallback with the result class for the
 * response, and hands this object plus the Call to the shared GardevikHttpRequestPool. Read
 * methods pass their string arguments straight to the service. Write methods first turn a
 * parameter map into a JSON request body. Every method returns true once the request is handed
 * off, so the outcome of the network call reaches the caller only through the callback.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.db.bean.BIMBusinessInfo;
import com.gardevik.api.db.bean.BIMVisitInfo;
import com.gardevik.api.result.BIMBusinessDetailResult;
import com.gardevik.api.result.BIMClientDetailResult;
import com.gardevik.api.result.BIMContactsDetailResult;
import com.gardevik.api.result.BIMVisitDetailResult;
import com.gardevik.api.result.BIMVisitListResult;
import com.gardevik.api.result.CrmUserListResult;
import com.gardevik.api.result.MineBusinessListResult;
import com.gardevik.api.result.OtherServiceDetailResult;
import com.gardevik.api.result.ServiceVisitDetailResult;
import com.gardevik.api.result.ServiceVisitListResult;
import com.gardevik.api.result.TrainingInfoDetailResult;
import com.gardevik.api.result.ValueListResult;
import com.gardevik.common.Constant;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Every method sets this instance's network listener immediately before passing the instance to
 * the pool, so each call supplies its own listener right before the object is submitted.
 */
public class BIMRequestData extends GardevikRequestData {

    /**
     * Service proxy created once in the constructor against GARDEVIK_BASE_URL; every request
     * method draws its Call from it.
     */
    private APIService.BIMAPIService mAPIService;

    public BIMRequestData() {
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_URL, APIService.BIMAPIService.class);
    }

    /**
     * Paging values go through as strings unchanged, with no parsing or range checks here; the
     * callback receives BIMVisitListResult.
     */
    public boolean getVisitList(String page_size,String page_num, NetCallback<BIMVisitListResult, String> callback) {
        Call<ResponseBody> requestCall = mAPIService.getVisitList(page_size,page_num);
        // The listener carries BIMVisitListResult.class and String.class, matching the two type
        // parameters of the callback, so changing the callback type means changing these classes
        // too.
        setOnNetworkListener(new GardevikNetWorkListener(callback, BIMVisitListResult.class, String.class));
        // The Call is not executed here; it is submitted through the pool singleton together with
        // this object.
        GardevikHttpRequestPool.getInstance().request(this, requestCall);
        // True only signals hand-off, not success, since no response has arrived yet at this
        // point.
        return true;
    }

    /**
     * Fetches one visit by action_id with the same listener-then-pool sequence, typed as
     * BIMVisitDetailResult.
     */
    public boolean getVisitDetail(String action_id, NetCallback<BIMVisitDetailResult, String> callback) {
        Call<ResponseBody> requestCall = mAPIService.getVisitDetail(action_id);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BIMVisitDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, requestCall);
        return true;
    }

    /**
     * Fetches one client by accnt_id, typed as BIMClientDetailResult.
     */
    public boolean getClientDetail(String accnt_id, NetCallback<BIMClientDetailResult, String> callback) {
        Call<ResponseBody> requestCall = mAPIService.getClientDetail(accnt_id);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BIMClientDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, requestCall);
        return true;
    }

    /**
     * Sends every map entry as a top-level string field of one JSON object. A null map fails fast
     * with IllegalArgumentException before any request is made. An empty map still sends {}.
     */
    public boolean setClientDetail(HashMap<String,String> parameters, NetCallback<BaseResult, String> callback) throws JSONException {
        if (parameters == null) {
            throw new IllegalArgumentException("parameters cannot be empty");
        }
        Iterator<String> iterKeys = parameters.keySet().iterator();// 通过keySet获取迭代器
        JSONObject jsonObject = new JSONObject();
        while (iterKeys.hasNext()) {
            String key = iterKeys.next();
            // With org.json, putting a null value removes the key, so entries mapped to null are
            // left out of the body. Key order follows HashMap iteration, which is unspecified.
            jsonObject.put(key, parameters.get(key));
        }
        // OkHttp appends a UTF-8 charset when the media type names none, so non-ASCII values are
        // encoded as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<ResponseBody> requestCall = mAPIService.setClientDetail(body);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, requestCall);
        return true;
    }

    /**
     * Builds its body exactly as setClientDetail does; the two differ only in the service method
     * they call.
     */
    public boolean changeClientDetail(HashMap<String,String> parameters, NetCallback<BaseResult, String> callback) throws JSONException {
        if (parameters == null) {
            throw new IllegalArgumentException("parameters cannot be empty");
        }
        Iterator<String> iterKeys = parameters.keySet().iterator();// 通过keySet获取迭代器
        JSONObject jsonObject = new JSONObject();
        while (iterKeys.hasNext()) {
            String key = iterKeys.next();
            jsonObject.put(key, parameters.get(key));
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<ResponseBody> requestCall = mAPIService.changeClientDetail(body);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, requestCall);
        return true;

    }

    /**
     * Map values may be plain values or product lists. Each ArrayList value becomes a JSON array
     * of objects holding only jc_prod. For example, a key mapped to two beans with jc_prod A and B
     * is sent as [{"jc_prod":"A"},{"jc_prod":"B"}].
     */
    public boolean setVisitDetail(HashMap<String,Object> parameters, NetCallback<BaseResult, String> callback) throws JSONException {
        if (parameters == null) {
            throw new IllegalArgumentException("parameters cannot be empty");
        }
        Iterator<String> iterKeys = parameters.keySet().iterator();// 通过keySet获取迭代器
        JSONObject jsonObject = new JSONObject();
        while (iterKeys.hasNext()) {
            String key = iterKeys.next();
            Object product = parameters.get(key);
            // Any ArrayList takes this branch, whatever its key. The cast is unchecked, so an
            // element that is not a JcProductBean throws ClassCastException inside the loop. An
            // empty list is sent as [].
            if (product instanceof ArrayList) {
                JSONArray array = new JSONArray();
                ArrayList<BIMVisitInfo.JcProductBean> jcProductBeans = (ArrayList<BIMVisitInfo.JcProductBean>) product;
                for (BIMVisitInfo.JcProductBean bean:jcProductBeans) {
                    JSONObject object = new JSONObject();
                    // Only jc_prod is copied from each bean into its array element.
                    object.put("jc_prod",bean.jc_prod);
                    array.put(object);
                }
                jsonObject.put(key,array);

            } else {
                // Non-list values are put as they are, so numbers and booleans keep their JSON
                // type and null values drop the key.
                jsonObject.put(key, parameters.get(key));
            }
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<ResponseBody> requestCall = mAPIService.setVisitDetail(body);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, requestCall);
        return true;
    }

    /**
     * Flat string map sent as a JSON object, under the same null and empty rules as
     * setClientDetail.
     */
    public boolean setServiceVisitDetail(HashMap<String,String> parameters, NetCallback<BaseResult, String> callback) throws JSONException {
        if (parameters == null) {
            throw new IllegalArgumentException("parameters cannot be empty");
        }
        Iterator<String> iterKeys = parameters.keySet().iterator();// 通过keySet获取迭代器
        JSONObject jsonObject = new JSONObject();
        while (iterKeys.hasNext()) {
            String key = iterKeys.next();
            jsonObject.put(key, parameters.get(key));
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<ResponseBody> requestCall = mAPIService.setServiceVisitDetail(body);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, requestCall);
        return true;
    }
    /**
     * Same flat serialization, posted through setOtherServiceDetail.
     */
    public boolean setOtherServiceDetail(HashMap<String,String> parameters, NetCallback<BaseResult, String> callback) throws JSONException {
        if (parameters == null) {
            throw new IllegalArgumentException("parameters cannot be empty");
        }
        Iterator<String> iterKeys = parameters.keySet().iterator();// 通过keySet获取迭代器
        JSONObject jsonObject = new JSONObject();
        while (iterKeys.hasNext()) {
            String key = iterKeys.next();
            jsonObject.put(key, parameters.get(key));
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<ResponseBody> requestCall = mAPIService.setOtherServiceDetail(body);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, requestCall);
        return true;
    }
    /**
     * Same flat serialization, posted through setTrainingInfoDetail.
     */
    public boolean setTrainingInfoDetail(HashMap<String,String> parameters, NetCallback<BaseResult, String> callback) throws JSONException {
        if (parameters == null) {
            throw new IllegalArgumentException("parameters cannot be empty");
        }
        Iterator<String> iterKeys = parameters.keySet().iterator();// 通过keySet获取迭代器
        JSONObject jsonObject = new JSONObject();
        while (iterKeys.hasNext()) {
            String key = iterKeys.next();
            jsonObject.put(key, parameters.get(key));
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<ResponseBody> requestCall = mAPIService.setTrainingInfoDetail(body);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, requestCall);
        return true;
    }
    /**
     * Passes account id, account name, page size and page number to the service in that order, all
     * as strings; typed as MineBusinessListResult.
     */
    public boolean getBusinessList(String accnt_id, String accnt_name,String page_size,String page_num, NetCallback<MineBusinessListResult, String> callback) {
        Call<ResponseBody> requestCall = mAPIService.getBusinessList(accnt_id,accnt_name,page_size,page_num);
        setOnNetworkListener(new GardevikNetWorkListener(callback, MineBusinessListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, requestCall);
        return true;
    }

    /**
     * Fetches one business record by opty_id, typed as BIMBusinessDetailResult.
     */
    public boolean getBusinessDetail(String opty_id, NetCallback<BIMBusinessDetailResult, String> callback) {
        Call<ResponseBody> requestCall = mAPIService.getBusinessDetail(opty_id);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BIMBusinessDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, requestCall);
        return true;
    }

    /**
     * Uses the same mixed-map serialization as setVisitDetail, but reads list values as
     * ProductBean and turns each item into an object with only opty_prod. For example, one item
     * with opty_prod X becomes [{"opty_prod":"X"}].
     */
    public boolean setBusinessDetail(HashMap<String,Object> parameters, NetCallback<BaseResult, String> callback) throws JSONException {
        if (parameters == null) {
            throw new IllegalArgumentException("parameters cannot be empty");
        }
        Iterator<String> iterKeys = parameters.keySet().iterator();// 通过keySet获取迭代器
        JSONObject jsonObject = new JSONObject();
        while (iterKeys.hasNext()) {
            String key = iterKeys.next();
            Object product = parameters.get(key);
            // Here the local jcProductBeans holds ProductBean items. The same unchecked-cast rule
            // applies: every ArrayList value must contain only ProductBean entries, or the loop
            // throws ClassCastException.
            if (product instanceof ArrayList) {
                JSONArray array = new JSONArray();
                ArrayList<BIMBusinessInfo.ProductBean> jcProductBeans = (ArrayList<BIMBusinessInfo.ProductBean>) product;
                for (BIMBusinessInfo.ProductBean bean:jcProductBeans) {
                    JSONObject object = new JSONObject();
                    object.put("opty_prod",bean.opty_prod);
                    array.put(object);
                }
                jsonObject.put(key,array);

            } else {
                jsonObject.put(key, parameters.get(key));
            }
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<ResponseBody> requestCall = mAPIService.setBusinessDetail(body);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, requestCall);
        return true;
    }

    /**
     * Fetches one contact by contact_id, typed as BIMContactsDetailResult.
     */
    public boolean getContactsDetail(String contact_id, NetCallback<BIMContactsDetailResult, String> callback) {
        Call<ResponseBody> requestCall = mAPIService.getContactsDetail(contact_id);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BIMContactsDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, requestCall);
        return true;
    }

    /**
     * Flat string map serialized like setClientDetail and posted through setContactsDetail.
     */
    public boolean setContactsDetail(HashMap<String,String> parameters, NetCallback<BaseResult, String> callback) throws JSONException {
        if (parameters == null) {
            throw new IllegalArgumentException("parameters cannot be empty");
        }
        Iterator<String> iterKeys = parameters.keySet().iterator();// 通过keySet获取迭代器
        JSONObject jsonObject = new JSONObject();
        while (iterKeys.hasNext()) {
            String key = iterKeys.next();
            jsonObject.put(key, parameters.get(key));
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<ResponseBody> requestCall = mAPIService.setContactsDetail(body);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, requestCall);
        return true;
    }
    /**
     * Takes no filter. The response is typed as ValueListResult, the same type
     * getServiceProductList uses.
     */
    public boolean getParentAccountList( NetCallback<ValueListResult, String> callback) {
        Call<ResponseBody> requestCall = mAPIService.getParentAccountList();
        setOnNetworkListener(new GardevikNetWorkListener(callback, ValueListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, requestCall);
        return true;
    }

    /**
     * Takes no filter or paging; typed as ServiceVisitListResult.
     */
    public boolean getServiceVisitList( NetCallback<ServiceVisitListResult, String> callback) {
        Call<ResponseBody> requestCall = mAPIService.getServiceVisitList();
        setOnNetworkListener(new GardevikNetWorkListener(callback, ServiceVisitListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, requestCall);
        return true;
    }

    /**
     * Also typed as ServiceVisitListResult, so training list responses reach the callback in the
     * same type as service visit lists.
     */
    public boolean getTrainingInfoList( NetCallback<ServiceVisitListResult, String> callback) {
        Call<ResponseBody> requestCall = mAPIService.getTrainingInfoList();
        setOnNetworkListener(new GardevikNetWorkListener(callback, ServiceVisitListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, requestCall);
        return true;
    }

    /**
     * Also typed as ServiceVisitListResult, the third list sharing that type.
     */
    public boolean getOtherServiceList( NetCallback<ServiceVisitListResult, String> callback) {
        Call<ResponseBody> requestCall = mAPIService.getOtherServiceList();
        setOnNetworkListener(new GardevikNetWorkListener(callback, ServiceVisitListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, requestCall);
        return true;
    }

    /**
     * Delegates to the service method spelled getServiceVistDetail and is typed as
     * ServiceVisitDetailResult.
     */
    public boolean getServiceVisitDetail(String service_id, NetCallback<ServiceVisitDetailResult, String> callback) {
        Call<ResponseBody> requestCall = mAPIService.getServiceVistDetail(service_id);
        setOnNetworkListener(new GardevikNetWorkListener(callback, ServiceVisitDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, requestCall);
        return true;
    }

    /**
     * Fetches one training record by train_id, typed as TrainingInfoDetailResult.
     */
    public boolean getTrainingInfoDetail(String train_id, NetCallback<TrainingInfoDetailResult, String> callback) {
        Call<ResponseBody> requestCall = mAPIService.getTrainingInfoDetail(train_id);
        setOnNetworkListener(new GardevikNetWorkListener(callback, TrainingInfoDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, requestCall);
        return true;
    }

    /**
     * Passes oaction_id to getOtherServiceDetail on the service; typed as
     * OtherServiceDetailResult.
     */
    public boolean getOhterServiceDetail(String oaction_id, NetCallback<OtherServiceDetailResult, String> callback) {
        Call<ResponseBody> requestCall = mAPIService.getOtherServiceDetail(oaction_id);
        setOnNetworkListener(new GardevikNetWorkListener(callback, OtherServiceDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, requestCall);
        return true;
    }

    /**
     * Filters products by accnt_id; typed as ValueListResult, like the parent account list.
     */
    public boolean getServiceProductList( String accnt_id , NetCallback<ValueListResult, String> callback) {
        Call<ResponseBody> requestCall = mAPIService.getServiceProductList(accnt_id);
        setOnNetworkListener(new GardevikNetWorkListener(callback, ValueListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, requestCall);
        return true;
    }

    /**
     * The name filter goes first, then page size and page number, all as strings; typed as
     * CrmUserListResult.
     */
    public boolean getCRMUserList(String name ,String page_size, String page_number, NetCallback<CrmUserListResult, String> callback) {
        Call<ResponseBody> requestCall = mAPIService.getCRMUserList(name,page_size,page_number);
        setOnNetworkListener(new GardevikNetWorkListener(callback, CrmUserListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, requestCall);
        return true;
    }
}
