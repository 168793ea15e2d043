/*
 * Sends contact queries and updates through APIService.ContactsAPIService. Searches and detail
 * lookups pass their string arguments straight to the service, while setContactsDetail and
 * CheckPhoneContacts first build a JSON body. Each method sets a GardevikNetWorkListener for its
 * result class on this instance and then hands this object and the call to
 * GardevikHttpRequestPool. Every public method returns true whenever it gets past the dispatch, so
 * the return value carries no outcome; errors thrown before the dispatch propagate instead of
 * producing false.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.CheckPhoneResult;
import com.gardevik.api.result.ContactsDetailResult;
import com.gardevik.api.result.ContactsListResult;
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
 * 人脉
 */
public class ContactsRequestData extends GardevikRequestData {
    /**
     * Built once per instance against GARDEVIK_BASE_URL and shared by every request below.
     */
    private APIService.ContactsAPIService mAPIService;

    public ContactsRequestData(){
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_URL, APIService.ContactsAPIService.class);
    }

    public boolean getContactsList(String contact_name,String contact_phone,String page_size,String page_num , NetCallback<ContactsListResult,String> callback){

        // Name and phone filters and the paging values go through unchanged as strings.
        Call<ResponseBody> call=mAPIService.getContactsList(contact_name,contact_phone,page_size,page_num);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback,ContactsListResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
        // Always true, whatever the request's eventual result.
        return true;
    }
    public boolean getContactsDetail(String contact_id ,NetCallback<ContactsDetailResult,String> callback){
        Call<ResponseBody> call=mAPIService.getContactsDetail(contact_id);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback,ContactsDetailResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
        return true;
    }

    public boolean setContactsDetail(HashMap<String, String> parameters,
    												NetCallback<BaseResult,String> callback) throws JSONException {
        if (parameters == null) {
            throw new IllegalArgumentException("Parameters cannot be empty");
        }

        // Only flat string values are written; with org.json a null value drops its key from the
        // body.
        Iterator keys = parameters.keySet().iterator();
        JSONObject json = new JSONObject();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            json.put(key, parameters.get(key));
        }

        // The map's iteration order decides the key order in this text, which is not fixed for a
        // HashMap.
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),json.toString());
        Call<ResponseBody> call=mAPIService.setContactsDetail(body);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback,BaseResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
        return true;
    }

    //本地通讯录中检索人脉
    public boolean CheckPhoneContacts(ArrayList<String> phonelist,NetCallback<CheckPhoneResult,String> callback)
            throws JSONException {
        // A null list is rejected, but an empty list is sent as {"phone_list":[]}.
        if (phonelist == null) {
            throw new IllegalArgumentException("phonelist cannot be empty");
        }
        JSONObject json = new JSONObject();
        JSONArray array =new JSONArray();
        // Numbers keep their list order and are not normalised or de-duplicated here, so a list
        // holding the same number twice sends it twice.
        for (String phone: phonelist){
            array.put(phone);
        }
        json.put("phone_list",array);
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),json.toString());
        Call<ResponseBody> call=mAPIService.checkContacts(body);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback,CheckPhoneResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
        return true;
    }
    /**
     * 获取本人的人脉列表
     * @param contact_name
     * @param phone_num
     * @param page_size
     * @param page_num
     */
    public boolean getMineContactsList(String contact_name, String phone_num, String page_size, String page_num
            ,NetCallback<ContactsListResult,String> callback){

        // Differs from getContactsList in taking phone_num and calling getMineContactsList, which
        // the Javadoc ties to the current user's own contacts.
        Call<ResponseBody> call=mAPIService.getMineContactsList(contact_name, phone_num, page_size,page_num);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback,ContactsListResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
        return true;
    }
}
