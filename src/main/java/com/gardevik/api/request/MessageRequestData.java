/*
 * Builds platform message requests from a single service: plate and message lists, unread lists
 * and counts, and the read and clear calls. Each method builds a call, sets a
 * GardevikNetWorkListener with the result class its callback expects, and hands this object and
 * the call to GardevikHttpRequestPool. Arguments go to the service as plain strings; no method in
 * this class builds a JSON body.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.IMUnReadCountResult;
import com.gardevik.api.result.MessageInfoListResult;
import com.gardevik.api.result.MessagePlateListResult;
import com.gardevik.api.result.UnReadMessageListResult;
import com.gardevik.common.Constant;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 平台消息Request
 */
public class MessageRequestData extends GardevikRequestData {
    /**
     * Platform message service, built against GARDEVIK_BASE_URL like the other request classes.
     */
    private APIService.PlatformMessageAPIService mAPIService;

    /**
     * The service is created once, so every method below builds its call from the same instance.
     */
    public MessageRequestData() {
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_URL, APIService.PlatformMessageAPIService.class);
    }

    /**
     * 获取消息列表
     */
    public boolean getMessagePlateList(NetCallback<MessagePlateListResult, String> callback) {
        Call<ResponseBody> call = mAPIService.getMessagePlateList();

        setOnNetworkListener(new GardevikNetWorkListener(callback, MessagePlateListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);

        // True only means the call was handed to the pool; the server's answer reaches callback.
        return true;
    }

    /**
     * 消息列表
     */
    public boolean getMessageInfoList(String message_key, String page_size, String page_num, NetCallback<MessageInfoListResult, String> callback) {
        // message_key, page_size and page_num are strings passed as given; nothing here checks
        // their range or format.
        Call<ResponseBody> call = mAPIService.getMessageInfoList(message_key, page_size, page_num);

        setOnNetworkListener(new GardevikNetWorkListener(callback, MessageInfoListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);

        return true;
    }

    /**
     * 获取手机端消息未读列表
     */
    public boolean getUnReadMessageList(NetCallback<UnReadMessageListResult, String> callback) {
        // Takes no arguments; the list is parsed into UnReadMessageListResult.
        Call<ResponseBody> call = mAPIService.getUnReadMessageList();

        setOnNetworkListener(new GardevikNetWorkListener(callback, UnReadMessageListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);

        return true;
    }

    /**
     * 获取IM未读总数
     */
    public void getIMUnReadMessage(NetCallback<IMUnReadCountResult, String> callback) {
        // Unlike its siblings this returns void, so the caller learns the count only when callback
        // is invoked.
        Call<ResponseBody> call = mAPIService.getIMUnReadMessage();

        setOnNetworkListener(new GardevikNetWorkListener(callback, IMUnReadCountResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 手机端消息列表标记已读
     */
    public boolean setUnReadMessageList(String msg_id, NetCallback<BaseResult, String> callback) {
        // A single msg_id goes to the service, and the response is parsed as BaseResult.
        Call<ResponseBody> call = mAPIService.setUnReadMessageList(msg_id);

        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);

        return true;
    }

    /**
     * 未读消息列表清空
     */
    public boolean setUnReadClear(NetCallback<BaseResult, String> callback) {
        // Takes no arguments and, like setUnReadMessageList, parses BaseResult; true is returned
        // once the call is queued.
        Call<ResponseBody> call = mAPIService.setUnReadClear();

        setOnNetworkListener(new GardevikNetWorkListener(callback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);

        return true;
    }
}
