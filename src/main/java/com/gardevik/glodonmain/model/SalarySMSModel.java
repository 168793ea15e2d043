/*
 * Sends and then verifies an SMS code keyed by phoneNum, each through a new SalarySMSRequestData
 * per call. This matches the SMSModel pattern, with a phone number in place of the flag. A
 * JSONException from either request is printed and not rethrown, so callers learn outcomes only
 * through the callback.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.SalarySMSRequestData;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import org.json.JSONException;

public class SalarySMSModel extends AbsBaseModel {
    public static void getCode(String phoneNum,final NetCallback<BaseResult, String> callback){
        SalarySMSRequestData salarySMSRequestData = new SalarySMSRequestData();
        try{
            salarySMSRequestData.getCode(phoneNum,callback);
        }catch (JSONException e){
            e.printStackTrace();
        }

    }
    public static void verifyCode(String phoneNum,String code,final NetCallback<BaseResult, String> callback){
        SalarySMSRequestData salarySMSRequestData = new SalarySMSRequestData();
        try{
            salarySMSRequestData.verifyCode(phoneNum, code, callback);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
