/*
 * Asks the server at the separate SIP base URL for phone-number details. The one method builds a
 * call, registers a listener that parses the reply as PhoneNumberDetailResult or a String error,
 * and submits the call to the shared request pool.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.PhoneNumberDetailResult;
import com.gardevik.common.Constant;
import com.gardevik.common.net.base.NetCallback;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class SipRequestData extends GardevikRequestData {

    private APIService.SipAPIService mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_SIP_BASE_URL, APIService.SipAPIService.class);

    public void getPhoneNumber(String phoneNum, String sipPhone, NetCallback<PhoneNumberDetailResult, String> netCallback) {
        Call<ResponseBody> call = mAPIService.getPhoneNumber(phoneNum, sipPhone);

        // The listener is set on this instance first, so it is already attached when the pool
        // receives this object.
        setOnNetworkListener(new GardevikNetWorkListener<>(netCallback, PhoneNumberDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }
}
