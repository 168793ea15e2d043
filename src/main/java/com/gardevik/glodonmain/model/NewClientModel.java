/*
 * Static wrappers for client detail reads, detail updates and mobile number changes. Each call
 * creates its own NewClientRequestData and passes the caller's NetCallback through, so results
 * arrive only there. The update calls forward a prepared HashMap of fields, and any JSONException
 * they throw is printed and not rethrown.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.NewClientRequestData;
import com.gardevik.api.result.ClientDetailResult;
import com.gardevik.api.result.NewClientDetailResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import java.util.HashMap;

import org.json.JSONException;

public class NewClientModel extends AbsBaseModel
{
    /**
     * 锐速/天际-云版客户详情
     */
    public static void getClientDetail(String acc_id, NetCallback<NewClientDetailResult, String> callback){
        NewClientRequestData data = new NewClientRequestData();
        // Answers with NewClientDetailResult, while the other two detail reads answer with
        // ClientDetailResult.
        data.getClientDetail(acc_id, callback);
    }

    /**
     * 我的客户详情
     * @param acc_id
     * @param callback
     */
    public static void getMineClientDetail(String acc_id, NetCallback<ClientDetailResult, String> callback){
        NewClientRequestData data = new NewClientRequestData();
        data.getMineClientDetail(acc_id, callback);
    }

    /**
     * 更新我的客户详情
     * @param params
     * @param callback
     */
    public static void setMineClientDetail(HashMap<String, String> params, NetCallback<BaseResult, String> callback){
        NewClientRequestData data = new NewClientRequestData();
        try
        {
            // The map is forwarded as given; its keys must already be the field names the request
            // expects.
            data.setMineClientDetail(params, callback);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 公海客户详情
     * @param accnt_id
     * @param callback
     */
    public static void getTempClientDetail(String accnt_id, NetCallback<ClientDetailResult, String> callback){
        NewClientRequestData data = new NewClientRequestData();
        // accnt_id is forwarded unchanged; no check is made here.
        data.getTempClientDetail(accnt_id, callback);
    }

    /**
     * 公海客户跟进
     * @param params
     * @param callback
     */
    public static void setTempClientDetail(HashMap<String, String> params, NetCallback<BaseResult, String> callback){
        NewClientRequestData data = new NewClientRequestData();
        try
        {
            // Same handling as setMineClientDetail: map forwarded as given, JSONException printed
            // only.
            data.setTempClientDetail(params, callback);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 更新电话号码
     * @param mobile
     * @param id
     * @param callback
     */
    public static void updateAccountMobile(String mobile, String id, NetCallback<BaseResult, String> callback){
        NewClientRequestData data = new NewClientRequestData();
        try
        {
            // mobile comes first and id second, matching updateAccountMobile's parameter order.
            data.updateAccountMobile(mobile, id, callback);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

}
