/*
 * Static wrappers that forward home screen requests to a new HomeRequestDate built per call:
 * portal info and pages, a date range, news, the user's custom function list and the message box.
 * The class keeps no fields, so calls are independent and the results reach the caller only
 * through the NetCallback.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.HomeRequestDate;
import com.gardevik.api.result.CustomFunctionListResult;
import com.gardevik.api.result.DateListResult;
import com.gardevik.api.result.MessageBoxListResult;
import com.gardevik.api.result.NewsListResult;
import com.gardevik.api.result.PortalInfoList;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import org.json.JSONException;

public class HomeModel extends AbsBaseModel {

    public static void getPortalInfo(NetCallback<PortalInfoList, String> callback) {
        HomeRequestDate mHomeRequestData = new HomeRequestDate();
        mHomeRequestData.getPortalInfo(callback);
    }

    /**
     * Page size and number are sent as decimal strings: for example, 20 and 1 become "20" and "1".
     * No range check is done here.
     */
    public static void getPortalList(int page_size,int page_num, NetCallback<PortalInfoList, String> callback) {
        HomeRequestDate mHomeRequestData = new HomeRequestDate();
        mHomeRequestData.getPortalList(String.valueOf(page_size),String.valueOf(page_num),callback);
    }

    /**
     * Both dates are passed through as strings with no parsing or checks, so their format is up to
     * the caller and the request class.
     */
    public static void getDateInfos(String strDate, String endDate, NetCallback<DateListResult, String> callback) {
    	HomeRequestDate mHomeRequestData = new HomeRequestDate();
    	mHomeRequestData.getDateInfos(strDate, endDate, callback);
    }

    public static void getNewsInfo(NetCallback<NewsListResult, String> callback) {
        HomeRequestDate mHomeRequestData = new HomeRequestDate();
        mHomeRequestData.getNewsInfo(callback);
    }

    public static void getCustomFunction(NetCallback<CustomFunctionListResult, String> callback) {
        HomeRequestDate mHomeRequestData = new HomeRequestDate();
        mHomeRequestData.getCustomFunction(callback);
    }
    
    /**
     * Sends the chosen function ids as an array. A JSONException while building the request is
     * printed and swallowed, so the caller sees no exception.
     */
    public static void setCustomFunction(String[] functionids, NetCallback<BaseResult, String> callback) {
    	HomeRequestDate mHomeRequestData = new HomeRequestDate();
		try {
			mHomeRequestData.setCustomFunction(functionids,callback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }

    public static void getMessageBox(NetCallback<MessageBoxListResult, String> callback) {
        HomeRequestDate mHomeRequestData = new HomeRequestDate();
        mHomeRequestData.getMessageBox(callback);
    }

    /**
     * Uses the same MessageBoxListResult type as getMessageBox but calls getAllMessageBox on the
     * request object.
     */
    public static void getAllMessageBox(NetCallback<MessageBoxListResult, String> callback) {
        HomeRequestDate mHomeRequestData = new HomeRequestDate();
        mHomeRequestData.getAllMessageBox(callback);
    }
    
    /**
     * Sends the given message ids. A JSONException is printed and not rethrown, so the method
     * always returns normally.
     */
    public static void setMessageBox(String[] ids, NetCallback<BaseResult, String> callback) {
    	HomeRequestDate mHomeRequestData = new HomeRequestDate();
		try {
			mHomeRequestData.setMessageBox(ids,callback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
}
