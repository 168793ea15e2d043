/*
 * Turns request outcomes into reflective calls on a NetCallback. A non-empty response on a
 * GardevikRequestData goes to onSuccess, as raw text when the success class is String or otherwise
 * as a Gson object of that class. Errors, cancellations and parse failures go through onFailed.
 * That method builds the payload from a BaseResult parsed from the response, else from the message
 * when the failure class is String, else from a fixed network-error text. The Gson instance is
 * created on first use and reused.
 */
package com.gardevik.api;

import android.text.TextUtils;

import com.gardevik.api.request.GardevikRequestData;
import com.gardevik.common.net.base.BaseRequestData;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.base.OnNetworkListener;
import com.gardevik.common.net.entity.BaseResult;
import com.google.gson.Gson;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Des:请求回调listener
 *
 */
public class GardevikNetWorkListener<S, F> implements OnNetworkListener {
    /**
     * Target type for a successful response; String.class passes the raw text on unparsed.
     */
    private Class<?> mSClass;
    /**
     * Consulted only when onFailed gets no request data: String.class makes the error message the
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
    public GardevikNetWorkListener(NetCallback<?,?> mCallback,Class<?> mSClass,Class<?> mFClass){
      this.mCallback =mCallback;
      this.mFClass =mFClass;
      this.mSClass =mSClass;
    }

    @Override
    public void onRequestDone(BaseRequestData requestData) {
            // Only GardevikRequestData is handled. Other request types, and null or empty responses,
            // produce no callback at all.
            if(requestData instanceof GardevikRequestData){
                GardevikRequestData mRequestData = (GardevikRequestData) requestData;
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
                                    // Malformed JSON throws here and lands in the catch, which
                                    // reports it through onFailed with no request data.
                                    result = gson.fromJson(mRequestData.getResponseData(), mSClass);

                                }
                                // An exception thrown inside the callback's onSuccess also reaches
                                // the catch, wrapped in InvocationTargetException, so the callback
                                // can receive onFailed after its onSuccess has run.
                                invokeSuccess(result);

                            } catch (Exception e) {
                                e.printStackTrace();
                                // The message has no separator after "parse exception". With null
                                // request data, onFailed skips BaseResult parsing and uses this
                                // text only if mFClass is String; otherwise it uses the fixed
                                // network-error text.
                                onFailed("parse exception" + e.getMessage(),null);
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
        // requestData must be a GardevikRequestData or null, or the cast throws ClassCastException.
        if(e!=null){
            onFailed(e.getMessage(), (GardevikRequestData) requestData);
        }
        else {
            onFailed("Request Failed!", (GardevikRequestData) requestData);

        }
    }

    @Override
    public void onRequestCancel(BaseRequestData requestData, Throwable e) {
        // Cancellation is reported exactly like an error, with the same cast rule.
        if(e!=null)
            onFailed(e.getMessage(), (GardevikRequestData) requestData);
        else
            onFailed("Request Failed!", (GardevikRequestData) requestData);
    }

    private void onFailed(String errorMessage, GardevikRequestData requestData){
        if (gson == null)
            gson = new Gson();
                if (mCallback != null) {

                    Object o =null;
                    try {
                        // With request data present, its text is parsed as BaseResult whatever
                        // mFClass is. Null or empty text makes Gson return null, which falls
                        // through to the fixed message.
                        if (requestData != null) {
                            o = gson.fromJson(requestData.getResponseData(), BaseResult.class);
                        } else if (mFClass == String.class)
                            o = TextUtils.isEmpty(errorMessage) ? "空信息" : errorMessage;

                        if (o == null) {
                            o = "网络错误，请求失败!";
                        }
                        // If parsing or this reflective call throws, the catch tries once more
                        // with the bare message, and failures of that attempt are only printed.
                        invokeFailed(o);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        try {
                            invokeFailed(errorMessage);
                        } catch (InvocationTargetException ite) {
                            ite.printStackTrace();
                        } catch (IllegalAccessException iae) {
                            iae.printStackTrace();
                        }
                    }
                }
    }

    private void invokeFailed(Object o) throws InvocationTargetException, IllegalAccessException {
        // Picks the first public method named onFailed with at least one parameter, in getMethods
        // order, which the JVM leaves unspecified. If none is found, nothing is called.
        Class<? extends NetCallback> aClass = mCallback.getClass();
        Method[] methods = aClass.getMethods();
        for (Method m : methods){
            if(m.getName().equals("onFailed")&&m.getParameterTypes().length>0){
                m.setAccessible(true); // callbacks are often anonymous classes: the JVM, unlike ART, checks the class too
                m.invoke(mCallback,o);
                break;
            }
        }
    }
    private void invokeSuccess(Object o) throws InvocationTargetException, IllegalAccessException {
        // Same lookup for onSuccess. A result that does not fit the parameter type makes invoke
        // throw IllegalArgumentException, which onRequestDone turns into a failure.
        Class<? extends NetCallback> aClass = mCallback.getClass();
        Method[] methods = aClass.getMethods();

        for (Method m : methods){
            if(m.getName().equals("onSuccess")&&m.getParameterTypes().length>0){
                m.setAccessible(true);
                m.invoke(mCallback,o);
                break;
            }
        }
    }
}
