/*
 * Presenter for a workflow detail screen that loads one flow item, builds an editable submission
 * from it, and sends the user's decision back to the server. getData picks request parameters by
 * wf_type and calls FlowModel.getFlowDetail. onSuccess sorts the returned forms and calls
 * setSubmitInfo, which wraps the detail data into submitInfo; for oa flows with sub forms it
 * fetches each sub form's rows one after another through getOAData and parseSub before telling the
 * view it succeeded. Each action method serializes submitInfo, or a crm parameter map, into
 * submit_json, queues its code in retryList and calls FlowModel.action. After a session timeout,
 * retryOnSessionTimeOut replays the queue from the stored params and submit_json. The action
 * methods dereference submitInfo, so they must run only after the detail has loaded.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.gardevik.api.db.bean.C4Info;
import com.gardevik.api.db.bean.CrmFlowInfo;
import com.gardevik.api.db.bean.OcrInvoiceInfo;
import com.gardevik.api.db.bean.ScheduleSubmitInfo;
import com.gardevik.api.result.AttachmentDetailResult;
import com.gardevik.api.result.FlowDetailListResult;
import com.gardevik.api.result.FlowDetailResult;
import com.gardevik.api.result.ScheduleDetailListResult;
import com.gardevik.api.result.ScheduleDetailResult;
import com.gardevik.api.result.ScheduleNextNodeListResult;
import com.gardevik.common.FileUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.FlowModel;
import com.gardevik.glodonmain.model.ScheduleModel;
import com.gardevik.glodonmain.staff.view.activity.FlowDetailActivity;
import com.gardevik.glodonmain.staff.view.viewImp.IFlowDetailView;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class FlowDetailPresenter extends AbsListPresenter<IFlowDetailView> {
    /**
     * Request codes queued in retryList. retryOnSessionTimeOut tells them apart when it replays the
     * queue, so each must keep a distinct value.
     */
    public static final int SUBMIT_FORM = 1;

    public static final int CANCEL_FORM = 2;

    public static final int BACK_FORM = 3;

    public static final int REJECT_FORM = 4;

    public static final int AGREE_FORM = 5;

    public static final int SAVE_FORM = 6;

    public static final int CLOSE_FORM = 7;

    public static final int READ_FORM = 8;

    public static final int GET_DETAIL = 9;

    public static final int GET_SUB = 16;

    public static final int GET_ATTACHMENT = 17;

    public static final int UPDATE_STATUS = 18;

    /**
     * Code of the most recent request. onSuccess reads it to keep an UPDATE_STATUS reply from
     * calling mView.success.
     */
    public int cur_action;

    /**
     * Detail returned by getFlowDetail. setSubmitInfo puts its data map into submitInfo.data under
     * the main form's type as the same object, so later edits to detailInfo.data also appear in
     * the submitted JSON.
     */
    public ScheduleDetailResult detailInfo;
    public ScheduleDetailResult.Form curForm;
    /**
     * Sub form whose rows are being fetched by getOAData. It is null once subInfo is empty.
     */
    public ScheduleDetailResult.Form curSub;
    public String work_id;
    public String id;
    public String lsh;
    public String wf_type;
    public String flow_id;
    public String next_node_id;

    public ScheduleSubmitInfo submitInfo;
    /**
     * Queue of non-main forms built by parseForm. push adds at the front and poll takes from the
     * front, so sub forms are fetched in the reverse of their sorted order.
     */
    public LinkedList<ScheduleDetailResult.Form> subInfo;
    public ScheduleNextNodeListResult nextNodeListResult;
    public boolean isEdit;
    public boolean is_change;

    /**
     * Map from the latest getData, updateStatus or crm reject/agree call. A GET_DETAIL retry
     * resends whatever map this holds at that moment.
     */
    private HashMap<String, Object> params;

    /**
     * JSON body of the latest form action. Every replayed action code resends this one string.
     */
    private String submit_json;
    private String comment;
    private Gson gson = new Gson();

    /**
     * Reads the flow keys from the launching intent. wf_type comes from the "type" extra, and
     * getData calls equalsIgnoreCase on it, so it must not be null.
     */
    public FlowDetailPresenter(Context context, Activity activity, IFlowDetailView mViews) {
        super(context, activity, mViews);
        id = activity.getIntent().getStringExtra("id");
        lsh = activity.getIntent().getStringExtra("lsh");
        work_id = activity.getIntent().getStringExtra("work_id");
        flow_id = activity.getIntent().getStringExtra("flow_id");
        wf_type = activity.getIntent().getStringExtra("type");
        // value_info decides which of crmFlowInfo or c4Info is set. Any other type, or none,
        // leaves both null, and the crm and colleage_c4 paths would then fail on the null field.
        Serializable serializable = activity.getIntent().getSerializableExtra("value_info");
        if (serializable instanceof CrmFlowInfo) {
            crmFlowInfo = (CrmFlowInfo) serializable;
        } else if (serializable instanceof C4Info) {
            c4Info = (C4Info) serializable;
        }
        // Defaults to 0 when the extra is absent. It is sent to the server as "flag".
        menu_type = activity.getIntent().getIntExtra("menu_type", 0);
    }


    private CrmFlowInfo crmFlowInfo;
    private C4Info c4Info;
    private int menu_type;

    //获取详情
    public void getData() {
        // retryList belongs to the base presenter and is created lazily here and in every other
        // request method.
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        // The code is queued before the request goes out, so a session timeout on this call can be
        // replayed.
        retryList.add(GET_DETAIL);
        cur_action = GET_DETAIL;
        params = new HashMap<>();
        params.put("req_source", "gqt");
        // Each branch builds a different parameter set. A wf_type that matches no branch sends
        // nothing, but GET_DETAIL still stays queued.
        if (wf_type.equalsIgnoreCase("oa")) {
            // For oa, flow_id is sent under "id" and work_id under "lsh".
            params.put("id", flow_id);
            params.put("lsh", work_id);
            params.put("wf_type", wf_type);
            params.put("flag", menu_type);
            FlowModel.getFlowDetail(params, this);
        } else if (wf_type.equalsIgnoreCase("hr") || wf_type.equalsIgnoreCase("encrylock") || wf_type.equalsIgnoreCase("it") || wf_type.equalsIgnoreCase("gfms") || wf_type.equalsIgnoreCase("hr_new")) {
            params.put("id", id);
            params.put("lsh", lsh);
            params.put("wf_type", wf_type);
            params.put("flag", menu_type);
            // Only hr_new adds flow_id on top of the shared hr-style parameters.
            if (wf_type.equalsIgnoreCase("hr_new"))
                params.put("flow_id", flow_id);
            FlowModel.getFlowDetail(params, this);
        } else if (wf_type.equalsIgnoreCase("crm")) {
            params.put("OBJECT_ID", crmFlowInfo.getObject_id());
            params.put("OBJECT_NAME", crmFlowInfo.getObject_name());
            params.put("wf_type", wf_type);
            params.put("TYPE", crmFlowInfo.getType());
            // String.contains on the literal is true when the crm type is any substring of it, and
            // that includes an empty type. A null type throws. REQ_ID is added only for this
            // customer-change case.
            if ("客户信息修改".contains(crmFlowInfo.getType()) && "客户".contains(crmFlowInfo.getObject_name())) {
                params.put("REQ_ID", crmFlowInfo.getReq_id());
            }
            FlowModel.getFlowDetail(params, this);
        } else if (wf_type.equalsIgnoreCase("colleage_c4")) {
            params.put("wf_type", wf_type);
            params.put("flag", menu_type);
            params.put("AccountID", c4Info.getAccountID());
            FlowModel.getFlowDetail(params, this);
        }
    }

    //获取crm的附件
    public void getCrmAttachment() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.add(GET_ATTACHMENT);
        // When neither crm case matches, queryAttachment receives a null id and a null object
        // name.
        String objectName = null;
        String objectId = null;
        // The first case sends the object id. The customer-change case sends req_id as the object
        // id instead.
        if ("申请转正".contains(crmFlowInfo.getType()) && "临时客户".contains(crmFlowInfo.getObject_name())) {
            objectName = "GLD List Mgmt Prospective Contact";
            objectId = crmFlowInfo.getObject_id();
        } else if ("客户信息修改".contains(crmFlowInfo.getType()) && "客户".contains(crmFlowInfo.getObject_name())) {
            objectName = "GLD Account Change Attach";
            objectId = crmFlowInfo.getReq_id();
        }
        FlowModel.queryAttachment(objectId, objectName, this);
    }

    //提交
    public void submit() {
        // Sets operation_code and req_source on the shared submitInfo. These values stay on it for
        // any later action that does not overwrite them.
        submitInfo.operation_code = "submit";
        submitInfo.req_source = "gqt";
        // toJson output is encoded with the platform default charset and decoded as UTF-8. On
        // Android the default is UTF-8, so the string comes back unchanged.
        submit_json = new String(gson.toJson(submitInfo).getBytes(), Charset.forName("UTF-8"));
        if (!TextUtils.isEmpty(submit_json)) {
            if (retryList == null) {
                retryList = new LinkedList<>();
            }
            retryList.add(SUBMIT_FORM);
            cur_action = SUBMIT_FORM;
            FlowModel.action(submit_json, this);
        }
    }

    //关闭
    public void close() {
        submitInfo.operation_code = "close";
        submitInfo.req_source = "gqt";
        submit_json = new String(gson.toJson(submitInfo).getBytes(), Charset.forName("UTF-8"));
        if (!TextUtils.isEmpty(submit_json)) {
            if (retryList == null) {
                retryList = new LinkedList<>();
            }
            retryList.add(CLOSE_FORM);
            cur_action = CLOSE_FORM;
            FlowModel.action(submit_json, this);
        }
    }

    //取消
    public void cancel() {
        // Unlike submit, close and save, this does not set operation_code, so whatever value the
        // reused submitInfo last carried is sent.
        submitInfo.req_source = "gqt";
        submit_json = new String(gson.toJson(submitInfo).getBytes(), Charset.forName("UTF-8"));
        if (!TextUtils.isEmpty(submit_json)) {
            if (retryList == null) {
                retryList = new LinkedList<>();
            }
            retryList.add(CANCEL_FORM);
            cur_action = CANCEL_FORM;
            FlowModel.action(submit_json, this);
        }
    }

    //退回
    public void back() {
        // Like cancel, this leaves operation_code as the previous action left it.
        submitInfo.req_source = "gqt";
        submit_json = new String(gson.toJson(submitInfo).getBytes(), Charset.forName("UTF-8"));
        if (!TextUtils.isEmpty(submit_json)) {
            if (retryList == null) {
                retryList = new LinkedList<>();
            }
            retryList.add(BACK_FORM);
            cur_action = BACK_FORM;
            FlowModel.action(submit_json, this);
        }
    }

    //驳回
    public void reject(String comment) {
        if (wf_type.equalsIgnoreCase("crm")) {
            // The crm request is built from params, not submitInfo, and its JSON is kept in
            // submit_json for a retry.
            params = new HashMap<>();
            params.put("req_source", "gqt");
            params.put("wf_type", wf_type);
            // warningId carries the crm item's row id. The type, objectId and parObjectId keys
            // depend on which of the two crm cases matches, and if neither matches only the common
            // keys and comments are sent.
            params.put("warningId", crmFlowInfo.getRow_id());
            if ("申请转正".contains(crmFlowInfo.getType()) && "临时客户".contains(crmFlowInfo.getObject_name())) {
                params.put("type", "TempAct");
                params.put("objectId", crmFlowInfo.getObject_id());
            } else if ("客户信息修改".contains(crmFlowInfo.getType()) && "客户".contains(crmFlowInfo.getObject_name())) {
                params.put("type", "Account");
                params.put("parObjectId", crmFlowInfo.getObject_id());
                params.put("objectId", crmFlowInfo.getReq_id());
            }
            params.put("comments", comment);
            if (retryList == null) {
                retryList = new LinkedList<>();
            }
            retryList.add(REJECT_FORM);
            cur_action = REJECT_FORM;
            // Uses the application-wide Gson instance instead of this presenter's gson field.
            submit_json = MainApplication.gson.toJson(params);
            FlowModel.action(submit_json, this);
        } else {
            submitInfo.req_source = "gqt";
            // colleage_c4 takes the reason in Z_RefuseReason_GY_KUT. In that case the comment
            // field keeps whatever it held before.
            if (wf_type.equalsIgnoreCase("colleage_c4"))
                submitInfo.Z_RefuseReason_GY_KUT = comment;
            else
                submitInfo.comment = comment;
            submit_json = new String(gson.toJson(submitInfo).getBytes(), Charset.forName("UTF-8"));
            if (!TextUtils.isEmpty(submit_json)) {
                if (retryList == null) {
                    retryList = new LinkedList<>();
                }
                retryList.add(REJECT_FORM);
                cur_action = REJECT_FORM;
                FlowModel.action(submit_json, this);
            }
        }
    }

    //同意
    public void agree(String comment) {
        if (wf_type.equalsIgnoreCase("crm")) {
            // The crm request is built from params, not submitInfo, and its JSON is kept in
            // submit_json for a retry.
            params = new HashMap<>();
            params.put("req_source", "gqt");
            params.put("wf_type", wf_type);
            params.put("warningId", crmFlowInfo.getRow_id());
            if ("申请转正".contains(crmFlowInfo.getType()) && "临时客户".contains(crmFlowInfo.getObject_name())) {
                params.put("type", "TempAct");
                params.put("objectId", crmFlowInfo.getObject_id());
            } else if ("客户信息修改".contains(crmFlowInfo.getType()) && "客户".contains(crmFlowInfo.getObject_name())) {
                params.put("type", "Account");
                params.put("parObjectId", crmFlowInfo.getObject_id());
                params.put("objectId", crmFlowInfo.getReq_id());
            }
            params.put("comments", comment);
            if (retryList == null) {
                retryList = new LinkedList<>();
            }
            retryList.add(AGREE_FORM);
            cur_action = AGREE_FORM;
            submit_json = MainApplication.gson.toJson(params);
            FlowModel.action(submit_json, this);
        } else {
            submitInfo.req_source = "gqt";
            // Clears the flag that rejectcreator sets, so a plain agree is not sent as a return to
            // the creator.
            submitInfo.rejectcreator = null;
            if (wf_type.equalsIgnoreCase("colleage_c4"))
                submitInfo.Z_RefuseReason_GY_KUT = comment;
            else
                submitInfo.comment = comment;
            submit_json = new String(gson.toJson(submitInfo).getBytes(), Charset.forName("UTF-8"));
            if (!TextUtils.isEmpty(submit_json)) {
                if (retryList == null) {
                    retryList = new LinkedList<>();
                }
                retryList.add(AGREE_FORM);
                cur_action = AGREE_FORM;
                FlowModel.action(submit_json, this);
            } else {
                ((FlowDetailActivity) mActivity).dismissLoadingDialog();
            }
        }


    }

    //驳回发起人
    public void rejectcreator(String comment) {
        // Uses the AGREE_FORM action code. rejectcreator stays "1" on this submitInfo for any
        // later action except agree, which clears it, because setSubmitInfo reuses the same object.
        submitInfo.req_source = "gqt";
        submitInfo.comment = comment;
        // The server tells this request apart from a plain agree only by this field, because both
        // use AGREE_FORM.
        submitInfo.rejectcreator = "1";
        submit_json = new String(gson.toJson(submitInfo).getBytes(), Charset.forName("UTF-8"));
        if (!TextUtils.isEmpty(submit_json)) {
            if (retryList == null) {
                retryList = new LinkedList<>();
            }
            retryList.add(AGREE_FORM);
            cur_action = AGREE_FORM;
            FlowModel.action(submit_json, this);
        } else {
            ((FlowDetailActivity) mActivity).dismissLoadingDialog();
        }

    }

    //已阅
    public void read(String comment) {
        // Like cancel and back, this leaves operation_code at its previous value.
        submitInfo.req_source = "gqt";
        submitInfo.comment = comment;
        submit_json = new String(gson.toJson(submitInfo).getBytes(), Charset.forName("UTF-8"));
        if (!TextUtils.isEmpty(submit_json)) {
            if (retryList == null) {
                retryList = new LinkedList<>();
            }
            retryList.add(READ_FORM);
            cur_action = READ_FORM;
            FlowModel.action(submit_json, this);
        }
    }

    //保存
    public void save() {
        submitInfo.req_source = "gqt";
        // Queued as SAVE_FORM, so a replay after a timeout resends the latest submit_json with
        // whatever operation_code it holds then.
        submitInfo.operation_code = "save";
        submit_json = new String(gson.toJson(submitInfo).getBytes(), Charset.forName("UTF-8"));
        if (!TextUtils.isEmpty(submit_json)) {
            if (retryList == null) {
                retryList = new LinkedList<>();
            }
            retryList.add(SAVE_FORM);
            cur_action = SAVE_FORM;
            FlowModel.action(submit_json, this);
        }
    }

    //更新单据状态
    public void updateStatus() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        // Clears the queue before adding, so earlier pending codes are dropped and only this
        // status update is replayed after a timeout.
        retryList.clear();
        retryList.add(UPDATE_STATUS);
        cur_action = UPDATE_STATUS;
        params = new HashMap<>();
        params.put("wf_type", wf_type);
        params.put("flow_id", flow_id);
        // When the intent gave no lsh, the value is read from the loaded detail data, which must
        // already be present.
        params.put("lsh", TextUtils.isEmpty(lsh) ? detailInfo.data.get("lsh") : lsh);
        // Requires MainApplication.userInfo to be set, as the domain account is read from it.
        params.put("domain", MainApplication.userInfo.domain_account);
        params.put("req_source","gqt");
        FlowModel.updateStatus(params, this);
    }

    public void getOAData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.add(GET_SUB);
        cur_action = GET_SUB;
        // Requests the rows of curSub, keyed by the detail's data_id and the form's id and
        // form_id. The reply arrives in onSuccess as a ScheduleDetailListResult and goes to
        // parseSub, which starts the next fetch.
        ScheduleModel.getScheduleDetailList(detailInfo.data_id, curSub.id, curSub.form_id, Integer.MAX_VALUE, 1, this);
    }

    /**
     * Checks required columns against submitInfo.data. Here the form type "main" is matched
     * ignoring case. A main field fails only when its value is null, so an empty string passes.
     * For other forms every row in subdata must hold the field. A form with no subdata fails
     * without any toast.
     */
    private boolean checkRequired() {
        for (ScheduleDetailResult.Form form : detailInfo.forms) {
            for (ScheduleDetailResult.Column column : form.columns) {
                if (form.type.equalsIgnoreCase("main")) {
                    if (column.edit_type.equalsIgnoreCase("required")) {
                        Map<String, Object> mainInfo = (Map<String, Object>) submitInfo.data.get(form.type);
                        Object value = mainInfo.get(column.field_name);
                        if (value == null) {
                            GardeVikToast.getInstance().makeText(mContext, column.zh_alias + "不可为空", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    }
                } else {
                    if (column.edit_type.equalsIgnoreCase("required")) {
                        Map<String, Object> mainInfo = (Map<String, Object>) submitInfo.data.get(form.type);
                        ArrayList<Map<String, Object>> subdata = (ArrayList<Map<String, Object>>) mainInfo.get("subdata");
                        if (subdata != null) {
                            for (Map<String, Object> map : subdata) {
                                Object value = map.get(column.field_name);
                                if (value == null) {
                                    GardeVikToast.getInstance().makeText(mContext, column.zh_alias + "不可为空", Toast.LENGTH_SHORT).show();
                                    return false;
                                }
                            }
                        } else {
                            return false;
                        }

                    }
                }
            }
        }

        return true;
    }

    /**
     * Uses only the first form whose type is exactly "main" and returns false if there is none.
     * Required values are read from detailInfo.data under the lower-cased field name, so USER_NAME
     * is looked up as user_name. A null or empty value reports the column alias and stops.
     */
    public boolean saveMainSubmit() {
        for (ScheduleDetailResult.Form form : detailInfo.forms) {
            if ("main".equals(form.type)) {
                for (ScheduleDetailResult.Column column : form.columns) {
                    if (column.edit_type.equalsIgnoreCase("required")) {
                        String ct = (String) detailInfo.data.get(column.field_name.toLowerCase());
                        if (TextUtils.isEmpty(ct)) {
                            mView.RequestFailed(column.zh_alias + "字段不可为空");
                            return false;
                        }
                    }
                }
                // Puts the same detail map back under the main key, so it replaces whatever main
                // entry submitInfo.data held.
                submitInfo.data.put(form.type, detailInfo.data);
                return true;
            }
        }
        return false;
    }

    /**
     * setSubmitInfo calls this only when submitInfo.data has at least two keys, so at least one
     * non-main form is queued and the first poll is not null.
     */
    private void parseForm() {
        subInfo = new LinkedList<>();
        for (ScheduleDetailResult.Form form : detailInfo.forms) {
            if ("main".equals(form.type))
                continue;
            else {
                // With sorted forms [main, A, B], A is pushed and then B, which leaves [B, A], so
                // B is fetched first.
                subInfo.push(form);
            }
        }
        curSub = subInfo.poll();
        if (curSub != null)
            getOAData();
    }

    private void parseSub(ArrayList<HashMap<String, String>> listdata) {
        HashMap<String, Object> main;
        // This is the map setSubmitInfo created for this sub form. For oa it starts with null
        // subdata, and the fetched rows replace that here.
        main = (HashMap<String, Object>) submitInfo.data.get(curSub.type);
        if (main != null) {
            main.put("subdata", listdata);
        }
        // indexOf relies on Form.equals. The row count is stored on the matching form, and
        // listdata must not be null.
        int index = detailInfo.forms.indexOf(curSub);
        if (index >= 0) {
            detailInfo.forms.get(index).size = listdata.size();
        }
        // Fetches run one at a time. Each reply starts the next request, and the view is told of
        // success only after the last sub form is filled.
        curSub = subInfo.poll();
        if (curSub != null)
            getOAData();
        else {
            mView.success();
        }
    }

    /**
     * submitInfo is reused across calls, but its data map is replaced each time. Fields such as
     * operation_code, comment and rejectcreator are not reset here.
     */
    private void setSubmitInfo() {
        if (submitInfo == null)
            submitInfo = new ScheduleSubmitInfo();
        submitInfo.wf_type = wf_type;
        submitInfo.work_id = TextUtils.isEmpty(work_id) ? "" : work_id;
        submitInfo.flow_id = flow_id;
        submitInfo.id = id;
        submitInfo.lsh = lsh;
        submitInfo.data = new HashMap<>();
        // Without forms there is nothing to edit, so the error is shown and the activity is closed
        // before anything is built.
        if (detailInfo.forms == null || detailInfo.forms.size() == 0) {
            mView.RequestFailed("表单信息不存在");
            mActivity.finish();
            return;
        }
        for (ScheduleDetailResult.Form form : detailInfo.forms) {
            if ("main".equals(form.type)) {
                // The main form's id is written into the detail map itself, so it also becomes
                // visible to anything that reads detailInfo.data.
                detailInfo.data.put("datamodelid", form.id);

                submitInfo.data.put(form.type, detailInfo.data);
            } else {
                HashMap<String, Object> sub = new HashMap<>();
                sub.put("datamodelid", form.id);
                // oa sub rows are fetched later by parseSub. Other flow types already carry the
                // rows in the detail data under the form's type, and form.size is set from their
                // count.
                if (wf_type.equalsIgnoreCase("oa"))
                    sub.put("subdata", null);
                else {
                    ArrayList<Map<String, Object>> subData = (ArrayList<Map<String, Object>>) detailInfo.data.get(form.type);
                    if (subData != null)
                        form.size = subData.size();
                    sub.put("subdata", subData);
                }
                submitInfo.data.put(form.type, sub);
            }

        }
        // An oa flow with a main form and two sub forms has three keys and goes on to fetch rows.
        // An oa flow with only a main form, or any other flow type, reports success at once.
        if (submitInfo.data.size() > 1 && wf_type.equalsIgnoreCase("oa")) {
            parseForm();
        } else
            mView.success();

    }

    /**
     * Canonical paths resolve ".." segments and symbolic links before the comparison. The
     * separator is appended so that a file in /data/files2 does not count as inside /data/files.
     * An IOException from either path reaches the caller.
     */
    private static boolean isInDirectory(String dirPath, File file) throws IOException {
        String base = new File(dirPath).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return file.getCanonicalPath().startsWith(prefix);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Drains the whole queue. The form actions all resend the latest submit_json, and
        // GET_DETAIL resends the latest params. A last queued GET_SUB, GET_ATTACHMENT or
        // UPDATE_STATUS (the request in flight) is requested again after the queue is drained;
        // GET_SUB and GET_ATTACHMENT only when GET_DETAIL does not reload the detail.
        // Any other code is removed without a request.
        if (retryList != null && retryList.size() > 0) {
            // The last code, which is the request in flight, is read before draining, because the
            // loop empties the queue.
            Object last = retryList.peekLast();
            boolean reload = retryList.contains(GET_DETAIL);
            do {
                int action = (Integer) retryList.pollFirst();
                if (action == SUBMIT_FORM || action == CANCEL_FORM || action == BACK_FORM || action == REJECT_FORM
                        || action == AGREE_FORM || action == SAVE_FORM || action == CLOSE_FORM || action == READ_FORM) {
                    FlowModel.action(submit_json, this);
                } else if (action == GET_DETAIL) {
                    FlowModel.getFlowDetail(params, this);
                }
            } while (retryList.size() > 0);
            // last holds a boxed Integer, and equals against the int constant autoboxes it, so the
            // values are compared.
            if (!reload && last.equals(GET_SUB) && curSub != null)
                getOAData();
            else if (!reload && last.equals(GET_ATTACHMENT))
                getCrmAttachment();
            else if (last.equals(UPDATE_STATUS))
                updateStatus();
        }
    }

    @Override
    public void onSuccess(Object data) {
        // The base presenter handles the reply first. This method then dispatches on the runtime
        // type of the result.
        super.onSuccess(data);
        if (data instanceof FlowDetailListResult) {
            FlowDetailListResult result = (FlowDetailListResult) data;
            nextNodeListResult = result.getData();
            // Next nodes take priority. A reply without nodes and with status false shows the
            // server message. Otherwise it counts as success, unless it answers updateStatus.
            if (nextNodeListResult.listdata != null && nextNodeListResult.listdata.size() > 0) {
                mView.showNextNode(nextNodeListResult);
            } else if (!nextNodeListResult.status) {
                mView.RequestFailed(nextNodeListResult.message);
            } else {
                if (cur_action != UPDATE_STATUS)
                    mView.success();
            }
        } else if (data instanceof FlowDetailResult) {
            FlowDetailResult result = (FlowDetailResult) data;
            detailInfo = result.detail;
            // For both crm cases that carry attachments, sorting and setSubmitInfo wait for the
            // attachment reply. The second branch has no return, but nothing follows it in this
            // method, so the effect is the same.
            if (wf_type.equalsIgnoreCase("crm")) {
                if ("申请转正".contains(crmFlowInfo.getType()) && "临时客户".contains(crmFlowInfo.getObject_name())) {
                    getCrmAttachment();
                    return;
                } else if ("客户信息修改".contains(crmFlowInfo.getType()) && "客户".contains(crmFlowInfo.getObject_name())) {
                    getCrmAttachment();
                } else {
                    // Sorting relies on Form being Comparable. The sorted order decides the queue
                    // order in parseForm.
                    Collections.sort(detailInfo.forms);
                    setSubmitInfo();
                }
            } else {
                Collections.sort(detailInfo.forms);
                setSubmitInfo();
            }
        } else if (data instanceof ScheduleDetailListResult) {
            ScheduleDetailListResult result = (ScheduleDetailListResult) data;
            parseSub(result.listdata);
        } else if (data instanceof AttachmentDetailResult) {
            AttachmentDetailResult result = (AttachmentDetailResult) data;
            ArrayList<HashMap<String, String>> listdata = new ArrayList<>();
            for (OcrInvoiceInfo.AttachmentInfo attachmentInfo : result.getData().getAttachments()) {
                HashMap<String, String> map = new HashMap<>();
                String savePath = FileUtils.getSavePath(mContext, 1);
                // The file name is the attachment name plus "." plus its extension, joined
                // directly onto savePath.
                String filePath = savePath + attachmentInfo.getAccntFileName() +
                        "." + attachmentInfo.getAccntFileExt();
                try {
                    File file = new File(filePath);
                    // Skips any attachment whose name resolves outside the save directory, such as
                    // one containing "../".
                    if (!isInDirectory(savePath, file)) {
                        continue;
                    }
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // Decodes the base64 content into the file. Only files that get here are
                    // listed for the view with their name, extension and local path.
                    FileUtils.decoderBase64File(attachmentInfo.getAttchmentBase64Str(), filePath);
                    map.put("file_name", attachmentInfo.getAccntFileName());
                    map.put("extention", attachmentInfo.getAccntFileExt());
                    map.put("file_url", filePath);
                    listdata.add(map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The list is stored even when it is empty, so the attachment column always has a
            // value to read.
            detailInfo.data.put("attachments", listdata);
            ScheduleDetailResult.Column column = new ScheduleDetailResult.Column();
            column.edit_type = "READ_ONLY";
            column.field_name = "ATTACHMENTS";
            column.field_type = "ATTACHMENT";
            column.zh_alias = "附件";
            column.field_order = 0;
            // A read-only attachment column with order 0 is added to the first form in server
            // order, since sorting happens only afterwards. This throws if the detail has no
            // forms.
            detailInfo.forms.get(0).columns.add(column);
            Collections.sort(detailInfo.forms);
            System.out.println(gson.toJson(detailInfo));
            // Continues the normal path that was deferred for the crm cases that carry
            // attachments.
            setSubmitInfo();
        }
    }
}
