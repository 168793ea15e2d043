/*
 * Static wrappers for bid notices: a list filtered by account name, and one notice's detail by row
 * id. Each call creates a BidRequestData and returns void, leaving the reply to the callback.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.BidRequestData;
import com.gardevik.api.result.BidDetailResult;
import com.gardevik.api.result.BidListResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.glodonmain.base.AbsBaseModel;

/**
 * 标讯model
 */
public class BidModel extends AbsBaseModel {

    /**
     * 获取我的标讯列表
     *
     * @param callback
     */
    public static void getBidList(String accnt_name,NetCallback<BidListResult, String> callback) {
        BidRequestData requestData = new BidRequestData();
        // The account name filter passes through unchanged, so null or empty values are left to
        // the request layer.
        requestData.getBidList(accnt_name,callback);
    }

    /**
     * 获取我的标讯详情
     *
     * @param callback
     */
    public static void getBidDetail(String row_id,NetCallback<BidDetailResult, String> callback) {
        BidRequestData requestData = new BidRequestData();
        requestData.getBidDetail(row_id,callback);
    }
}
