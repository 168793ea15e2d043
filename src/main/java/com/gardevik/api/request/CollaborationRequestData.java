/*
 * Wraps the collaboration task endpoints of APIService.CollaborationAPIService. Each public method
 * turns its arguments into a Retrofit Call, sets a GardevikNetWorkListener built from the
 * callback, the result class and String.class, and then hands this object and the call to the
 * shared GardevikHttpRequestPool. List, detail and reminder requests pass strings straight to the
 * service. The write requests first build a JSON object, mostly from a parameter map, and send it
 * as an application/json body. The listener is stored on this same instance just before each
 * dispatch.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.CollaborationDetailResult;
import com.gardevik.api.result.CollaborationLabelListResult;
import com.gardevik.api.result.CollaborationListResult;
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
 * 协同
 */
public class CollaborationRequestData extends GardevikRequestData {
    /**
     * Built once per instance against GARDEVIK_BASE_URL; every request method below goes through
     * this service.
     */
    private APIService.CollaborationAPIService mAPIService;

    public CollaborationRequestData(){
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_URL, APIService.CollaborationAPIService.class);
    }

    /**
     * 获取本人的待办列表
     * @param page_size
     * @param page_num
     */
    public void getMineHandle(String page_size, String page_num, String is_current,
                                                        NetCallback<CollaborationListResult,String> callback){
        // All three arguments travel as strings exactly as given; nothing is parsed or
        // range-checked here, so values such as "20" and "1" reach the service unchanged.
        Call<ResponseBody> call=mAPIService.getMineHandle(page_size,page_num, is_current);
        // Set before the next line because the pool is handed only this object and the call, not
        // the callback itself.
        setOnNetworkListener(new GardevikNetWorkListener<>(callback,CollaborationListResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
    }
    /**
     * 获取本人的发出列表
     * @param page_size
     * @param page_num
     */
    public void getMineSend(String page_size, String page_num,
                                                        NetCallback<CollaborationListResult,String> callback){
        // Unlike getMineHandle there is no is_current filter; only page size and page number are
        // sent.
        Call<ResponseBody> call=mAPIService.getMineSend(page_size,page_num);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback,CollaborationListResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
    }
    /**
     * 获取协同详情
     * @param task_no
     */
    public void getCollaborationDetail(String task_no,
                                                        NetCallback<CollaborationDetailResult,String> callback){
        Call<ResponseBody> call=mAPIService.getCollaborationDetail(task_no);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback,CollaborationDetailResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
    }
    /**
     * 获取标签信息
     */
    public void getLabelList(NetCallback<CollaborationLabelListResult,String> callback){
        Call<ResponseBody> call=mAPIService.getLabelList();
        setOnNetworkListener(new GardevikNetWorkListener<>(callback,CollaborationLabelListResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
    }
    /**
     * 开始协同
     */
    public void setCollaborationDetail(HashMap<String, Object> parameters,
                                                        NetCallback<BaseResult,String> callback) throws JSONException {
        // A null map is rejected up front with IllegalArgumentException; an empty map is accepted
        // and sends the body {}.
        if (parameters == null) {
            throw new IllegalArgumentException("Parameters cannot be empty");
        }
        // Keys come from a HashMap, so the order in which they are written into the JSON object is
        // not fixed.
        Iterator iterator= parameters.keySet().iterator();
        JSONObject jsonObject=new JSONObject();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            // The "files" entry is the only nested value. It must be an ArrayList of string maps,
            // or the cast throws ClassCastException, and a null value fails with
            // NullPointerException when the loop starts. Each map becomes one JSON object, e.g.
            // [{name=a.pdf, url=u}] becomes "files":[{"name":"a.pdf","url":"u"}].
            if(key.equals("files")){
                ArrayList<HashMap<String, String>> files = (ArrayList<HashMap<String, String>>) parameters.get(key);
                JSONArray array = new JSONArray();
                for (HashMap<String, String> f : files) {
                    Iterator fileiterator = f.keySet().iterator();
                    JSONObject fileobj = new JSONObject();
                    while (fileiterator.hasNext()) {
                        String filekey = (String) fileiterator.next();
                        fileobj.put(filekey, f.get(filekey));
                    }
                    array.put(fileobj);
                }
                jsonObject.put(key, array);
            }
            else{
                // Every other value is stored as is; with org.json, putting a null value removes
                // the key, so keys mapped to null are absent from the body.
                jsonObject.put(key, parameters.get(key));
            }
        }
        // Uses the create(MediaType, String) argument order, while resetCollaboration and reSubmit
        // use create(String, MediaType); both produce the same JSON body.
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        Call<ResponseBody> call=mAPIService.setCollaborationDetail(body);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback,BaseResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
    }

    /**
     * 已阅或评论
     */
    public void setCollaborationState(HashMap<String, Object> parameters,
                                                        NetCallback<BaseResult,String> callback) throws JSONException {
        // Same null check as setCollaborationDetail, but every value is written flat, with no
        // special handling for a "files" key.
        if (parameters == null) {
            throw new IllegalArgumentException("Parameters cannot be empty");
        }
        Iterator iterator= parameters.keySet().iterator();
        JSONObject jsonObject=new JSONObject();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            jsonObject.put(key, parameters.get(key));
        }
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        Call<ResponseBody> call=mAPIService.setCollaborationState(body);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback,BaseResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
    }

    //发送提醒
    public void sendReminder(String task_id,
                                                        NetCallback<BaseResult,String> callback){
        // task_id is passed straight to the service with no body, whereas the detail and reset
        // calls are keyed by task_no.
        Call<ResponseBody> call=mAPIService.sendReminder(task_id);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback,BaseResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
    }

    //重新提交结束协同
    public void resetCollaboration(String task_no,
                                                        NetCallback<BaseResult,String> callback) throws JSONException{
        // Builds a one-field body {"task_no": value}; a null task_no removes the key and the body
        // becomes {}.
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("task_no",task_no);
        RequestBody body=RequestBody.create(jsonObject.toString(),MediaType.parse("application/json"));
        Call<ResponseBody> call=mAPIService.resetCollaboration(body);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback,BaseResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
    }
    //发起重新协同
    public void reSubmit(HashMap<String, Object> parameters,
                                                        NetCallback<BaseResult,String> callback) throws JSONException {
        // Builds its body exactly like setCollaborationDetail, including the "files" expansion,
        // and differs only in the service method called and the argument order of create.
        if (parameters == null) {
            throw new IllegalArgumentException("Parameters cannot be empty");
        }
        Iterator iterator= parameters.keySet().iterator();
        JSONObject jsonObject=new JSONObject();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            if(key.equals("files")){
                ArrayList<HashMap<String, String>> files = (ArrayList<HashMap<String, String>>) parameters.get(key);
                JSONArray array = new JSONArray();
                for (HashMap<String, String> f : files) {
                    Iterator fileiterator = f.keySet().iterator();
                    JSONObject fileobj = new JSONObject();
                    while (fileiterator.hasNext()) {
                        String filekey = (String) fileiterator.next();
                        fileobj.put(filekey, f.get(filekey));
                    }
                    array.put(fileobj);
                }
                jsonObject.put(key, array);
            }
            else{
                jsonObject.put(key, parameters.get(key));
            }
        }
        RequestBody body=RequestBody.create(jsonObject.toString(),MediaType.parse("application/json"));
        Call<ResponseBody> call=mAPIService.reSubmit(body);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback,BaseResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
    }
}
