/*
 * Static wrappers for option lookup, paged queries, replies, saving, submitting, revoking and
 * deleting. Every method creates a new EMTRequestData and forwards its arguments and the
 * NetCallback. Every method also catches JSONException by printing it, so no method in this class
 * throws it to the caller or reports it through a return value. Results and server errors arrive
 * only through the callback.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.EMTRequestData;
import com.gardevik.api.result.EMTListResult;
import com.gardevik.api.result.EMTValueListResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import java.util.HashMap;

import org.json.JSONException;

public class EMTModel extends AbsBaseModel {

    /**
     * manage_emt is the only input here; most other methods in this class also carry it.
     */
    public static void getOptions(String manage_emt, NetCallback<EMTValueListResult, String> callback){
        EMTRequestData data = new EMTRequestData();
        try {
            data.getOptions(manage_emt, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only rows and page are converted to strings, so rows 20 and page 1 become "20" and "1";
     * belong_month, is_my and search_name pass through as given.
     */
    public static void getQuery(String manage_emt, String belong_month,String is_my, String search_name, int rows, int page, NetCallback<EMTListResult, String> callback){
        EMTRequestData data = new EMTRequestData();
        try {
            data.getQuery(manage_emt, belong_month,is_my,search_name, String.valueOf(rows), String.valueOf(page), callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The five strings are forwarded by position in the same order, so the order of arguments at
     * the call site must match.
     */
    public static void setReply(String item_id, String reply_idea, String manage_emt,String ManageEMTName,String EmployeeName, NetCallback<BaseResult, String> callback){
        EMTRequestData data = new EMTRequestData();
        try {
            data.setReply(item_id, reply_idea,manage_emt,ManageEMTName,EmployeeName, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * submit and revoke take the same two arguments and differ only in which request-object method
     * they call.
     */
    public static void submit(String menu_name, String manage_emt, NetCallback<BaseResult, String> callback){
        EMTRequestData data = new EMTRequestData();
        try {
            data.submit(menu_name, manage_emt, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Unlike the other write methods, save takes no manage_emt argument; the map is passed whole.
     */
    public static void save( HashMap<String, String> map,NetCallback<BaseResult, String> callback){
        EMTRequestData data = new EMTRequestData();
        try {
            data.save(map, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * delete_id and manage_emt are forwarded, and nothing here checks that delete_id is non-empty.
     */
    public static void delete(String delete_id, String manage_emt, NetCallback<BaseResult, String> callback){
        EMTRequestData data = new EMTRequestData();
        try {
            data.delete(delete_id, manage_emt, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void revoke(String menu_name, String manage_emt, NetCallback<BaseResult, String> callback){
        EMTRequestData data = new EMTRequestData();
        try {
            data.revoke(menu_name, manage_emt, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
