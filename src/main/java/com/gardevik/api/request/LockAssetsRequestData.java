/*
 * Builds and queues asset-lock and material queries against the service for
 * Constant.GARDEVIK_BASE_URL. Each method gets a Call from mAPIService, sets a
 * GardevikNetWorkListener with the callback and result class, and hands this object and the call
 * to GardevikHttpRequestPool. Results reach the caller only through the callback.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.LockAssetsListResult;
import com.gardevik.api.result.MaterialListResult;
import com.gardevik.api.result.MineLockAssetsListResult;
import com.gardevik.common.Constant;
import com.gardevik.common.net.base.NetCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class LockAssetsRequestData extends GardevikRequestData {
    private APIService.LockAssetsAPIService mAPIService = GardevikNet.getInstance().
            createService(Constant.GARDEVIK_BASE_URL, APIService.LockAssetsAPIService.class);

    /**
     * 获取锁资产列表信息
     *
     * @param page_size 每页条数
     * @param page_num  第几页
     * @param callback  回调
     */
    public boolean getLockAssetsList(String serial_num, String prod_name, String page_size, String page_num,
                                     NetCallback<LockAssetsListResult, String> callback) {
        // serial_num and prod_name are sent along with the paging values, and all four strings
        // pass through unchanged. true is returned whatever the reply.
        Call<ResponseBody> call = mAPIService.getLockAssetsList(serial_num, prod_name, page_size, page_num);
        setOnNetworkListener(new GardevikNetWorkListener(callback, LockAssetsListResult.class,
                String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    public void getMineLockAssetsList(String page_size, String page_num,
                                      NetCallback<MineLockAssetsListResult, String> callback) {
        // Unlike getLockAssetsList, this returns nothing and takes only the paging values.
        Call<ResponseBody> call = mAPIService.getMineLockAssetsList(page_size, page_num );
        setOnNetworkListener(new GardevikNetWorkListener(callback, MineLockAssetsListResult.class,
                String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    public void getMaterialList(String vip_account, String account_name, NetCallback<
            MaterialListResult, String> callback) throws JSONException {
        // Unlike the two list queries, the arguments go in a JSON body, e.g.
        // {"vip_account":"V1","account_name":"A"}; a null argument leaves its key out.
        JSONObject json = new JSONObject();
        json.put("vip_account", vip_account);
        json.put("account_name", account_name);

        // 将JSONObject对象转换成String类型
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString
                ());

        Call<ResponseBody> call = mAPIService.getMaterialList(body);
        setOnNetworkListener(new GardevikNetWorkListener(callback, MaterialListResult.class,
                String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

}
