/*
 * Static wrappers that forward logistics requests to a new LogisticsRequestData built per call:
 * listing logistics records, confirming a signed receipt, and listing shipments. The class keeps
 * no state, and results reach the caller only through the NetCallback.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.LogisticsRequestData;
import com.gardevik.api.result.LogisticsListResult;
import com.gardevik.api.result.ShipmentListResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import org.json.JSONException;

public class LogisticsModel extends AbsBaseModel {

	
	public static void getLogisticsList(String spceno,NetCallback<LogisticsListResult, String> callback){
		LogisticsRequestData mLogisticsRequestData = new LogisticsRequestData();
		mLogisticsRequestData.getLogisticsList(spceno,callback);
	}

    /**
     * All four sign-off values are sent as strings with no checks here. If building the request
     * throws JSONException, the trace is printed and the method returns normally.
     */
    public static void signed(String signmencode, String id, String receiptnum,String  signtime,NetCallback<BaseResult, String> callback){
		LogisticsRequestData mLogisticsRequestData = new LogisticsRequestData();
        try {
            mLogisticsRequestData.signed(signmencode, id,receiptnum,signtime,callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries by number; the ShipmentListResult or error string arrives only through callback.
     */
    public static void getShipmentList(String number,NetCallback<ShipmentListResult, String> callback) {
        LogisticsRequestData mLogisticsRequestData = new LogisticsRequestData();
        mLogisticsRequestData.getShipmentList(number, callback);
    }
}
