/*
 * Delivers login request outcomes to a NetCallback by reflection. A non-empty response on a
 * GardevikLoginRequestData goes to onSuccess, as raw text when the success class is String or as a
 * Gson object of that class otherwise. Errors, cancellations and parse failures all go to onFaile.
 * It tries to read the response as a LoginResult, falls back to the message when the failure class
 * is String and no request data is given, and otherwise maps the message to a display text. Gson
 * is created on first use and kept.
 */
package com.gardevik.api;

import android.text.TextUtils;

import com.gardevik.api.request.GardevikLoginRequestData;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.net.base.BaseRequestData;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.base.OnNetworkListener;
import com.google.gson.Gson;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Des:登录专用回调listener
 *
 */
public class LoginNetWorkListener implements OnNetworkListener {
    /**
     * Gson target for a successful login response; String.class keeps the raw text.
     */
    private Class<?> mSClass;
    /**
     * Used only when onFaile gets no request data: String.class makes the message itself the
     * payload.
     */
    private Class<?> mFClass;
    private NetCallback<?, ?> mCallback;
    private Gson gson;

    /**
     *
     * @param mCallback 回调函数（接收成功消息及失败消息）
     * @param mSClass 成功的消息结构
     * @param mFClass 失败的消息结构
     */
    public LoginNetWorkListener(NetCallback<?,?> mCallback,Class<?> mSClass,Class<?> mFClass){
      this.mCallback =mCallback;
      this.mFClass =mFClass;
      this.mSClass =mSClass;
    }

    @Override
    public void onRequestDone(BaseRequestData requestData) {
            // Only GardevikLoginRequestData is handled. Other types, and null or empty responses,
            // produce no callback.
            if(requestData!=null && requestData instanceof GardevikLoginRequestData){
                GardevikLoginRequestData mRequestData = (GardevikLoginRequestData) requestData;
                if(!TextUtils.isEmpty(mRequestData.getResponseData())) {
                        if (gson == null) {
                            gson = new Gson();
                        }
                        if (mCallback != null) {
                            try {

                                Object result;
                                if(mSClass==String.class){
                                    result = mRequestData.getResponseData();
                                }
                                else {
                                    // Malformed JSON throws here. So does any exception from the
                                    // callback's onSuccess, wrapped by reflection, and both fall
                                    // to the catch below.
                                    result = gson.fromJson(mRequestData.getResponseData(), mSClass);

                                }
                                invokeSuccess(result);

                            } catch (Exception e) {
                                e.printStackTrace();
                                // The response text could not be parsed, so only this message is
                                // passed on as the failure payload.
                                onFaile("parse exception" + e.getMessage(), null);
                            }


                     }
                }
            }



    }

    /**
     *  数据请求出错存在两种情况:  1 响应成功但返回结果是错误原因 (rslt:error mes: ---)
     *                         2 网络问题，访问不到(500，404等等)
     * @param requestData
     * @param e 请求抛出异常
     */

    @Override
    public void onRequestError(BaseRequestData requestData, Throwable e) {
        // requestData must be a GardevikLoginRequestData or null, or the cast throws
        // ClassCastException.
        if(e!=null){
            onFaile(e.getMessage(), (GardevikLoginRequestData) requestData);
        }
        else {
            onFaile("Request Failed!", (GardevikLoginRequestData) requestData);

        }
    }

    @Override
    public void onRequestCancel(BaseRequestData requestData, Throwable e) {
        // A cancellation is reported like an error. The message Cancel gets its own display text
        // in onFaile when no LoginResult is parsed.
        if(e!=null)
            onFaile(e.getMessage(), (GardevikLoginRequestData) requestData);
        else
            onFaile("Request Failed!", (GardevikLoginRequestData) requestData);
    }

    /**
     * orginal is the error message. With request data, the payload is the parsed LoginResult even
     * when mFClass is String, and empty text yields null and goes to the message mapping. For
     * example, request data with empty text and the message Cancel gives 请求已被取消, while an empty
     * message gives 网络错误，请求失败!. Without request data and with mFClass String, the message is used
     * directly, so Cancel stays unmapped.
     */
    private void onFaile(String orginal, GardevikLoginRequestData requestData){
        if (gson == null)
            gson = new Gson();
                if (mCallback != null) {
                    try {

                        Object o = null;
                        if (requestData!=null) {
                            try {
                                o = gson.fromJson(requestData.getResponseData(), LoginResult.class);
                            } catch (Exception parseError) {
                                // Text that is no LoginResult leaves the payload to the message below.
                                parseError.printStackTrace();
                            }
                        }
                        else if(mFClass == String.class)
                            o = TextUtils.isEmpty(orginal)?"空信息":orginal;

                        // Null payload: "Cancel" maps to 请求已被取消 and an empty message to the
                        // generic text. Any other message is used as the payload.
                        if(o == null){
                            if (!TextUtils.isEmpty(orginal)) {
                                switch (orginal) {
                                    case "Cancel":
                                        o = "请求已被取消";
                                        break;
                                    default:
                                        o = orginal;
                                        break;

                                }
                            } else {
                                o = "网络错误，请求失败!";
                            }
                        }
                        invokeFailed(o);
                    } catch (Exception ex) {
                        // Reflection failures are only printed; no further failure callback
                        // follows.
                        ex.printStackTrace();
                    }
                }
    }

    private void invokeFailed(Object o) throws InvocationTargetException, IllegalAccessException {
        // Takes the first public onFailed with at least one parameter, in the unspecified
        // getMethods order. A payload the parameter type cannot take makes invoke throw
        // IllegalArgumentException, which the catch in onFaile prints.
        Class<? extends NetCallback> aClass = mCallback.getClass();
        Method[] methods = aClass.getMethods();
        for (Method m : methods){
            if(m.getName().equals("onFailed")&&m.getParameterTypes().length>0){
                m.invoke(mCallback,o);
                break;
            }
        }
    }
    private void invokeSuccess(Object o) throws InvocationTargetException, IllegalAccessException {
        // Same lookup for onSuccess. Anything it throws returns to the catch in onRequestDone and
        // becomes an onFaile call.
        Class<? extends NetCallback> aClass = mCallback.getClass();
        Method[] methods = aClass.getMethods();

        for (Method m : methods){
            if(m.getName().equals("onSuccess")&&m.getParameterTypes().length>0){
                m.invoke(mCallback,o);
                break;
            }
        }
    }
}
