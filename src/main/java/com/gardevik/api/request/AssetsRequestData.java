/*
 * Wraps the asset endpoints: listing assets by category, detail and dropdown data, appeals, and
 * transfer and return requests. It also covers the approval flow that lists, revokes, rejects or
 * agrees to those requests. Query-style methods pass their arguments directly to the Retrofit
 * service, while write-style methods build a JSON object and send it as an application/json
 * RequestBody. Every method installs a GardevikNetWorkListener typed to its result class and hands
 * this object with the call to GardevikHttpRequestPool. These methods return nothing, so the
 * caller learns the outcome only through the callback.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.AssetsChangeListResult;
import com.gardevik.api.result.AssetsDetailResult;
import com.gardevik.api.result.AssetsListResult;
import com.gardevik.api.result.AssetsSelectListResult;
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

public class AssetsRequestData extends GardevikRequestData {
  private APIService.AssetsAPIService mAPIService;

  public AssetsRequestData() {
    // Built once per instance against Constant.GARDEVIK_BASE_URL, and used by every method below.
    mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_URL, APIService.AssetsAPIService.class);
  }

  /**
   * @param type       // 1:非服务器，2:服务器，3:部件
   * @param asset_name // 资产单名称
   * @param asset_id   // 资产单编号
   * @param asset_type // 资产类型
   */
  public void getAssetsList(int type, String asset_name, String asset_id, String asset_type, final NetCallback<AssetsListResult, String> callback) {
    Call<ResponseBody> call = null;
    // type picks one of three endpoints, all taking the same three filter arguments. For example,
    // type 2 with asset_name "A" calls getAssetsServer("A", asset_id, asset_type).
    switch (type) {
      case 1:
        // 获取非服务器的资产单
        call = mAPIService.getAssetsNonServer(asset_name, asset_id, asset_type);
        break;
      case 2:
        // 获取服务器中的资产单
        call = mAPIService.getAssetsServer(asset_name, asset_id, asset_type);
        break;
      case 3:
        // 获取部件中的资产单
        call = mAPIService.getAssetsParts(asset_name, asset_id, asset_type);
        break;
      default:
        break;
    }
    // All three branches decode into AssetsListResult, so the listener is built once, after the
    // switch.
    setOnNetworkListener(new GardevikNetWorkListener(callback, AssetsListResult.class, String.class));
    GardevikHttpRequestPool.getInstance().request(this, call);
  }

  /**
   * @param asset_id // 资产单编号
   */
  public void getAssetsDetail(String asset_id, final NetCallback<AssetsDetailResult, String> callback) {
    // The public name getAssetsDetail maps to the service's getAssetsConfigDetail endpoint.
    Call<ResponseBody> call = mAPIService.getAssetsConfigDetail(asset_id);
    setOnNetworkListener(new GardevikNetWorkListener(callback, AssetsDetailResult.class, String.class));
    GardevikHttpRequestPool.getInstance().request(this, call);
  }

  /**
   * 资产申述
   *
   * @param asset_id // 资产单编号
   * @param content  // 申述内容
   */
  public void setAppeal(String asset_id, String content, String page, final NetCallback<BaseResult, String> callback) throws JSONException {
    // For asset_id "A1", content "text" and page "2" the body is
    // {"asset_id":"A1","content":"text","page":"2"}. page is not described in the javadoc but is
    // sent alongside the other two fields.
    JSONObject json = new JSONObject();
    json.put("asset_id", asset_id);
    json.put("content", content);
    json.put("page", page);

    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
    Call<ResponseBody> call = mAPIService.setAppeal(requestBody);
    setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
    GardevikHttpRequestPool.getInstance().request(this, call);
  }

  /**
   * 设置变更
   *
   * @param asset_id   // 资产单编号
   * @param asset_type //资产类型
   * @param empid      // 接收人工号
   * @param comment    // 变更原因
   */
  public void setAssetsChange(String asset_id, String asset_type, String empid, String comment, final NetCallback<BaseResult, String> callback) throws JSONException {
    JSONObject json = new JSONObject();
    json.put("asset_id", asset_id);
    json.put("asset_type", asset_type);
    // The empid argument is sent under the key "empid2", so the server receives the receiver's
    // employee number under that name.
    json.put("empid2", empid);
    json.put("comment", comment);

    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
    Call<ResponseBody> call = mAPIService.setAssetsChange(requestBody);
    setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
    GardevikHttpRequestPool.getInstance().request(this, call);
  }

  /**
   * 下拉列表内容
   */
  public void getAssetsSelect(String req_type, final NetCallback<AssetsSelectListResult, String> callback) {
    // req_type selects which dropdown's contents come back, decoded as AssetsSelectListResult.
    Call<ResponseBody> call = mAPIService.getAssetsSelect(req_type);
    setOnNetworkListener(new GardevikNetWorkListener(callback, AssetsSelectListResult.class, String.class));
    GardevikHttpRequestPool.getInstance().request(this, call);
  }

  /**
   * 资产申述
   */
  public void getAssetsAppeal(final NetCallback<AssetsListResult, String> callback) {
    // Takes no filters and reuses AssetsListResult, the same type returned by getAssetsList.
    Call<ResponseBody> call = mAPIService.getAssetsAppeal();
    setOnNetworkListener(new GardevikNetWorkListener(callback, AssetsListResult.class, String.class));
    GardevikHttpRequestPool.getInstance().request(this, call);
  }

  /**
   * 设置归还
   *
   * @param asset_id   // 资产单编号
   * @param asset_type //资产类型
   * @param location   // 归还处
   * @param comment    // 备注
   */
  public void setBack(String asset_id, String asset_type, String location, String comment, String back_page, final NetCallback<BaseResult, String> callback) throws JSONException {
    JSONObject json = new JSONObject();
    json.put("asset_id", asset_id);
    json.put("asset_type", asset_type);
    json.put("location", location);
    json.put("comment", comment);
    // back_page is sent with the four documented return fields in the same JSON body.
    json.put("back_page", back_page);

    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
    Call<ResponseBody> call = mAPIService.setBack(requestBody);
    setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
    GardevikHttpRequestPool.getInstance().request(this, call);
  }

  /**
   * 获取 资产-变更申述-待审批列表
   *
   * @param asset_id //资产单编号
   */
  public void getAssetsChangeDetail(String asset_id, final NetCallback<AssetsChangeListResult, String> callback) {
    // This method and the next three differ only in which service endpoint they call. All of them
    // decode into AssetsChangeListResult, so the change and return approval lists share one result
    // type.
    Call<ResponseBody> call = mAPIService.getAssetsChangeDetail(asset_id);
    setOnNetworkListener(new GardevikNetWorkListener(callback, AssetsChangeListResult.class, String.class));
    GardevikHttpRequestPool.getInstance().request(this, call);
  }

  /**
   * 获取 我的资产-变更申述-待审批列表
   *
   * @param asset_id //资产单编号
   */
  public void getMyAssetsChangeDetail(String asset_id, final NetCallback<AssetsChangeListResult, String> callback) {
    Call<ResponseBody> call = mAPIService.getMyAssetsChangeDetail(asset_id);
    setOnNetworkListener(new GardevikNetWorkListener(callback, AssetsChangeListResult.class, String.class));
    GardevikHttpRequestPool.getInstance().request(this, call);
  }

  /**
   * 获取 资产-归还审批列表
   *
   * @param asset_id //资产单编号
   */
  public void getAssetsBackDetail(String asset_id, final NetCallback<AssetsChangeListResult, String> callback) {
    Call<ResponseBody> call = mAPIService.getAssetsBackDetail(asset_id);
    setOnNetworkListener(new GardevikNetWorkListener(callback, AssetsChangeListResult.class, String.class));
    GardevikHttpRequestPool.getInstance().request(this, call);
  }

  /**
   * 获取 我的资产-归还审批列表
   *
   * @param asset_id //资产单编号
   */
  public void getMyAssetsBackDetail(String asset_id, final NetCallback<AssetsChangeListResult, String> callback) {
    Call<ResponseBody> call = mAPIService.getMyAssetsBackDetail(asset_id);
    setOnNetworkListener(new GardevikNetWorkListener(callback, AssetsChangeListResult.class, String.class));
    GardevikHttpRequestPool.getInstance().request(this, call);
  }

  /**
   * 撤回变更
   *
   * @param asset_id //资产单编号
   */
  public void revokeChange(String asset_id, String seq_nbr, final NetCallback<BaseResult, String> callback) throws JSONException {
    // asset_id and seq_nbr make up the body, for example {"asset_id":"A1","seq_nbr":"3"}.
    JSONObject json = new JSONObject();
    json.put("asset_id", asset_id);
    json.put("seq_nbr", seq_nbr);

    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
    Call<ResponseBody> call = mAPIService.revokeChange(requestBody);
    setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
    GardevikHttpRequestPool.getInstance().request(this, call);
  }

  /**
   * 撤回归还
   *
   * @param asset_id //资产单编号
   */
  public void revokeBack(String asset_id, String seq_nbr, final NetCallback<BaseResult, String> callback) throws JSONException {
    // Sends the same body as revokeChange, so only the service method separates revoking a return
    // from revoking a change.
    JSONObject json = new JSONObject();
    json.put("asset_id", asset_id);
    json.put("seq_nbr", seq_nbr);

    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
    Call<ResponseBody> call = mAPIService.revokeBack(requestBody);
    setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
    GardevikHttpRequestPool.getInstance().request(this, call);
  }

  /**
   * 驳回变更
   *
   * @param asset_id //资产单编号
   */
  public void rejectChang(String asset_id, String seq_nbr, String comments, final NetCallback<BaseResult, String> callback) throws JSONException {
    // Rejection adds a comments field to the revoke body. The key is "comments", while
    // setAssetsChange uses "comment".
    JSONObject json = new JSONObject();
    json.put("asset_id", asset_id);
    json.put("seq_nbr", seq_nbr);
    json.put("comments", comments);
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
    Call<ResponseBody> call = mAPIService.rejectChang(requestBody);
    setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
    GardevikHttpRequestPool.getInstance().request(this, call);
  }

  /**
   * 驳回归还
   *
   * @param asset_id //资产单编号
   */
  public void rejectBack(String asset_id, String seq_nbr, String comments, final NetCallback<BaseResult, String> callback) throws JSONException {
    // Sends the same three-field body as rejectChang, to the return-rejection endpoint.
    JSONObject json = new JSONObject();
    json.put("asset_id", asset_id);
    json.put("seq_nbr", seq_nbr);
    json.put("comments", comments);
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
    Call<ResponseBody> call = mAPIService.rejectBack(requestBody);
    setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
    GardevikHttpRequestPool.getInstance().request(this, call);
  }

  /**
   * 同意变更
   */
  public void agreeChange(HashMap<String, Object> parameter, final NetCallback<BaseResult, String> callback) throws JSONException {
    // Unlike setApproval, there is no null check here, so a null map fails with
    // NullPointerException at keySet(). Values are Objects, so numbers, booleans or nested JSON
    // values keep their type in the body. An empty map sends {}.
    JSONObject json = new JSONObject();
    Set<String> keys = parameter.keySet();
    Iterator<String> iterator = keys.iterator();
    while (iterator.hasNext()) {
      String key = iterator.next();
      json.put(key, parameter.get(key));
    }
    // This RequestBody.create overload takes the content first and the media type second. It
    // yields the same JSON body as the (MediaType, String) form used in the other methods.
    RequestBody requestBody = RequestBody.create(json.toString(), MediaType.parse("application/json"));
    Call<ResponseBody> call = mAPIService.agreeChange(requestBody);
    setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
    GardevikHttpRequestPool.getInstance().request(this, call);
  }

  /**
   * 同意归还
   */
  public void agreeBack(HashMap<String, Object> parameter, final NetCallback<BaseResult, String> callback) throws JSONException {
    // Copies the map into JSON exactly as agreeChange does, and sends the result to the agreeBack
    // endpoint.
    JSONObject json = new JSONObject();
    Set<String> keys = parameter.keySet();
    Iterator<String> iterator = keys.iterator();
    while (iterator.hasNext()) {
      String key = iterator.next();
      json.put(key, parameter.get(key));
    }
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
    Call<ResponseBody> call = mAPIService.agreeBack(requestBody);
    setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
    GardevikHttpRequestPool.getInstance().request(this, call);
  }
}
