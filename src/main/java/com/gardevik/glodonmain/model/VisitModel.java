/*
 * Static wrappers for visit records: saving one, listing one's own or a team's visits page by
 * page, loading a detail, and reading or adding comments. Two request classes are used. Only the
 * calls on the newer one throw JSONException, which is caught and printed here.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.db.bean.VisitInfo;
import com.gardevik.api.request.VisitNewRequestData;
import com.gardevik.api.request.VisitRequestData;
import com.gardevik.api.result.VisitCommentListResult;
import com.gardevik.api.result.VisitDetailResult;
import com.gardevik.api.result.VisitListResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import org.json.JSONException;

public class VisitModel extends AbsBaseModel {

    /**
     * The record is saved through the request's setVisitDetail method, with the VisitInfo passed
     * unchanged.
     */
    public static void setVisitRecord(VisitInfo info, NetCallback<BaseResult, String> callBack) {
        VisitRequestData requestData = new VisitRequestData();
        requestData.setVisitDetail(info, callBack);
    }

    public static void getVisitList(int page_size, int page_num, NetCallback<VisitListResult, String> callBack) {
        VisitRequestData requestData = new VisitRequestData();
        // The paging ints are turned into strings by concatenation, page size first, so size 20
        // and page 3 go out as "20" and "3".
        requestData.getVisitList(page_size + "", page_num + "", callBack);
    }

    public static void getTeamVisitList(String created, int page_size, int page_num, NetCallback<VisitListResult, String> callback) {
        VisitNewRequestData requestData = new VisitNewRequestData();
        try {
            // The newer request takes the page number before the page size, the reverse of
            // getVisitList's order, so the swap here keeps each value in its place.
            requestData.getVisitList(created, page_num + "", page_size + "", callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void getvisitDetail(String action_id, NetCallback<VisitDetailResult, String> callBack) {
        VisitRequestData requestData = new VisitRequestData();
        requestData.getVisitDetail(action_id, callBack);
    }

    public static void getCommentList(String visitId, NetCallback<VisitCommentListResult, String> callback) {
        VisitNewRequestData requestData = new VisitNewRequestData();
        try {
            requestData.getCommentList(visitId, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void addComment(String visitId, String comment, NetCallback<BaseResult, String> callback) {
        VisitNewRequestData requestData = new VisitNewRequestData();
        try {
            requestData.addComment(visitId, comment, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
