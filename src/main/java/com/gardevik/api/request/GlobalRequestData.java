/*
 * Client calls to the main API at the global base URL for account, password, lookup, feedback,
 * tracking and similar endpoints. Each method builds a Retrofit call, either from plain arguments
 * or from a JSONObject sent as an application/json body. It then sets a GardevikNetWorkListener
 * typed to its result class and hands the call to the shared request pool, and GardevikRequestData
 * parses the reply and drives the callback. The boolean methods return true whenever they return
 * at all, so the outcome is known only through the callback.
 */
package com.gardevik.api.request;

import android.text.TextUtils;
import android.util.Base64;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.AreaListResult;
import com.gardevik.api.result.AuthorityResult;
import com.gardevik.api.result.FeedBackValueListResult;
import com.gardevik.api.result.ForgetPasResult;
import com.gardevik.api.result.NoticeDetailResult;
import com.gardevik.api.result.SipDetailResult;
import com.gardevik.api.result.ValueListResult;
import com.gardevik.api.result.VersionDetailResult;
import com.gardevik.common.Constant;
import com.gardevik.common.Environment;
import com.gardevik.common.RSAUtil;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class GlobalRequestData extends GardevikRequestData{
    /**
     * Built once per instance against the main base URL and shared by every method here.
     */
    private APIService.GlobalAPIService mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_URL, APIService.GlobalAPIService.class);
    public boolean getAuth(NetCallback<AuthorityResult,String> result){
        // Takes no arguments; the true returned below only means the call was handed to the pool.
        Call<ResponseBody> call = mAPIService.getAuth();
        // The listener is stored on this instance and read back by GardevikRequestData when the
        // reply is parsed, so it is set before request() is called.
        setOnNetworkListener(new GardevikNetWorkListener<>(result, AuthorityResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
        return true;
    }
    /**字典表请求
     *      lang_cd 语言，为空时默认 CHS
     */
    public boolean getLookup(String type_id, String lang_cd, String parent_id, NetCallback<ValueListResult,String> result){
        // TextUtils.isEmpty covers both null and "", so either one becomes CHS.
        lang_cd = TextUtils.isEmpty(lang_cd) ? "CHS" : lang_cd;
        Call<ResponseBody> call = mAPIService.getLookup(type_id,lang_cd,parent_id);
        setOnNetworkListener(new GardevikNetWorkListener<>(result, ValueListResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
        return true;
    }

    /**
     * Same language defaulting and result type as getLookup; only the service method differs.
     */
    public boolean getNewLookup(String type_id, String lang_cd, String parent_id, NetCallback<ValueListResult,String> result){
        lang_cd = TextUtils.isEmpty(lang_cd) ? "CHS" : lang_cd;
        Call<ResponseBody> call = mAPIService.getNewLookup(type_id,lang_cd,parent_id);
        setOnNetworkListener(new GardevikNetWorkListener<>(result, ValueListResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
        return true;
    }

    /**地区请求
     */
    public boolean getAreaList(String area, NetCallback<AreaListResult,String> result){
        // The area argument is passed straight to the service with no defaulting.
        Call<ResponseBody> call = mAPIService.getArea(area);
        setOnNetworkListener(new GardevikNetWorkListener<>(result,AreaListResult .class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
        return true;
    }
    public boolean forgetPass(String user, String id_card, NetCallback<ForgetPasResult,String> result){
        JSONObject jsonObject = new JSONObject();
        // A JSONException here is caught and only printed, so the request is still sent with
        // whatever fields were added.
        try {
            jsonObject.put("user", user);
            jsonObject.put("id_card", id_card);
        }catch (JSONException e){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        Call<ResponseBody> call = mAPIService.forgetPass(body);
        setOnNetworkListener(new GardevikNetWorkListener<>(result, ForgetPasResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
        return true;
    }
    public boolean setNewPass(String user, String newPass, String verifyCode, NetCallback<BaseResult, String> result) throws Exception{
        // The plain text is the current Unix time in whole seconds, then the RESET_PWD literal,
        // then the new password. A clock reading of 12345678 ms gives "12345RESET_PWD" followed by
        // the password.
        String pass =System.currentTimeMillis()/1000+"RESET_PWD"+newPass;
        String publicKeyStrKey = "public_key.pem";
        // Needs Environment.ApplicationContext set and the PEM asset present; otherwise this
        // throws before any request is built, and the exception leaves through the throws clause.
        RSAUtil.loadPublicKey(Environment.ApplicationContext.getAssets().open(publicKeyStrKey));
        // The text is Base64-encoded first and only then RSA-encrypted. Base64.DEFAULT can insert
        // line breaks into long output.
        String str = Base64.encodeToString(pass.getBytes("UTF-8"), Base64.DEFAULT);
        // Encryption uses the key string RSAUtil holds after loadPublicKey, so the load above must
        // come first.
        String encrypted = RSAUtil.encryptByPublicKey(str, RSAUtil.getPublicKeyString());
        // Strips newlines from the encrypted text so the password field is a single line.
        String encryptedPass = encrypted.replaceAll("\n","");
        JSONObject jsonObject = new JSONObject();
        // Unlike the encryption steps, JSON failures here are caught and printed, so the request
        // still goes out.
        try {
            jsonObject.put("user", user);
            jsonObject.put("password", encryptedPass);
            jsonObject.put("verify_code", verifyCode);
        }catch (JSONException e){
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        Call<ResponseBody> call = mAPIService.setNewPass(body);
        setOnNetworkListener(new GardevikNetWorkListener<>(result, BaseResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
        return true;
    }
    //更改密码
    public boolean setChangePass(String user, String newPass, NetCallback<BaseResult, String> result) throws JSONException{
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("user", user);
        // The password is sent as given, without the timestamp, Base64 or RSA steps that
        // setNewPass applies.
        jsonObject.put("password", newPass);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        Call<ResponseBody> call = mAPIService.setChangePass(body);
        setOnNetworkListener(new GardevikNetWorkListener<>(result, BaseResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
        return true;
    }
    //重置密码
    public boolean resetPass(String oprid,NetCallback<BaseResult, String> result){
        // oprid is passed directly as a service argument, and there is no JSON body.
        Call<ResponseBody> call = mAPIService.resetPass(oprid);
        setOnNetworkListener(new GardevikNetWorkListener<>(result, ForgetPasResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
        return true;
    }

    //反馈界面字段
    public boolean getFeedBackValueList(String field_name, String field_value, String language, NetCallback<FeedBackValueListResult,String> result){
        // All three arguments go to the service as they are, with none of the language defaulting
        // getLookup applies.
        Call<ResponseBody> call = mAPIService.getFeedBackValueList(field_name,field_value,language);
        setOnNetworkListener(new GardevikNetWorkListener<>(result, FeedBackValueListResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
        return true;
    }
    //提交反馈
    public boolean setFeedback(String type, String content,NetCallback<BaseResult,String> result) throws JSONException{
        // Any JSONException from put propagates to the caller, and in that case no request is
        // sent.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", type);
        jsonObject.put("content", content);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        Call<ResponseBody> call = mAPIService.setFeedBack(body);
        setOnNetworkListener(new GardevikNetWorkListener<>(result, BaseResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
        return true;
    }

    //检测版本更新
    public boolean getUpdateInfo(NetCallback<VersionDetailResult,String> result){
        // Takes no arguments; the reply is decoded as VersionDetailResult.
        Call<ResponseBody> call = mAPIService.getUpdateInfo();
        setOnNetworkListener(new GardevikNetWorkListener<>(result, VersionDetailResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
        return true;
    }
    //网络状态与运营商埋点
    public boolean setBuriedPoint(String network_type, String page_id, String system,String mobile_operator, NetCallback<BaseResult,String> result) throws JSONException{
        // A JSONException escapes before the call is built, so nothing is sent on failure.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("network_type", network_type);
        jsonObject.put("mobile_operator", mobile_operator);
        jsonObject.put("page_id", page_id);
        jsonObject.put("system", system);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        Call<ResponseBody> call = mAPIService.setBuriedPoint(body);
        setOnNetworkListener(new GardevikNetWorkListener<>(result, BaseResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
        return true;
    }
    //网速检测
    public boolean checkNetworkSpeed(NetCallback<BaseResult,String> result){
        // Sends no payload; the reply is parsed as a plain BaseResult.
        Call<ResponseBody> call = mAPIService.checkNetworkSpeed();
        setOnNetworkListener(new GardevikNetWorkListener<>(result, BaseResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
        return true;
    }
    public boolean getMessageItem(String url, NetCallback<NoticeDetailResult,String> result){
        // The Call is named body here; url is handed to the service method as its only argument.
        Call<ResponseBody> body = mAPIService.getMessageItem(url);
        setOnNetworkListener(new GardevikNetWorkListener<>(result, NoticeDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this,body);
        return true;
    }
    //解锁
    public boolean setUnlock(String username, String idcardnum,NetCallback<BaseResult,String> result) throws JSONException{
        JSONObject jsonObject = new JSONObject();
        // Uses the same user and id_card keys as forgetPass, filled here from the username and
        // idcardnum arguments.
        jsonObject.put("user", username);
        jsonObject.put("id_card", idcardnum);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        Call<ResponseBody> call = mAPIService.setUnlock(body);
        setOnNetworkListener(new GardevikNetWorkListener<>(result, BaseResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
        return true;
    }
    //视频会议开始监控
    public boolean startVideo(String id, String pageID, String meetID,NetCallback<BaseResult,String> result) throws JSONException{
        JSONObject jsonObject = new JSONObject();
        // The id argument is sent under the emplid key, pageID under pageid and meetID under
        // meetid.
        jsonObject.put("emplid", id);
        jsonObject.put("pageid", pageID);
        jsonObject.put("meetid", meetID);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        Call<ResponseBody> call = mAPIService.startVideo(body);
        setOnNetworkListener(new GardevikNetWorkListener<>(result, BaseResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
        return true;
    }

    //SIP信息请求
    public void getSIPinfo(String user_code, String is_password, NetCallback<SipDetailResult,String> result) {
        // Unlike the other methods this one returns nothing; success and failure reach the caller
        // only through the callback.
        Call<ResponseBody> call = mAPIService.getSIPinfo(user_code,is_password);
        setOnNetworkListener(new GardevikNetWorkListener<>(result, SipDetailResult.class,String.class));
        GardevikHttpRequestPool.getInstance().request(this,call);
    }
}
