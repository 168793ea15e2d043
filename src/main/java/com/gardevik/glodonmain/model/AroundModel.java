/*
 * Static wrappers for site sign-ins: listing them by page, cancelling one by id and submitting a
 * new one. Each method creates a MineAroundRequestData per call and reports only through the
 * callback.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.MineAroundRequestData;
import com.gardevik.api.result.SigninListResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import java.util.HashMap;

import org.json.JSONException;

public class AroundModel extends AbsBaseModel {


    /**
     * 获取工地签到列表
     *
     * @param page_size
     * @param page_num
     * @param callback
     */
    public static void getSigninList(int page_size, int page_num,
                                     NetCallback<SigninListResult, String> callback) {
        MineAroundRequestData requestData = new MineAroundRequestData();
        requestData.getSigninList(String.valueOf(page_size), String.valueOf(page_num), callback);
    }

    /**
     * 取消工地签到
     *
     * @param id       签到id
     * @param callback
     */
    public static void CancelSignin(String id,
                                     NetCallback<BaseResult, String> callback) {
        MineAroundRequestData requestData = new MineAroundRequestData();
        // Cancel wraps the single id into a map under the key "sign_id", giving the request layer
        // the same String map type that signin passes. A null id is stored as a null value, since
        // HashMap allows it.
        HashMap<String,String> paramData = new HashMap<>();

        paramData.put("sign_id",id);

        try {
            requestData.CancelSignin(paramData,callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void signin(HashMap<String, String> paramData,
                              NetCallback<BaseResult, String> callback) {
        MineAroundRequestData requestData = new MineAroundRequestData();
        try {
            // The caller builds the whole sign-in map and this method adds nothing to it. It only
            // catches JSONException and prints it.
            requestData.Signin(paramData,callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
