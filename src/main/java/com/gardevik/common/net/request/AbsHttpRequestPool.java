/*
 * Puts three ways of running an HTTP call behind a connectivity check. A Retrofit call is handed
 * to BaseRequestData.runCall, an OkHttp call is queued with a Callback, or an OkHttp call is
 * executed on the calling thread. Each returns quietly on a null call. Each throws NetworkError,
 * unchecked, when NetWorkUtils reports no network, before the call is touched.
 */
package com.gardevik.common.net.request;

import com.gardevik.common.Environment;
import com.gardevik.common.NetWorkUtils;
import com.gardevik.common.net.NetworkError;
import com.gardevik.common.net.base.BaseRequestData;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;

public abstract class AbsHttpRequestPool {
    public void request(BaseRequestData requestData, Call<ResponseBody> call) {
        if (call == null)
            return;
        if (!NetWorkUtils.IsNetWorkEnable(Environment.ApplicationContext)) {
            throw new NetworkError("Network is not available");
        }
        requestData.runCall(call);
    }

    public void AsyncRequest(okhttp3.Call call, Callback callback) {
        if (call == null)
            return;
        if (!NetWorkUtils.IsNetWorkEnable(Environment.ApplicationContext)) {
            throw new NetworkError("Network is not available");
        }
        call.enqueue(callback);
    }

    public Response syncRequest(okhttp3.Call call) {
        if (call == null)
            return null;
        if (!NetWorkUtils.IsNetWorkEnable(Environment.ApplicationContext)) {
            throw new NetworkError("Network is not available");
        }
        try {
            // IOException is only printed, so a null result means either no call or a failed call,
            // and callers cannot tell them apart.
            return call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
