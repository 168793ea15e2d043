/*
 * Sends the travel-subsidy requests at the main base URL: fetching a booking link for a start
 * page, listing subsidy requests page by page, creating one, and reading one back by id. Each
 * method builds a call, sets a listener for the expected result class on this instance, and
 * submits both to the shared pool. Creating a request is the only step with nested data: two of
 * its keys carry lists of file maps that become JSON arrays, and every other value is copied as it
 * is.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.CtripDetailResult;
import com.gardevik.api.result.TravelFeedbackDetailResult;
import com.gardevik.api.result.TravelFeedbackListResult;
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
 * 差旅
 */
public class TravelRequestData extends GardevikRequestData {

    private APIService.TravelAPIService mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_URL, APIService.TravelAPIService.class);

    /**
     * 获取携程链接
     *
     * @param init_page
     * @param netCallback
     * @return
     */
    public boolean getCtripInfo(String init_page, NetCallback<CtripDetailResult, String> netCallback) {

        Call<ResponseBody> call = mAPIService.getCtripInfo(init_page);

        setOnNetworkListener(new GardevikNetWorkListener<>(netCallback, CtripDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        // Only this method returns a value, always true; the other three are void and report only
        // through the callback.
        return true;
    }

    /**
     * 获取补助审批列表
     *
     * @param page_size
     * @param page_num
     * @param netCallback
     */
    public void getFeedbackList(String page_size, String page_num, NetCallback<TravelFeedbackListResult, String> netCallback) {

        // Paging arguments are passed in the order received: size, then number.
        Call<ResponseBody> call = mAPIService.getFeedbackList(page_size, page_num);

        setOnNetworkListener(new GardevikNetWorkListener<>(netCallback, TravelFeedbackListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 新建提补助
     *
     * @param parameters
     * @param netCallback
     * @throws JSONException
     */
    public void setFeedback(HashMap<String, Object> parameters, NetCallback<BaseResult, String> netCallback) throws JSONException {
        // A null map fails fast; an empty map sends {}.
        if (parameters == null) {
            throw new IllegalArgumentException("Parameters cannot be empty");
        }
        Iterator<String> iterator = parameters.keySet().iterator();
        JSONObject jsonObject = new JSONObject();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Under the two file-list keys the value must be an ArrayList of string maps: another
            // type throws ClassCastException, and a null list throws NullPointerException in the
            // loop below. For example, a list of two maps with one key each becomes an array of
            // two one-property objects.
            if (key.equals("files_ctrip") || key.equals("files_other")) {
                ArrayList<HashMap<String, String>> temp = (ArrayList<HashMap<String, String>>) parameters.get(key);
                JSONArray jsonArray = new JSONArray();
                for (HashMap<String, String> data : temp) {
                    Iterator<String> fileIterator = data.keySet().iterator();
                    JSONObject object = new JSONObject();
                    while (fileIterator.hasNext()) {
                        String fileKey = fileIterator.next();
                        object.put(fileKey, data.get(fileKey));
                    }
                    jsonArray.put(object);
                }
                jsonObject.put(key, jsonArray);
            } else {
                // Any other value is put unchanged whatever its type, and a null value drops the
                // key.
                jsonObject.put(key, parameters.get(key));
            }
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Call<ResponseBody> call = mAPIService.setFeedback(body);

        setOnNetworkListener(new GardevikNetWorkListener<>(netCallback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 获取补助详情
     *
     * @param gst_uuid
     * @param netCallback
     */
    public void getFeedback(String gst_uuid, NetCallback<TravelFeedbackDetailResult, String> netCallback) {

        Call<ResponseBody> call = mAPIService.getFeedback(gst_uuid);

        setOnNetworkListener(new GardevikNetWorkListener<>(netCallback, TravelFeedbackDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }
}
