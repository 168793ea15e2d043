/*
 * Requests a Zoom token for an email address through a new request object and hands the result to
 * the given callback.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.ZoomRequestData;
import com.gardevik.api.result.ZoomResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.glodonmain.base.AbsBaseModel;

public class ZoomModel extends AbsBaseModel {

    public static void getToken(String email, NetCallback<ZoomResult, String> callback) {
        ZoomRequestData requestData = new ZoomRequestData();
        requestData.getToken(email, callback);
    }
}
