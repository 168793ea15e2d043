/*
 * Static wrappers that send opportunity list, detail, contact and save requests through two
 * request classes, MineBusinessRequestData and MineBusinessNewRequestData. Each call creates its
 * own request object, and results come back only through the caller's NetCallback. No state is
 * shared between calls, so the methods can be called in any order.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.db.bean.MineBusinessInfo;
import com.gardevik.api.request.MineBusinessNewRequestData;
import com.gardevik.api.request.MineBusinessRequestData;
import com.gardevik.api.result.MineBusinessContactsResult;
import com.gardevik.api.result.MineBusinessDetailResult;
import com.gardevik.api.result.MineBusinessListResult;
import com.gardevik.api.result.MineBusinessNewResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsBaseModel;

import org.json.JSONException;

public class MineBusinessModel extends AbsBaseModel {
    /**
     * 我的商机列表
     * @param account_id
     * @param account_name
     * @param page_size
     * @param page_no
     * @param callback
     */
    public static void getMineBusinessList(String account_id, String account_name, int page_size, int page_no, NetCallback<MineBusinessListResult, String> callback){
        MineBusinessRequestData data = new MineBusinessRequestData();
        // Paging ints are turned into strings with String.valueOf: page size 20 and page 1 are
        // sent as "20" and "1".
        data.getMineBusinessList(account_id, account_name, String.valueOf(page_size), String.valueOf(page_no), callback);
    }

    /**
     * 我的商机详情
     * @param opty_id
     * @param callback
     */
    public static void getMineBusinessDetail(String opty_id, NetCallback<MineBusinessDetailResult, String> callback){
        MineBusinessRequestData data = new MineBusinessRequestData();
        data.getMineBusinessDetail(opty_id, callback);
    }

    /**
     * 商机联系人
     * @param opty_id
     * @param callback
     */
    public static void getOptContacts(String opty_id, NetCallback<MineBusinessContactsResult, String> callback){
        MineBusinessNewRequestData data = new MineBusinessNewRequestData();
        // A JSONException while building the contacts request is printed and not rethrown.
        try
        {
            data.getOptContacts(opty_id, callback);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Passes the MineBusinessInfo object itself to the newer request class, with no JSON step
     * here.
     */
    public static void setHongYeBusinessDetail(MineBusinessInfo pojo, NetCallback<MineBusinessNewResult, String> callback){
        MineBusinessNewRequestData data = new MineBusinessNewRequestData();
        data.setHongYeBusinessDetail(pojo, callback);
    }

    public static void setMineBusinessDetail(MineBusinessInfo pojo, NetCallback<MineBusinessNewResult, String> callback){
        MineBusinessRequestData data = new MineBusinessRequestData();
        try{
            // Serialises the object with the shared MainApplication.gson, using
            // MineBusinessInfo.class as the type, and sends the JSON string; a JSONException is
            // printed and not rethrown.
            data.setMineBusinessDetail(MainApplication.gson.toJson(pojo, MineBusinessInfo.class), callback);
        }catch (JSONException e){
            e.printStackTrace();
        }

    }
}
