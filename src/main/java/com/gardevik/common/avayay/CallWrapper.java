package com.gardevik.common.avayay;

import com.jaltatia.clientservices.call.Call;

/**
 * 通话包装: holds one SIP call of the SDK, looked up by its call id.
 */
public class CallWrapper {
    private final Call call;

    public CallWrapper(Call call) {
        this.call = call;
    }

    public Call getCall() {
        return call;
    }
}
