/*
 * Searches platform contacts by a text term, with page size and page number given as strings. It
 * sends them to the contacts service on the main base URL and passes replies, parsed into
 * EmployeeListResult, to the callback through the shared request pool.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.EmployeeListResult;
import com.gardevik.common.Constant;
import com.gardevik.common.net.base.NetCallback;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class EmployeeRequestDate extends GardevikRequestData {
    private APIService.PlatformContactsAPIService mAPIService;


    public EmployeeRequestDate() {
        mAPIService =
                GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_URL, APIService.PlatformContactsAPIService.class);
    }

    public boolean searchEmployee(String search, String pageSize, String pageNum, NetCallback<EmployeeListResult, String> callback) {
        // Arguments pass straight through with pageSize before pageNum, matching the service
        // method's order, so swapping them here swaps them in the request.
        Call<ResponseBody> call = mAPIService.searchPlatformContacts(search, pageSize, pageNum);
        setOnNetworkListener(new GardevikNetWorkListener(callback, EmployeeListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
        // Always true; the outcome is reported only through the callback.
        return true;
    }
}
