/*
 * Static entry points that hand each global server request to a new GlobalRequestData built for
 * that call, so results arrive only through the caller's NetCallback and nothing is cached here.
 * Authority records can also be stored, cleared and queried in the local database through AuthDao.
 * The class keeps no fields, so calls share no state apart from that database and need no fixed
 * order, except that stored authorities exist only after insertAuthToDB has run.
 */
package com.gardevik.glodonmain.model;

import android.content.Context;

import com.gardevik.api.db.bean.AuthInfo;
import com.gardevik.api.db.dao.AuthDao;
import com.gardevik.api.request.GlobalRequestData;
import com.gardevik.api.result.AreaListResult;
import com.gardevik.api.result.AuthorityResult;
import com.gardevik.api.result.FeedBackValueListResult;
import com.gardevik.api.result.NoticeDetailResult;
import com.gardevik.api.result.SipDetailResult;
import com.gardevik.api.result.ValueListResult;
import com.gardevik.api.result.VersionDetailResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import java.util.ArrayList;

import org.json.JSONException;

public class GlobalModel extends AbsBaseModel {


    /**
     * Returns at once, before the server answers; the AuthorityResult or the error string reaches
     * the caller only through callback.
     */
    public static void getAuth(NetCallback<AuthorityResult, String> callback) {
        GlobalRequestData mRequestData = new GlobalRequestData();
        mRequestData.getAuth(callback);
    }

    /**
     * Synchronized on GlobalModel.class, so two threads storing authority lists do not interleave
     * their rows. A null or empty list writes nothing. Each item is inserted in list order and the
     * insert results are discarded, so a row that fails to insert is not reported to the caller.
     */
    public synchronized static void insertAuthToDB(Context context,ArrayList<AuthInfo> list) {
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                AuthDao.insert(context, list.get(i));
            }
        }
    }

    /**
     * Returns AuthDao's result as is. It is not synchronized, so it does not wait for an
     * insertAuthToDB call running on another thread.
     */
    public static boolean deleteAllAuthFromDB(Context context){
        return AuthDao.deleteAll(context);
    }

    /**
     * Every argument is passed to AuthDao unchanged; the list comes straight from the DAO.
     */
    public static ArrayList<AuthInfo> queryAuthFromDB(Context context,String selection, String[] selectionArgs, String orderBy){
        return AuthDao.query(context,selection,selectionArgs,orderBy);
    }

    /**
     * Overload that also lets the caller choose the columns and a group-by, again forwarded
     * unchanged to AuthDao.
     */
    public static ArrayList<AuthInfo> queryAuthFromDB(Context context,String[] columns,String selection, String[] selectionArgs, String groupBy,String orderBy){
        return AuthDao.query(context,columns,selection,selectionArgs,groupBy,orderBy);
    }

    public static void getValueList(String type_id, String lang_cd,String parent_id,NetCallback<ValueListResult, String> callback){
        GlobalRequestData mRequestData = new GlobalRequestData();
        mRequestData.getLookup(type_id,lang_cd,parent_id,callback);
    }

    /**
     * Takes the same three lookup arguments as getValueList but calls getNewLookup instead of
     * getLookup, with the same ValueListResult callback type.
     */
    public static void getNewValueList(String type_id, String lang_cd,String parent_id,NetCallback<ValueListResult, String> callback){
        GlobalRequestData mRequestData = new GlobalRequestData();
        mRequestData.getNewLookup(type_id,lang_cd,parent_id,callback);
    }

    public static void getAreaValueList(String remark, NetCallback<AreaListResult, String> callback){
        GlobalRequestData mRequestData = new GlobalRequestData();
        mRequestData.getAreaList(remark,callback);
    }

    public static void getFeedBackValueList(String field_name, String field_value, String language, NetCallback<FeedBackValueListResult, String> callback){
        GlobalRequestData mRequestData = new GlobalRequestData();
        mRequestData.getFeedBackValueList(field_name,field_value,language,callback);
    }

    /**
     * If setFeedback throws JSONException while building the request, the stack trace is printed
     * and this method returns normally, so the caller gets no exception. setBuriedPoint, setUnlock
     * and startVideo handle the exception the same way.
     */
    public static void setFeedBack(String category,String content,NetCallback<BaseResult, String> callback){
        GlobalRequestData mRequestData = new GlobalRequestData();
        try {
            mRequestData.setFeedback(category,content,callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void getUpdateInfo(NetCallback<VersionDetailResult, String> callback){
        GlobalRequestData mRequestData = new GlobalRequestData();
        mRequestData.getUpdateInfo(callback);
    }
    
    public static void setBuriedPoint(String platform, String bId, String dzsystem, String serviceProvider, NetCallback<BaseResult, String> callback){
        GlobalRequestData mRequestData = new GlobalRequestData();
        try {
            mRequestData.setBuriedPoint(platform, bId, dzsystem, serviceProvider, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the BaseResult delivered to callback reports the outcome; this method returns nothing
     * itself.
     */
    public static void checkNetworkSpeed(NetCallback<BaseResult, String> callback){
        GlobalRequestData mRequestData = new GlobalRequestData();
        mRequestData.checkNetworkSpeed(callback);
    }

    public static void getMessageItem(String tu, NetCallback<NoticeDetailResult, String> callback){
        GlobalRequestData mRequestData = new GlobalRequestData();
        mRequestData.getMessageItem(tu,callback);
    }
    
    public static void setUnlock(String emplId, String idcard, NetCallback<BaseResult, String> callback){
        GlobalRequestData mRequestData = new GlobalRequestData();
        try {
            mRequestData.setUnlock(emplId, idcard, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    public static void startVideo(String emplId, String pageId, String tu, NetCallback<BaseResult, String> callback){
        GlobalRequestData mRequestData = new GlobalRequestData();
        try {
            mRequestData.startVideo(emplId, pageId, tu, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other send methods here, no JSONException is caught, because getSIPinfo is called
     * without a try block.
     */
    public static void getSIPinfo(String userCode, String field_value, NetCallback<SipDetailResult, String> callback) {
        GlobalRequestData mRequestData = new GlobalRequestData();
        mRequestData.getSIPinfo(userCode, field_value, callback);
    }

}
