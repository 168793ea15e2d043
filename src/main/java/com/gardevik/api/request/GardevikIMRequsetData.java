/*
 * Parses the reply to a request whose raw body must stay available as bytes. On status 200 the
 * body bytes are kept, decoded as text and parsed by Gson into a BaseResult, and the outcome goes
 * to the listener set on this instance. A positive result code becomes an error carrying the
 * server message. A code of zero or below counts as done, and so does a body Gson cannot turn into
 * a result.
 */
package com.gardevik.api.request;

import com.gardevik.api.GardevikNet;
import com.gardevik.common.net.NetworkError;
import com.gardevik.common.net.base.BaseRequestData;
import com.gardevik.common.net.entity.BaseResult;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class GardevikIMRequsetData extends BaseRequestData {
    /**
     * Text form of the last body; set back to null when parsing yields no result.
     */
    private String mResponseData;
    /**
     * Raw bytes of the last 200 body, kept even when decoding fails.
     */
    private byte[] mResponseProto;
    private Gson gson;

    @Override
    protected void parseResponseError(Throwable throwable) {
        // Only this path checks the listener for null; the other paths assume one was set before
        // the request.
        if (getOnNetworkListener() != null) {
            getOnNetworkListener().onRequestError(this, throwable);
        }

    }

    @Override
    protected void parseRequestDone(boolean isSuccess, Response<ResponseBody> response) throws Exception {
        int httpCode = response.code();
        // Status 200 with a non-null body is parsed. Any other status or a missing body is
        // reported to the listener as an error.
        if (httpCode == 200) {
            BaseResult result;
            ResponseBody body = response.body();
            if (body != null) {
                mResponseProto = body.bytes();
                result = decodeResponseData(mResponseProto);
                if (result != null) {
                    // For example, code 0 calls onRequestDone and code 3 calls onRequestError with
                    // result.message; negative codes also count as done.
                    if (result.code > 0) {
                        getOnNetworkListener().onRequestError(this, new NetworkError(result.message));
                    } else {
                        getOnNetworkListener().onRequestDone(this);
                    }
                } else {
                    // An empty body makes Gson return null, and a body Gson rejects also leaves
                    // result null. In both cases the text is cleared and the request is still
                    // reported as done.
                    mResponseData = null;
                    getOnNetworkListener().onRequestDone(this);
                }
            } else {
                getOnNetworkListener().onRequestError(this, new NetworkError("Empty response body"));
            }
        } else {
            getOnNetworkListener().onRequestError(this, new NetworkError("HTTP " + httpCode));
        }
    }

    @Override
    protected void parseRequestCancel() {
        getOnNetworkListener().onRequestCancel(this, new NetworkError("Cancel"));
    }

    /**
     * 获取请求后的原始数据
     */

    public String getResponseData() {
        return mResponseData;
    }


    public byte[] getmResponseProto() {
        return mResponseProto;
    }

    /**
     * 解析获取到的实体
     */
    private BaseResult decodeResponseData(byte[] bytes) {
        BaseResult result = null;
        if (bytes != null) {
            try {
                mResponseData = new String(bytes);
                // One Gson is created lazily and reused for later responses on this instance.
                gson = gson != null ? gson : new Gson();
                result = gson.fromJson(mResponseData, BaseResult.class);
                // Logging runs only after a parse that did not throw.
                GardevikNet.dumpResponseBody(mResponseData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
