/*
 * Static wrappers that forward visit requests to a new IntelligentVisitRequestDate built per call:
 * a paged list, a recommendation list for one visit date, and saving one visit. The class keeps no
 * state, so the calls may run in any order and their results reach the caller only through the
 * NetCallback.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.db.bean.IntelligentVisitInfo;
import com.gardevik.api.request.IntelligentVisitRequestDate;
import com.gardevik.api.result.IntelligentVisitListResult;
import com.gardevik.api.result.IntelligentVisitRecommendListResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import org.json.JSONException;

public class IntelligentVisitModel extends AbsBaseModel {

    /**
     * Paging values are sent as decimal strings, so a page size of 10 on page 2 becomes "10" and
     * "2". The values are not checked here.
     */
    public static void getIntelligentVisitList(int page_size,int page_num,NetCallback<IntelligentVisitListResult, String> callback) {
        IntelligentVisitRequestDate mIntelligentVisitRequestDate = new IntelligentVisitRequestDate();
        mIntelligentVisitRequestDate.getIntelligentVisitList(String.valueOf(page_size), String.valueOf(page_num),callback);
    }

    /**
     * visit_date is passed through as a string; its format is not checked here.
     */
    public static void getIntelligentVisitRecommendList(String visit_date,NetCallback<IntelligentVisitRecommendListResult, String> callback) {
        IntelligentVisitRequestDate mIntelligentVisitRequestDate = new IntelligentVisitRequestDate();
        mIntelligentVisitRequestDate.getIntelligentVisitRecommendList(visit_date,callback);
    }

    /**
     * Sends the visit together with its date. If building the request throws JSONException, the
     * trace is printed and the method returns normally, so no exception reaches the caller.
     */
    public static void setIntelligentVisit(IntelligentVisitInfo visitInfo,String visit_date,NetCallback<BaseResult, String> callback) {
        IntelligentVisitRequestDate mIntelligentVisitRequestDate = new IntelligentVisitRequestDate();
        try {
            mIntelligentVisitRequestDate.setIntelligentVisit(visitInfo,visit_date,callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
