/*
 * Static wrappers that fetch and submit schedule details through a new DailyRequestData on each
 * call, with results delivered only via NetCallback.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.DailyRequestData;
import com.gardevik.api.result.DailyDetailResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import java.util.HashMap;

import org.json.JSONException;

public class DailyModel extends AbsBaseModel {
    /**
     * 获取日程详情
     */
    public static void getDailyDetail(String sche_id, String sche_type, NetCallback<DailyDetailResult, String> callback){
        DailyRequestData data = new DailyRequestData();
        data.getDailyDetail(sche_id,sche_type, callback);
    }

    /**
     * 提交日程详情
     */
    public static void setDailyDetail(HashMap<String, String> detail_map, NetCallback<BaseResult, String> callback){
        DailyRequestData data = new DailyRequestData();
        try {
            data.setDailyDetail(detail_map,callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
