/*
 * Parses login replies. A 200 body is read, kept as text, parsed by Gson into a LoginResult and
 * routed to the listener set on this instance. A result code above zero is reported as an error
 * with the server message, zero or below as done, and a body that cannot be parsed as a parse
 * error. Other statuses report the error body text, or the status code when there is no error
 * body.
 */
package com.gardevik.api.request;

import com.gardevik.api.GardevikNet;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.net.NetworkError;
import com.gardevik.common.net.base.BaseRequestData;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class GardevikLoginRequestData extends BaseRequestData {
    private String mResponseData;
    private Gson gson;
    @Override
    protected void parseResponseError(Throwable throwable) {
        if (getOnNetworkListener() != null) {
            getOnNetworkListener().onRequestError(this, throwable);
        }
    }

    @Override
    protected void parseRequestDone(boolean isSuccess, Response<ResponseBody> response) throws Exception {
        int httpCode = response.code();
        if(httpCode == 200){
            LoginResult result;
            ResponseBody body = response.body();
            if (body != null) {
                result = decodeResponseData(body.bytes());
                // decodeResponseData sets mResponseData before parsing, so a null result here
                // means Gson returned null for an empty body or threw on malformed text.
                if (mResponseData != null && result != null) {
                    // Code 0 reaches onRequestDone; code 1 or higher becomes a NetworkError with
                    // result.message.
                    if (result.code > 0) {
                        getOnNetworkListener().onRequestError(this, new NetworkError(result.message));
                    } else {
                        getOnNetworkListener().onRequestDone(this);
                    }
                } else {
                    getOnNetworkListener().onRequestError(this,new NetworkError("数据解析错误"));
                }
            }
        }else {
            //失败
            ResponseBody errorBody = response.errorBody();
            // errorBody.string() reads the whole error body; with no error body the message is
            // just the status, for example "404".
            getOnNetworkListener().onRequestError(this,new NetworkError(errorBody != null ? errorBody.string() : String.valueOf(httpCode)));
        }

    }

    @Override
    protected void parseRequestCancel() {
        getOnNetworkListener().onRequestCancel(this,new NetworkError("Cancel"));
    }

    public String getResponseData() {
        return mResponseData;
    }

    private LoginResult decodeResponseData(byte[] bytes) {
        LoginResult result = null;
        if (bytes != null) {
            try {
                mResponseData = new String(bytes);
                // Gson is built on first use and reused afterwards.
                gson = (gson == null) ? new Gson() : gson;
                result = gson.fromJson(mResponseData, LoginResult.class);
                GardevikNet.dumpResponseBody(mResponseData);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return result;
    }
}
