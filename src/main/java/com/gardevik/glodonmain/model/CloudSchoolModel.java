/*
 * Forwards the HR login, API key and secret strings to a new CloudSchoolRequestData along with the
 * caller's NetCallback, which is typed to a Map<String, Object> result; a JSONException is
 * printed, not thrown.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.CloudSchoolRequestData;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.glodonmain.base.AbsBaseModel;

import java.util.Map;

import org.json.JSONException;

public class CloudSchoolModel extends AbsBaseModel {

    public static void getUrl(String hr_login, String hr_api_key, String hr_api_secret, NetCallback<Map<String, Object>,String> netCallback) {
        CloudSchoolRequestData cloudSchoolRequestData=new CloudSchoolRequestData();
        try {
            cloudSchoolRequestData.getUrl(hr_login,hr_api_key,hr_api_secret,netCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
