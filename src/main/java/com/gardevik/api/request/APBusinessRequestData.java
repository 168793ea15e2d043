/*
 * Wraps the opportunity endpoints of the Retrofit service created in the constructor. Each method
 * gets a Call from that service and attaches a GardevikNetWorkListener that carries the caller's
 * NetCallback and the result class to decode into. It then hands this object and the call to the
 * shared GardevikHttpRequestPool. The service is created once per instance, against
 * Constant.GARDEVIK_BASE_URL, and every request made through that instance reuses it.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.APBusinessDetailResult;
import com.gardevik.api.result.APBusinessListResult;
import com.gardevik.common.Constant;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class APBusinessRequestData extends GardevikRequestData {
  private APIService.APBusinessAPIService mAPIService;

  public APBusinessRequestData() {
    mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_URL, APIService.APBusinessAPIService.class);
  }

  /**
   * 成品新机会列表
   * @param accepted  用于查看我跟进和未跟进的列表
   * @param status    用于筛选
   */
  public boolean getAPBusinessList(String accepted, String status, String page_size, String page_num, final NetCallback<APBusinessListResult, String> callback) {
    Call<ResponseBody> call = mAPIService.getAPBusinessList(accepted, status, page_size, page_num);
    // The listener is set on this object before the object goes to the pool. Its two class
    // arguments match the callback's success and error types, here APBusinessListResult and
    // String.
    setOnNetworkListener(new GardevikNetWorkListener(callback, APBusinessListResult.class, String.class));
    GardevikHttpRequestPool.getInstance().request(this, call);
    // The method returns true as soon as the request has been handed to the pool, so the return
    // value never reports success or failure.
    return true;
  }

  /**
   * 成品新机会详情
   */
  public boolean getAPBusinessDetail(String opty_id, final NetCallback<APBusinessDetailResult, String> callback) {
    Call<ResponseBody> call = mAPIService.getAPBusinessDetail(opty_id);
    setOnNetworkListener(new GardevikNetWorkListener(callback, APBusinessDetailResult.class, String.class));
    GardevikHttpRequestPool.getInstance().request(this, call);
    return true;
  }

  /**
   * 成品新机会接受
   */
  public boolean setAPBusinessReceive(String opty_id, final NetCallback<BaseResult, String> callback) {
    Call<ResponseBody> call = mAPIService.setAPBusinessReceive(opty_id);
    setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
    GardevikHttpRequestPool.getInstance().request(this, call);
    return true;
  }

  /**
   * Sends the opportunity id together with order_num and expects only a BaseResult back. Like its
   * siblings, it always returns true.
   */
  public boolean setAPBusinessClose(String opty_id, String order_num, final NetCallback<BaseResult, String> callback) {
    Call<ResponseBody> call = mAPIService.setAPBusinessClose(opty_id, order_num);
    setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
    GardevikHttpRequestPool.getInstance().request(this, call);
    return true;
  }
}
