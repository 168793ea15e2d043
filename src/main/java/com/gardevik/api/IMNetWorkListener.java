/*
 * Applies the same reflective NetCallback dispatch to GardevikIMRequsetData. Non-empty response
 * text goes to onSuccess, either raw or parsed by Gson into the success class. When the text is
 * empty, the value of getmResponseProto is passed to onSuccess unparsed, so the callback's
 * onSuccess must accept that type. Errors, cancellations and parse failures go through onFailed,
 * which builds the payload from a parsed BaseResult, the message, or a fixed network-error text.
 * Gson is created on first use and kept.
 */
package com.gardevik.api;

import android.text.TextUtils;

import com.gardevik.api.request.GardevikIMRequsetData;
import com.gardevik.common.net.base.BaseRequestData;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.base.OnNetworkListener;
import com.gardevik.common.net.entity.BaseResult;
import com.google.gson.Gson;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IMNetWorkListener implements OnNetworkListener {
    /**
     * Gson target for non-empty response text; String.class passes the text on unparsed.
     */
    private Class<?> mSClass;
    /**
     * Checked only when onFailed gets no request data: String.class makes the message the payload.
     */
    private Class<?> mFClass;
    private NetCallback<?, ?> mCallback;
    private Gson gson;

    /**
     * @param mCallback 回调函数（接收成功消息及失败消息）
     * @param mSClass   成功的消息结构
     * @param mFClass   失败的消息结构
     */
    public IMNetWorkListener(NetCallback<?, ?> mCallback, Class<?> mSClass, Class<?> mFClass) {
        this.mCallback = mCallback;
        this.mFClass = mFClass;
        this.mSClass = mSClass;
    }

    @Override
    public void onRequestDone(BaseRequestData requestData) {
        // Only GardevikIMRequsetData is handled. A text response goes through the parse path; an
        // empty one delivers getmResponseProto to onSuccess instead.
        if (requestData instanceof GardevikIMRequsetData) {
            final GardevikIMRequsetData mRequestData = ((GardevikIMRequsetData) requestData);
            if (!TextUtils.isEmpty(mRequestData.getResponseData())) {
                if (gson == null) {
                    gson = new Gson();
                }
                if (mCallback != null) {
                    try {

                        Object result;
                        if (mSClass == String.class) {
                            result = mRequestData.getResponseData();
                        } else {
                            // Malformed text throws into the catch below, and so does any
                            // exception from the callback's onSuccess, wrapped by reflection. Both
                            // become an onFailed call without request data.
                            result = gson.fromJson(mRequestData.getResponseData(), mSClass);
                        }
                        invokeSuccess(result);


                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailed("parse exception" + e.getMessage(), null);
                    }


                }
            } else {

                try {


                    // This branch needs no Gson. A null callback skips it, and reflection errors
                    // are only printed, with no failure callback.
                    if (mCallback != null)
                        invokeSuccess(mRequestData.getmResponseProto());
                } catch (InvocationTargetException invocationTargetException) {
                    invocationTargetException.printStackTrace();
                } catch (IllegalAccessException illegalAccessException) {
                    illegalAccessException.printStackTrace();
                }
            }

        }


    }

    /**
     * 数据请求出错存在两种情况:  1 响应成功但返回结果是错误原因 (rslt:error mes: ---)
     * 2 网络问题，访问不到(500，404等等)
     *
     * @param requestData
     * @param e           请求抛出异常
     */

    @Override
    public void onRequestError(BaseRequestData requestData, Throwable e) {
        if (e != null) {
            // Request data of another type makes this cast throw ClassCastException; null passes
            // through.
            onFailed(e.getMessage(), (GardevikIMRequsetData) requestData);
        } else {
            onFailed("Request Failed!", (GardevikIMRequsetData) requestData);

        }
    }

    @Override
    public void onRequestCancel(BaseRequestData requestData, Throwable e) {
        // Cancellation goes through the same path as an error.
        if (e != null)
            onFailed(e.getMessage(), (GardevikIMRequsetData) requestData);
        else
            onFailed("Request Failed!", (GardevikIMRequsetData) requestData);
    }

    private void onFailed(String errorMessage, GardevikIMRequsetData requestData) {
        if (gson == null)
            gson = new Gson();
        if (mCallback != null) {

            Object o = null;
            try {
                // Any non-null request data is parsed as BaseResult whatever mFClass says. Empty
                // text, as in a proto-only response, gives null and so the fixed message.
                if (requestData != null) {
                    o = gson.fromJson(requestData.getResponseData(), BaseResult.class);
                } else if (mFClass == String.class)
                    o = TextUtils.isEmpty(errorMessage) ? "空信息" : errorMessage;

                if (o == null) {
                    o = "网络错误，请求失败!";
                }
                invokeFailed(o);
            } catch (Exception ex) {
                ex.printStackTrace();
                try {
                    // Fallback after any exception above: the callback gets the bare message, and
                    // errors from this second attempt are only printed.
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
        // Takes the first public onFailed with at least one parameter in getMethods order, which
        // the JVM leaves unspecified. If there is no match, nothing is called.
        Class<? extends NetCallback> aClass = mCallback.getClass();
        Method[] methods = aClass.getMethods();
        for (Method m : methods) {
            if (m.getName().equals("onFailed") && m.getParameterTypes().length > 0) {
                m.invoke(mCallback, o);
                break;
            }
        }
    }

    private void invokeSuccess(Object o) throws InvocationTargetException, IllegalAccessException {
        // Same lookup for onSuccess. A payload of the wrong type makes invoke throw
        // IllegalArgumentException.
        Class<? extends NetCallback> aClass = mCallback.getClass();
        Method[] methods = aClass.getMethods();

        for (Method m : methods) {
            if (m.getName().equals("onSuccess") && m.getParameterTypes().length > 0) {
                m.invoke(mCallback, o);
                break;
            }
        }
    }
}
