/*
 * Static entry points for collaboration tasks: handled and sent lists, details, labels, creating,
 * changing state, reminders, resetting and resubmitting. Each call builds a fresh
 * CollaborationRequestData and forwards its arguments with the caller's NetCallback, so calls
 * share nothing. Write methods take a HashMap of String to Object rather than String to String.
 * Those that can raise JSONException print it and return normally.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.CollaborationRequestData;
import com.gardevik.api.result.CollaborationDetailResult;
import com.gardevik.api.result.CollaborationLabelListResult;
import com.gardevik.api.result.CollaborationListResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import java.util.HashMap;

import org.json.JSONException;

public class CollaborationModel extends AbsBaseModel {


    public static void getMineHandle(int pageSize, int pageNum, String taskState, NetCallback<CollaborationListResult, String> netCallback) {

        CollaborationRequestData request = new CollaborationRequestData();

        // pageSize and pageNum are converted first and taskState follows, so 20, 1 and a state
        // string go out as "20", "1" and the state.
        request.getMineHandle(String.valueOf(pageSize), String.valueOf(pageNum), taskState, netCallback);


    }

    public static void getMineSend(int pageSize, int pageNum, NetCallback<CollaborationListResult, String> netCallback) {

        CollaborationRequestData request = new CollaborationRequestData();

        // Same paging order as getMineHandle, but there is no state filter.
        request.getMineSend(String.valueOf(pageSize), String.valueOf(pageNum), netCallback);

    }

    public static void getCollaborationDetail(String id, NetCallback<CollaborationDetailResult, String> netCallback) {

        CollaborationRequestData request = new CollaborationRequestData();
        request.getCollaborationDetail(id, netCallback);

    }

    public static void getLabelList(NetCallback<CollaborationLabelListResult, String> netCallback) {

        CollaborationRequestData request = new CollaborationRequestData();

        request.getLabelList(netCallback);


    }

    public static void setCollaborationDetail(HashMap<String, Object> param, NetCallback<BaseResult, String> netCallback) {

        CollaborationRequestData request = new CollaborationRequestData();
        try {
            request.setCollaborationDetail(param, netCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void setCollaborationState(HashMap<String, Object> param, NetCallback<BaseResult, String> netCallback) {

        CollaborationRequestData request = new CollaborationRequestData();
        try {
            request.setCollaborationState(param, netCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void sendReminder(String taskId, NetCallback<BaseResult, String> netCallback) {

        CollaborationRequestData request = new CollaborationRequestData();
        // Only taskId is sent; the request method declares no JSONException, so no try block is
        // needed.
        request.sendReminder(taskId, netCallback);

    }

    public static void resetCollaboration(String taskId, NetCallback<BaseResult, String> netCallback) {

        CollaborationRequestData request = new CollaborationRequestData();
        try {
            // This method also takes only taskId, yet unlike sendReminder its request can throw
            // JSONException, which is printed here.
            request.resetCollaboration(taskId, netCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Takes a full parameter map like setCollaborationDetail instead of just a task id.
     */
    public static void reSubmit(HashMap<String, Object> param, NetCallback<BaseResult, String> netCallback) {

        CollaborationRequestData request = new CollaborationRequestData();
        try {
            request.reSubmit(param, netCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
