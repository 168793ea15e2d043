/*
 * Drives the schedule (workflow form) detail screen by sending form actions through ScheduleModel
 * and FlowModel with this presenter as the callback, then routing the replies to the view. Each
 * action method records an action code in cur_action and appends it to the inherited retryList.
 * The request inputs stay in fields (submit_json, comment, next_node_id, params), so
 * retryOnSessionTimeOut can drain the list and resend each queued action. onSuccess handles
 * ScheduleNextNodeListResult replies: it shows the next-node choices, reports a failure, or
 * reports success.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.ScheduleSubmitInfo;
import com.gardevik.api.result.ScheduleNextNodeListResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.FlowModel;
import com.gardevik.glodonmain.model.ScheduleModel;
import com.gardevik.glodonmain.staff.view.viewImp.IScheduleDetailView;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Set;

public class ScheduleDetailPresenter extends AbsListPresenter<IScheduleDetailView> {

    public String flow_id;
    public String work_id;
    /**
     * Target workflow node; callers set it before back, reject or agree, because all three send it
     * and their retries reuse whatever value it holds then.
     */
    public String next_node_id;
    public boolean is_change;
    public ScheduleSubmitInfo submitInfo;
    public ScheduleNextNodeListResult nextNodeListResult;
    public static final int SUBMIT_FORM = 1;
    public static final int CANCEL_FORM = 2;
    public static final int BACK_FORM = 3;
    public static final int REJECT_FORM = 4;
    public static final int AGREE_FORM = 5;
    public static final int SAVE_FORM = 6;
    public static final int CLOSE_FORM = 7;
    public static final int READ_FORM = 8;
    public static final int UPDATE_STATUS = 9;
    /**
     * Code of the most recently started action; onSuccess reads it so that a reply to updateStatus
     * does not trigger the view's success callback.
     */
    public int cur_action;
    /**
     * Kept after submit or save so a retry resends the same serialized form instead of serializing
     * submitInfo again.
     */
    private String submit_json;
    private String lsh;
    private String comment;
    public boolean isEdit;
    /**
     * Built by updateStatus and reused unchanged when that request is retried.
     */
    private HashMap<String,Object> params;

    /**
     * Reads the ids from the launching intent; any extra that is absent leaves its field null.
     */
    public ScheduleDetailPresenter(Context context, Activity activity, IScheduleDetailView mViews) {
        super(context, activity, mViews);
        work_id = activity.getIntent().getStringExtra("work_id");
        flow_id = activity.getIntent().getStringExtra("flow_id");
        lsh = activity.getIntent().getStringExtra("lsh");
    }

    public void submit(){
        // Only the fillbrushattendancecard flow is normalized; submitInfo and its flow_id must be
        // non-null before submit is called.
        if (submitInfo.flow_id.equalsIgnoreCase("fillbrushattendancecard")){
            HashMap<String, String> main = (HashMap<String, String>) submitInfo.data.get("main");
            if (main != null){
                Set<String> keys = main.keySet();
                for (String key : keys){
                    if (key.contains("bssj")){
                        String v = main.get(key);
                        // TextUtils.isEmpty is true for both null and "", so a null value under a
                        // bssj key becomes an empty string before serialization.
                        if (TextUtils.isEmpty(v)){
                            // Replacing the value of an existing key does not change the map's
                            // structure, so iterating its keySet can continue after the put.
                            main.put(key,"");
                        }
                    }
                }
            }
        }
        // The JSON is encoded with the platform default charset and decoded as UTF-8; where the
        // default is UTF-8, as on Android, the text comes back unchanged.
        submit_json = new String(MainApplication.gson.toJson(submitInfo).getBytes(), Charset.forName("UTF-8"));
        // If serialization yields an empty string, nothing is queued and no request is sent.
        if (!TextUtils.isEmpty(submit_json)){
            if (retryList == null){
                retryList = new LinkedList<>();
            }
            // This method does not clear retryList, so the codes of earlier actions stay queued
            // ahead of this one.
            retryList.add(SUBMIT_FORM);
            cur_action = SUBMIT_FORM;
            ScheduleModel.setScheduleDetail(submit_json,this);
        }
    }

    public void close(){
        if (retryList == null){
            retryList = new LinkedList<>();
        }
        retryList.add(CLOSE_FORM);
        cur_action = CLOSE_FORM;
        ScheduleModel.setScheduleClose(work_id,this);
    }

    public void cancel(){
        if (retryList == null){
            retryList = new LinkedList<>();
        }
        retryList.add(CANCEL_FORM);
        cur_action = CANCEL_FORM;
        ScheduleModel.setScheduleCancel(work_id,this);
    }

    public void back(){
        if (retryList == null){
            retryList = new LinkedList<>();
        }
        retryList.add(BACK_FORM);
        cur_action = BACK_FORM;
        ScheduleModel.setScheduleBack(work_id, next_node_id, this);
    }

    public void reject(String comment){
        this.comment = comment;
        if (retryList == null){
            retryList = new LinkedList<>();
        }
        retryList.add(REJECT_FORM);
        cur_action = REJECT_FORM;
        ScheduleModel.setScheduleReject(work_id,comment,next_node_id,this);
    }

    public void agree(String comment){
        this.comment = comment;
        if (retryList == null){
            retryList = new LinkedList<>();
        }
        retryList.add(AGREE_FORM);
        cur_action = AGREE_FORM;
        ScheduleModel.setScheduleAgree(work_id,flow_id,comment,next_node_id,this);
    }

    public void read(String comment){
        this.comment = comment;
        if (retryList == null){
            retryList = new LinkedList<>();
        }
        retryList.add(READ_FORM);
        cur_action = READ_FORM;
        ScheduleModel.setScheduleRead(work_id,this);
    }

    public void save(){
        submit_json = new String(MainApplication.gson.toJson(submitInfo).getBytes(), Charset.forName("UTF-8"));
        if (!TextUtils.isEmpty(submit_json)){
            if (retryList == null){
                retryList = new LinkedList<>();
            }
            retryList.add(SAVE_FORM);
            cur_action = SAVE_FORM;
            ScheduleModel.setScheduleSave(submit_json,this);
        }
    }

    public void updateStatus(){
        if (retryList == null){
            retryList = new LinkedList<>();
        }
        // Unlike the form actions, a status update clears retryList first, so a retry resends only
        // this request.
        retryList.clear();
        retryList.add(UPDATE_STATUS);
        cur_action = UPDATE_STATUS;
        params = new HashMap<>();
        params.put("wf_type", "OA");
        params.put("flow_id", flow_id);
        // The lsh from the intent wins; when it is empty, submitInfo must be non-null to supply
        // the fallback.
        params.put("lsh",TextUtils.isEmpty(lsh)?submitInfo.lsh:lsh);
        params.put("domain", MainApplication.userInfo.domain_account);
        params.put("req_source", "gqt");
        FlowModel.updateStatus(params, this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0){
            // Takes codes from the head until the list is empty, resending each in the order it
            // was queued with the current field values. For example, [SAVE_FORM, SUBMIT_FORM]
            // resends the save and then the submit, both with the stored submit_json.
            do {
                Integer integer = (Integer) retryList.pollFirst();
                // The polled Integer is unboxed for comparison with the int constants.
                if (integer == SUBMIT_FORM){
                    ScheduleModel.setScheduleDetail(submit_json,this);
                }else if (integer == CANCEL_FORM){
                    ScheduleModel.setScheduleCancel(work_id,this);
                }else if (integer == BACK_FORM){
                    ScheduleModel.setScheduleBack(work_id,next_node_id,this);
                }else if (integer == REJECT_FORM){
                    ScheduleModel.setScheduleReject(work_id,comment,next_node_id,this);
                }else if (integer == AGREE_FORM){
                    ScheduleModel.setScheduleAgree(work_id,flow_id,comment,next_node_id,this);
                }else if (integer == SAVE_FORM){
                    ScheduleModel.setScheduleSave(submit_json,this);
                }else if (integer == CLOSE_FORM){
                    ScheduleModel.setScheduleClose(work_id,this);
                }else if (integer == READ_FORM){
                    ScheduleModel.setScheduleRead(work_id,this);
                }else if (integer == UPDATE_STATUS){
                    FlowModel.updateStatus(params,this);
                }
            }while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (obj instanceof ScheduleNextNodeListResult){
            nextNodeListResult = (ScheduleNextNodeListResult) obj;
            // A non-empty node list means the user must pick the next node, so the choices are
            // shown instead of finishing.
            if (nextNodeListResult.listdata != null && nextNodeListResult.listdata.size() > 0){
                mView.showNextNode(nextNodeListResult);
            }else {
                // An empty list with a false status counts as a failure and goes through onFailed
                // with the same result object.
                if (!nextNodeListResult.status){
                    onFailed(obj);
                }else {
                    if (cur_action != UPDATE_STATUS){
                        mView.success();
                    }
                }
            }
        }
    }
}
