/*
 * Issues customer, contact and key requests to the service at GARDEVIK_BASE_URL without any
 * signature. List methods pass filters and paging as separate values, and detail setters turn a
 * string map into a JSON body. Each call is paired with a GardevikNetWorkListener for its result
 * class and then handed to the shared request pool. Short list overloads fill in a page size of 20
 * and zero location, which the long overloads turn into empty strings. The boolean methods always
 * return true after handing the call over, so the value carries no outcome.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.ClientCompanyListResult;
import com.gardevik.api.result.ClientDetailResult;
import com.gardevik.api.result.ClientListResult;
import com.gardevik.api.result.ContactsListResult;
import com.gardevik.api.result.KeyListResult;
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
public class ClientRequestData extends GardevikRequestData {
    /**
     * Service bound to the general base URL and shared by every method in this class.
     */
    private APIService.ClientAPIService mAPIService;

    public ClientRequestData() {
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_URL, APIService.ClientAPIService.class);
    }


    /**
     * 获取我的客户列表
     *
     * @param client_level   客户级别 (A,B...)
     * @param client_name    客户名称
     * @param page_no        页号
     * @param callback       回调数据
     */
    public boolean getClientList(String client_name, int page_no, String client_level, NetCallback<ClientListResult, String> callback) {
        // Fills distance, longitude and latitude with 0 and the page size with 20. For page_no 2
        // this sends page_no "2", page_size "20" and empty location values.
        return getClientList(client_name, 0, 0, 0, String.valueOf(page_no), String.valueOf(20), client_level, callback);
    }

    public boolean getClientList(String client_name, float client_distance, double max_longitude, double max_latitude, String page_no, String page_size, String client_level, NetCallback<ClientListResult, String> callback) {
        // Each zero location value becomes an empty string, so 0 cannot be sent as a real
        // coordinate or distance. The service takes page_size before page_no, the reverse of this
        // method's parameters.
        Call<ResponseBody> call = mAPIService.getClientList(page_size, page_no, (client_distance == 0 ? "" : String.valueOf(client_distance)),
                (max_longitude == 0 ? "" : String.valueOf(max_longitude)), (max_latitude == 0 ? "" : String.valueOf(max_latitude)), client_name, client_level);
        setOnNetworkListener(new GardevikNetWorkListener(callback, ClientListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * 获取沟通拜访的我的客户列表
     *
     * @param client_distance         距离范围
     * @param max_longitude           max_longitude
     * @param max_latitude            max_latitude
     * @param client_name             client_name
     * @param page_size               page_size
     * @param client_level            client_level
     * @param page_no                 page_no
     * @param callback                回调数据
     * @return boolean
     */
    public boolean getExtendedVisitClientList(String client_name, float client_distance, double max_longitude, double max_latitude, String page_no, String page_size, String client_level, NetCallback<ClientListResult, String> callback) {
        // Same zero-to-empty mapping, but this service method takes the location values first and
        // the paging values last, with page_size before page_no.
        Call<ResponseBody> call = mAPIService.getExtendedVisitClientList((client_distance==0?"":String.valueOf(client_distance)),(max_longitude==0?"":String.valueOf(max_longitude)),(max_latitude==0?"":String.valueOf(max_latitude)),client_name,client_level,page_size,page_no);
        setOnNetworkListener(new GardevikNetWorkListener(callback, ClientListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * 获取分公司的客户列表
     *
     * @param client_name    客户名称
     * @param page_no        页号
     * @param callback       回调数据
     */
    public boolean getBranchClientList(String client_name, int page_no, String client_level, NetCallback<ClientListResult, String> callback) {
        // Same defaults as getClientList: zero location and page size 20.
        return getBranchClientList(client_name, 0, 0, 0, String.valueOf(page_no), String.valueOf(20), client_level, callback);
    }

    public boolean getBranchClientList(String client_name, float client_distance, double max_longitude, double max_latitude, String page_no, String page_size, String client_level, NetCallback<ClientListResult, String> callback) {
        // Same argument layout and zero handling as getClientList, sent to the branch endpoint.
        Call<ResponseBody> call = mAPIService.getBranchClientList(page_size, page_no, (client_distance == 0 ? "" : String.valueOf(client_distance)),
                (max_longitude == 0 ? "" : String.valueOf(max_longitude)), (max_latitude == 0 ? "" : String.valueOf(max_latitude)), client_name, client_level);
        setOnNetworkListener(new GardevikNetWorkListener(callback, ClientListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * 获取公海客户列表
     *
     * @param page_no        页号
     * @param page_size      页量
     * @param client_level   客户级别
     * @param callback       回调数据
     */
    public boolean getTempClientList( String page_no, String page_size, String client_level, NetCallback<ClientListResult, String> callback) {

        // Only paging and level are sent, with page_size first; there are no name or location
        // filters here.
        Call<ResponseBody> call = mAPIService.getTemporaryClientList(page_size, page_no, client_level);
        setOnNetworkListener(new GardevikNetWorkListener(callback, ClientListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * 获取客户详情
     *
     * @param client_id      客户ID
     * @param callback       回调数据
     * @param type           客户类型 256正常客户  512公海客户
     */
    public boolean getClientDetail(String client_id, NetCallback<ClientDetailResult, String> callback, int type) {

        // The type chooses the endpoint: 256 calls getClientDetail and 512 calls
        // getTemporaryClientDetail. Both replies are parsed as ClientDetailResult.
        Call<ResponseBody> call = null;
        switch (type) {
            case 256:
                call = mAPIService.getClientDetail(client_id);
                break;
            case 512:
                call = mAPIService.getTemporaryClientDetail(client_id);
                break;
        }
        setOnNetworkListener(new GardevikNetWorkListener(callback, ClientDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * 设置客户详情
     *
     * @param parameters     具体字段
     * @param callback       回调
     */
    public boolean setClientDetail(HashMap<String, String> parameters, NetCallback<BaseResult, String> callback) throws JSONException {
        // Null is rejected with IllegalArgumentException; an empty map sends {}, and a null value
        // omits that key.
        if (parameters == null) {
            throw new IllegalArgumentException("Parameters cannot be empty");
        }
        Iterator<String> iterator = parameters.keySet().iterator();
        JSONObject jsonObject = new JSONObject();

        while (iterator.hasNext()) {
            String key = iterator.next();
            jsonObject.put(key, parameters.get(key));
        }

        // Unlike the CPQ requests, this body is not signed, so the JSON text is used only once and
        // is serialized inline.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<ResponseBody> call = mAPIService.setClientDetail(body);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * 设置公海客户详情
     *
     * @param parameters     具体字段
     * @param callback       回调
     */
    public boolean setTempClientDetail(HashMap<String, String> parameters, NetCallback<BaseResult, String> callback) throws JSONException {
        // Same conversion as setClientDetail, sent to the temporary-customer endpoint.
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
        Call<ResponseBody> call = mAPIService.setTemporaryClientDetail(body);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * 获取客户下的联系人列表
     *
     * @param client_id       客户ID
     * @param contacts_name   联系人姓名
     * @param contacts_tel    联系人电话
     * @param page_size       页量
     * @param page_no         页号
     * @param callback         回调数据
     */
    public boolean getClientContactsList(String client_id,String contacts_name,String contacts_tel, String page_size, String page_no, NetCallback<ContactsListResult, String> callback) {

        // Name and phone filters pass through as given; page_size precedes page_no in this call as
        // well.
        Call<ResponseBody> call = mAPIService.getClientContactsList(client_id, contacts_name,contacts_tel,page_size, page_no);
        setOnNetworkListener(new GardevikNetWorkListener(callback, ContactsListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * 获取客户下的钥匙列表
     *
     * @param client_id       客户ID
     * @param lock_num        锁号
     * @param page_size       页量
     * @param page_no         页号
     * @param callback         回调数据
     */
    public boolean getClientKeyList(String client_id,String lock_num,String page_size, String page_no, NetCallback<KeyListResult, String> callback) {

        // The lock number is the only filter besides the customer ID; the reply is parsed into
        // KeyListResult.
        Call<ResponseBody> call = mAPIService.getClientKeyList(client_id, lock_num,page_size, page_no);
        setOnNetworkListener(new GardevikNetWorkListener(callback, KeyListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * 设置联系人详情
     *
     * @param parameters     具体字段
     * @param callback       回调
     */
    public boolean setClientContacts(HashMap<String, String> parameters, NetCallback<BaseResult, String> callback) throws JSONException {
        // Same null check and map-to-JSON conversion as setClientDetail, sent to the contact
        // endpoint.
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
        Call<ResponseBody> call = mAPIService.setClientContacts(body);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * 设置主联系人
     *
     * @param parameters     具体字段
     * @param callback       回调
     */
    public boolean setMainContacts(HashMap<String, String> parameters, NetCallback<BaseResult, String> callback) throws JSONException {
        // The service receives exactly the caller's fields; nothing is added or checked here
        // beyond the null map.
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
        Call<ResponseBody> call = mAPIService.setMainContacts(body);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * 订单详情选择客户
     *
     * @param keyword    关键字
     * @param callback   回调
     */
    public void getClientInfoList(String keyword, NetCallback<ClientCompanyListResult,String> callback){
        // The keyword is passed unchanged. Unlike every other public method in this class, this
        // one returns nothing.
        Call<ResponseBody> call = mAPIService.getClientInfoList(keyword);
        setOnNetworkListener(new GardevikNetWorkListener(callback, ClientCompanyListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }
}
