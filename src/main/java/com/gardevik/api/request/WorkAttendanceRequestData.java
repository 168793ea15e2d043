/*
 * Sends the attendance endpoints' requests to GARDEVIK_BASE_URL: a list query by begin and end
 * date, and a clock post built from network and location details. Each method creates the Retrofit
 * call, puts a listener for the expected result class on this object, passes this object and the
 * call to the request pool singleton, and returns true whatever happens. Results arrive only
 * through the NetCallback.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.WorkAttendanceListResult;
import com.gardevik.common.Constant;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class WorkAttendanceRequestData extends GardevikRequestData {
    private APIService.WorkAttendaceAPIService mAPIService = GardevikNet
            .getInstance().createService(Constant
                            .GARDEVIK_BASE_URL,
                    APIService.WorkAttendaceAPIService.class);

    public boolean getWorkAttendanceList(String begindate, String enddate,
                                final NetCallback<WorkAttendanceListResult, String> callback) {
        // Both dates go to the service exactly as given, with no check here on their format or
        // order.
        Call<ResponseBody> call = mAPIService.getWorkAttendanceList(begindate, enddate);
        setOnNetworkListener(new GardevikNetWorkListener(callback, WorkAttendanceListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }

    public boolean setClock(String network_type, String tele_operator, String ip,
                                         String wifi_name, String mac_address, String longitude,
                                         String latitude, final NetCallback<BaseResult, String> callback) throws JSONException{
        // The seven arguments become one flat JSON object of strings, so longitude and latitude
        // are sent as text rather than numbers. A null argument drops its key, because org.json
        // removes a key that is put with null.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("network_type", network_type);
        jsonObject.put("tele_operator", tele_operator);
        jsonObject.put("ip", ip);
        jsonObject.put("wifi_name", wifi_name);
        jsonObject.put("mac_address", mac_address);
        jsonObject.put("longitude", longitude);
        jsonObject.put("latitude", latitude);

        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        Call<ResponseBody> call = mAPIService.setClock(body);
        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        return true;
    }
}
