/*
 * Sends a feedback entry of type, text and platform through a new FeedBackRequestData, and the
 * outcome is reported only to the callback.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.FeedBackRequestData;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import org.json.JSONException;

public class FeedBackModel extends AbsBaseModel {
    public static void setFeedBack(String memo_type, String memo_text,String platform, NetCallback<BaseResult, String> callback) {
        FeedBackRequestData data = new FeedBackRequestData();
        // A JSONException raised while building the request is printed and not rethrown.
        try {
            data.setFeedBack(memo_type, memo_text,platform, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
