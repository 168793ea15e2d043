/*
 * Gates each request through a lazily created singleton. A call is passed on to AbsHttpRequestPool
 * only while NetWorkUtils reports the network usable; otherwise the request data cancels it. A
 * NetworkError thrown during the check or the hand-off is printed and also ends in cancellation.
 */
package com.gardevik.api;

import com.gardevik.common.Environment;
import com.gardevik.common.NetWorkUtils;
import com.gardevik.common.net.NetworkError;
import com.gardevik.common.net.base.BaseRequestData;
import com.gardevik.common.net.request.AbsHttpRequestPool;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class GardevikHttpRequestPool extends AbsHttpRequestPool {
    private static GardevikHttpRequestPool instance;

    private GardevikHttpRequestPool(){

    }

    public static GardevikHttpRequestPool getInstance(){
        // Double-checked locking: the second null test inside the lock keeps two threads from both
        // constructing an instance.
        if(instance==null){
            synchronized (GardevikHttpRequestPool.class){
                if(instance==null){
                    instance = new GardevikHttpRequestPool();
                }
            }
        }
        return instance;
    }

    @Override
    public void request(BaseRequestData requestData, Call<ResponseBody> call) {
        try {
            if(NetWorkUtils.IsNetWorkEnable(Environment.ApplicationContext)){
                super.request(requestData, call);

            }
            else{
                requestData.CancelCall(call);
            }
        } catch (NetworkError e) {
            e.printStackTrace();
            requestData.CancelCall(call);
        }

    }




}
