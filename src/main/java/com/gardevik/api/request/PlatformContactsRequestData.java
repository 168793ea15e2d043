/*
 * Wraps the platform contact and department endpoints of the base URL, extending GlobalRequestData
 * rather than the GardevikRequestData used by the sibling request classes. Each method builds one
 * Retrofit call from the service and attaches a listener typed for its result to this instance. It
 * then hands both to the request pool. All but searchAllPlatformContacts then return true, a value
 * that says nothing about the response.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.PlatformContactsDetailResult;
import com.gardevik.api.result.PlatformContactsListResult;
import com.gardevik.api.result.PlatformDeptListResult;
import com.gardevik.common.Constant;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class PlatformContactsRequestData extends GlobalRequestData {

    /**
     * Service proxy built once per instance in the constructor.
     */
    private APIService.PlatformContactsAPIService mAPIService;

    public PlatformContactsRequestData() {
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_URL, APIService.PlatformContactsAPIService.class);
    }

    /**
     * Paged keyword search; count and page are forwarded as strings.
     */
    public boolean searchPlatformContacts(String key, String count, String page, NetCallback<PlatformContactsListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.searchPlatformContacts(key, count, page);
        setOnNetworkListener(new GardevikNetWorkListener(callback, PlatformContactsListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * Same shape as searchPlatformContacts, but it returns nothing and targets a separate service
     * method.
     */
    public void searchAllPlatformContacts(String key, String count, String page, NetCallback<PlatformContactsListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.searchAllPlatformContacts(key, count, page);
        setOnNetworkListener(new GardevikNetWorkListener(callback, PlatformContactsListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * Queries by employee id and type; the type string is passed through unchecked.
     */
    public boolean getPlatformContactsList(String emplid, String type, NetCallback<PlatformContactsListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getPlatformContactsList(emplid, type);
        setOnNetworkListener(new GardevikNetWorkListener(callback, PlatformContactsListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    public boolean getPlatformContactsDetail(String emplid, NetCallback<PlatformContactsDetailResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getPlatformContactsDetail(emplid);
        setOnNetworkListener(new GardevikNetWorkListener(callback, PlatformContactsDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * This two-argument overload still expects a contact list result, not a department list; the
     * four-argument overload below selects by set and department instead.
     */
    public boolean getPlatformContactsDeptList(String emplid, String type, NetCallback<PlatformContactsListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getPlatformContactsDeptList(emplid, type);
        setOnNetworkListener(new GardevikNetWorkListener(callback, PlatformContactsListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * Department search by keyword with count and page, typed as PlatformDeptListResult.
     */
    public boolean getPlatformDeptList(String key, String count, String page, NetCallback<PlatformDeptListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getPlatformDeptList(key, count, page);
        setOnNetworkListener(new GardevikNetWorkListener(callback, PlatformDeptListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * Child departments of one department, addressed by both setid and deptid, with no paging
     * arguments.
     */
    public boolean getPlatformChildDeptList(String setid, String deptid, NetCallback<PlatformDeptListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getPlatformChildDeptList(setid, deptid);
        setOnNetworkListener(new GardevikNetWorkListener(callback, PlatformDeptListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }


    /**
     * Takes no filter or paging arguments.
     */
    public boolean getPlatformTopContacts(NetCallback<PlatformContactsListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getPlatformTopContacts();
        setOnNetworkListener(new GardevikNetWorkListener(callback, PlatformContactsListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * Builds {"type":type,"listdata":[...]} in array order, e.g. type "1" and {"a","b"} give
     * {"type":"1","listdata":["a","b"]}; an empty array sends "listdata":[] and a null array
     * throws NullPointerException in the loop before any call is made.
     */
    public boolean setPlatformTopContacts(String type, String[] datas, NetCallback<BaseResult, String> callback) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        JSONObject object = new JSONObject();
        for (String data : datas) {
            // JSONArray.put keeps duplicates, so a repeated id is sent repeatedly.
            jsonArray.put(data);
        }
        object.put("type",type);
        object.put("listdata",jsonArray);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        Call<ResponseBody> call = mAPIService.setPlatformTopContacts(body);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    /**
     * Overload that addresses the department by set id and department id and adds paging strings.
     */
    public boolean getPlatformContactsDeptList(String setId, String deptid, String page_size, String page_num, NetCallback<PlatformContactsListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getPlatformContactsDeptList(setId, deptid, page_size, page_num);
        setOnNetworkListener(new GardevikNetWorkListener(callback, PlatformContactsListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

}
