/*
 * Handles responses for the JSON API requests: GTokenRequestData and GlobalRequestData extend it
 * and only build calls, while this class turns each reply into a listener callback. A 200 body is
 * kept as text and parsed by Gson into a BaseResult, which counts as done when its code is 0 or
 * 200; any other code becomes an error with the server message. A non-200 reply is reported with
 * the body text, the error body text or the bare status code, checked in that order.
 */
package com.gardevik.api.request;

import com.gardevik.api.GardevikNet;
import com.gardevik.common.net.NetworkError;
import com.gardevik.common.net.base.BaseRequestData;
import com.gardevik.common.net.entity.BaseResult;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class GardevikRequestData extends BaseRequestData {
    private String mResponseData;
    private Gson gson;

    @Override
    protected void parseResponseError(Throwable throwable) {
        if (getOnNetworkListener() != null) {
            getOnNetworkListener().onRequestError(this, throwable);
        }
    }

    /**
     * @throws Exception
     * @Description: 解析响应并回调结果
     */
    @Override
    protected void parseRequestDone(boolean isSuccess, Response<ResponseBody> response) throws Exception {

        int httpCode = response.code();
        // Both bodies are fetched up front so the non-200 branch can fall back from one to the
        // other.
        ResponseBody body = response.body();
        ResponseBody errorBody = response.errorBody();
        BaseResult result;
        if (httpCode == 200) {
            if (body != null) {
                result = decodeResponseData(body.bytes());
                // A null result means the body was empty or Gson could not parse it; both cases
                // get the same parse-error message.
                if (mResponseData != null && result != null) {
                    // Code 0 and code 200 both mean success. A result with code 200 is done, while
                    // code 500 is an error carrying result.message.
                    if (result.code == 0 || result.code == 200) {
                        getOnNetworkListener().onRequestDone(this);
                    } else {
                        getOnNetworkListener().onRequestError(this, new NetworkError(result.message));
                    }
                } else {
                    getOnNetworkListener().onRequestError(this, new NetworkError("数据解析错误"));
                }
            }
        } else {
            //失败
            if (body != null) {
                // string() consumes the body, so each response feeds only one of these messages.
                getOnNetworkListener().onRequestError(this, new NetworkError(body.string()));
            } else if (errorBody != null) {
                getOnNetworkListener().onRequestError(this, new NetworkError(errorBody.string()));
            } else {
                // With neither body present, the message is the status code as text, for example
                // "503".
                getOnNetworkListener().onRequestError(this, new NetworkError(String.valueOf(httpCode)));
            }
        }
    }

    @Override
    protected void parseRequestCancel() {
        getOnNetworkListener().onRequestCancel(this,new NetworkError("Cancel"));
    }

    /**
     * @return java.lang.String
     * @Description: 获取请求后的原始数据
     */

    public String getResponseData() {
        return mResponseData;
    }

    /**
     * @param bytes                  请求得到的数据
     * @return com.gardevik.common.net.entity.BaseResult
     * @Description: 解析获取到的实体
     */
    private BaseResult decodeResponseData(byte[] bytes) {
        BaseResult result = null;
        if (bytes != null) {
            try {
                mResponseData = new String(bytes);
                // Gson is created on first parse and reused by later calls on this instance.
                gson = (gson == null) ? new Gson() : gson;
                result = gson.fromJson(mResponseData, BaseResult.class);
                // Logged only when fromJson did not throw; a malformed body still leaves
                // mResponseData holding its text.
                GardevikNet.dumpResponseBody(mResponseData);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return result;
    }
}
