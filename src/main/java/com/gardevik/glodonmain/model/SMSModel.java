/*
 * Requests an SMS code and then verifies one, each through a new SMSRequestData per call. Both
 * steps take a flag string, and verify also takes the code. A JSONException from either request is
 * printed and not rethrown, so outcomes reach the caller only through the BaseResult callback.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.SMSRequestData;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import org.json.JSONException;

public class SMSModel extends AbsBaseModel {
    public static void getCode(String flag,final NetCallback<BaseResult, String> callback){
        SMSRequestData smsRequestData = new SMSRequestData();
        try{
            smsRequestData.getCode(flag,callback);
        }catch (JSONException e){
            e.printStackTrace();
        }

    }
    public static void verifyCode(String flag,String code,final NetCallback<BaseResult, String> callback){
        SMSRequestData smsRequestData = new SMSRequestData();
        try{
            smsRequestData.verifyCode(flag, code, callback);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
