/*
 * Sends the approval requests: the pending list, an application's detail, submitting an
 * application, and its history. The query-style methods forward their string arguments to the
 * Retrofit service, while setApproval turns a caller-supplied map into a JSON body. Each method
 * attaches a GardevikNetWorkListener for its result class, passes this object and the call to
 * GardevikHttpRequestPool, and returns true.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.ApprovalDetailResult;
import com.gardevik.api.result.ApprovalListResult;
import com.gardevik.api.result.ApprovalRecordListResult;
import com.gardevik.common.Constant;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ApprovalRequestData extends GardevikRequestData {
  private APIService.ApprovalAPIService mAPIService;

  public ApprovalRequestData() {
    mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_URL, APIService.ApprovalAPIService.class);
  }

  /**
   * 待办列表
   */
  public boolean getApprovalList(String page_size, String page_num, final NetCallback<ApprovalListResult, String> callback) {
    // Paging values are passed as strings, for example page_size "20" and page_num "1", and reach
    // the service without conversion.
    Call<ResponseBody> call = mAPIService.getApprovalList(page_size, page_num);
    setOnNetworkListener(new GardevikNetWorkListener(callback, ApprovalListResult.class, String.class));
    GardevikHttpRequestPool.getInstance().request(this, call);
    return true;
  }

  /**
   * 报备申请页
   */
  public boolean getApprovalDetail(String approval_id, final NetCallback<ApprovalDetailResult, String> callback) {
    Call<ResponseBody> call = mAPIService.getApprovalDetail(approval_id);
    setOnNetworkListener(new GardevikNetWorkListener(callback, ApprovalDetailResult.class, String.class));
    GardevikHttpRequestPool.getInstance().request(this, call);
    return true;
  }

  /**
   * 报备申请提交
   * 各字段以HashMap<String, String>传入，转为JSON提交
   */
  public boolean setApproval(HashMap<String, String> parameters, final NetCallback<BaseResult, String> callback) throws JSONException {
    // A null map is rejected before any request work is done. An empty map is allowed and sends
    // {}.
    if (parameters == null) throw new IllegalArgumentException("Parameters cannot be empty");
    Set<String> keys = parameters.keySet();
    Iterator<String> iterator = keys.iterator();
    JSONObject json = new JSONObject();
    // Each map entry is copied as a key/value pair. With org.json, putting a null value removes
    // the key, so such fields are left out of the body. Map iteration order is unspecified, which
    // does not matter for a JSON object.
    while (iterator.hasNext()) {
      String key = iterator.next();
      json.put(key, parameters.get(key));
    }
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
    Call<ResponseBody> call = mAPIService.setApproval(requestBody);
    setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
    GardevikHttpRequestPool.getInstance().request(this, call);
    return true;
  }

  /**
   * 报备申请历史列表
   */
  public boolean getApprovalRecordList(String order_id, String page_size, String page_num, final NetCallback<ApprovalRecordListResult, String> callback) {
    // History is scoped to one order_id and paged the same way as the pending list, with string
    // page_size and page_num.
    Call<ResponseBody> call = mAPIService.getApprovalRecordList(order_id, page_size, page_num);
    setOnNetworkListener(new GardevikNetWorkListener(callback, ApprovalRecordListResult.class, String.class));
    GardevikHttpRequestPool.getInstance().request(this, call);
    return true;
  }
}
