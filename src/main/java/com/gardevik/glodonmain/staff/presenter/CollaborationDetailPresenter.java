/*
 * Shows, creates and edits one collaboration task. With no task_no extra the presenter starts in
 * edit mode and builds an empty form; otherwise getData fetches the task and onSuccess turns it
 * into rows, switching to edit mode when the status is NEW. Each action records an integer tag
 * both in retryList, for resending after a session timeout, and in cur_type, which onSuccess reads
 * to pick the view callback. parseDetail fixes the row layout while submit and removeFile read
 * rows by position, so those methods must change together.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.CollaborationFileInfo;
import com.gardevik.api.db.bean.CollaborationInfo;
import com.gardevik.api.db.bean.EmployeeInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.result.CollaborationDetailResult;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.FileUtils;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.CollaborationModel;
import com.gardevik.glodonmain.sales.view.adapter.CollaborationDetailAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.ICollaborationDetailView;
import com.gardevik.glodonmain.utils.CheckMajorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 流程详情
 *
 */
public class CollaborationDetailPresenter extends AbsListPresenter<ICollaborationDetailView> {

    /**
     * Tags kept in retryList and cur_type; each names the request that a retry resends.
     */
    private static final int GET_DETAIL = 1;
    private static final int SET_DETAIL = 2;   //保存，提交流程
    private static final int SET_STATE = 3;   //完成，移交
    private static final int SEND_REMINDER = 4;  //发送提醒
    private static final int RESET = 5;  //重置
    private static final int RESUBMIT = 6; //流程重新提交

    public CollaborationDetailAdapter adapter;
    private ArrayList<ItemInfo> data;

    public CollaborationInfo detail;
    public ItemInfo cur_iteminfo;

    /**
     * Also decides the row layout in parseDetail and is passed on to the adapter.
     */
    public boolean isEdit; //编辑状态（包括新建，重置）
    public int type; //当前流程类型
    /**
     * Last action sent; it is 0 before any action, which onSuccess routes to its final else and
     * state_success.
     */
    private int cur_type;

    /**
     * Shared by submit, update and the retries of SET_DETAIL, SET_STATE and RESUBMIT, so a newer
     * action replaces what a pending retry would send.
     */
    private HashMap<String, Object> parameters;

    private String task_no;
    private String date;

    public boolean from_push;
    private EmployeeInfo employeeInfo;


    public CollaborationDetailPresenter(Context context, Activity activity, ICollaborationDetailView mViews) {
        super(context, activity, mViews);
        // Defaults to TYPE_HANDLE when the intent has no "type" extra.
        type = activity.getIntent().getIntExtra("type", CollaborationListPresenter.TYPE_HANDLE);
        employeeInfo = (EmployeeInfo) activity.getIntent().getSerializableExtra("value_info");
        from_push = "push".equals(activity.getIntent().getStringExtra("from"));
        task_no = activity.getIntent().getStringExtra("task_no");
        date = activity.getIntent().getStringExtra("date_info");

        // An empty or missing task_no means a new task, so the form opens editable.
        if (TextUtils.isEmpty(task_no)) {
            isEdit = true;
        } else {
            isEdit = false;
        }
    }

    public void initData() {
        data = new ArrayList<>();

        adapter = new CollaborationDetailAdapter(mContext, data, itemClickListener, itemLongClickListener);
        adapter.setEdit(isEdit);
    }

    public void getData() {
        if (isEdit) {
            // A blank CollaborationInfo stands for the new task; only the current node person is
            // prefilled, with the employee's name.
            detail = new CollaborationInfo();
            if (employeeInfo != null) {
                detail.current_oprid = employeeInfo.name;//默认当前用户
            }
            parseDetail();
            mView.finish_load();
        } else {
            if (retryList == null) {
                retryList = new LinkedList<>();
            }
            retryList.clear();
            retryList.add(GET_DETAIL);
            // Rows are cleared before the fetch because onSuccess rebuilds them with parseDetail,
            // which only appends.
            data.clear();
            CollaborationModel.getCollaborationDetail(task_no, this);
        }

    }

    //发送提醒
    public void sendReminder() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(SEND_REMINDER);
        cur_type = SEND_REMINDER;
        CollaborationModel.sendReminder(task_no, this);

    }

    //重置
    public void reset() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(RESET);
        cur_type = RESET;
        CollaborationModel.resetCollaboration(task_no, this);
    }

    //保存，提交流程
    public void submit() {
        if (CheckMajorUtils.CheckItemInfo(mContext, data)) {
            // File encoding runs on a new thread; the request is sent from that thread, and
            // cur_type and parameters are set there too.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    parameters = new HashMap<>();
                    // Indices follow parseDetail's edit layout: 0 title, 1 label, 2 current node
                    // person, 3 description, 4 attachments; the status and creation time rows are
                    // absent while editing.
                    parameters.put("form_title", data.get(0).value);
                    parameters.put("label_list", data.get(1).value);
                    parameters.put("gst_oprid", data.get(2).id);
                    parameters.put("is_notice", "Y");
                    parameters.put("descr", data.get(3).value);

                    ArrayList<CollaborationFileInfo> fileInfos = (ArrayList<CollaborationFileInfo>) data.get(4).object;
                    ArrayList<HashMap<String, String>> files = new ArrayList<>();

                    for (CollaborationFileInfo fileinfo : fileInfos) {
                        HashMap<String, String> file_map = new HashMap<>();
                        file_map.put("file_name", fileinfo.user_file_name);
                        // Each attachment is sent as its display name plus the Base64 text of the
                        // file read from file_name.
                        file_map.put("file_data", FileUtils.encodeBase64File(fileinfo.file_name));
                        files.add(file_map);
                    }

                    parameters.put("files", files);

                    // No task_no means a new task and SET_DETAIL; otherwise the same fields plus
                    // task_no are resubmitted as RESUBMIT.
                    if (TextUtils.isEmpty(task_no)) {
                        if (retryList == null) {
                            retryList = new LinkedList<>();
                        }
                        retryList.clear();
                        retryList.add(SET_DETAIL);
                        cur_type = SET_DETAIL;
                        CollaborationModel.setCollaborationDetail(parameters, CollaborationDetailPresenter.this);
                    } else {
                        if (retryList == null) {
                            retryList = new LinkedList<>();
                        }
                        retryList.clear();
                        retryList.add(RESUBMIT);
                        cur_type = RESUBMIT;
                        parameters.put("task_no", task_no);
                        CollaborationModel.reSubmit(parameters, CollaborationDetailPresenter.this);
                    }
                }
            }).start();
        }
    }

    //完成，移交
    public void update(final String desc, String state) {

        // Reads detail.task_no, so detail must already be set by getData; sends is_trans N, where
        // CollaborationChangePresenter sends Y.
        cur_type = SET_STATE;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(SET_STATE);
        parameters = new HashMap<>();
        parameters.put("task_no", detail.task_no);
        parameters.put("task_status", state);
        parameters.put("descr", desc);
        parameters.put("is_trans", "N");
        CollaborationModel.setCollaborationState(parameters, this);
    }

    //删除选择的文件
    public void removeFile(CollaborationFileInfo fileInfo) {
        // The attachments row is the last row whenever parseDetail adds it, and its object is the
        // same list as detail.files, so removal changes what that row holds; the adapter is not
        // refreshed here.
        ItemInfo itemInfo = data.get(data.size() - 1);
        ArrayList<CollaborationFileInfo> files = (ArrayList<CollaborationFileInfo>) itemInfo.object;
        files.remove(fileInfo);
    }

    //编辑item  展示item
    private void parseDetail() {
        ItemInfo itemInfo;

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "标题";
        itemInfo.hint = "请输入标题";
        itemInfo.major = true;
        itemInfo.value = detail.form_title;
        data.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "标签";
        itemInfo.hint = "请选择标签";
        itemInfo.arrow = true;
        itemInfo.major = true;
        itemInfo.value = detail.label_list;
        data.add(itemInfo);

        // Status and creation time rows exist only outside edit mode, which shifts the indices
        // that submit relies on.
        if (!isEdit) {
            itemInfo = new ItemInfo();
            itemInfo.type = 2;
            itemInfo.title = "状态";
            itemInfo.value = detail.task_status_desc;
            itemInfo.id = detail.task_status;
            data.add(itemInfo);
        }

        itemInfo = new ItemInfo();
        itemInfo.type = 2;
        itemInfo.title = "当前节点人";
        itemInfo.hint = "请选择节点人";
        itemInfo.last = true;
        itemInfo.major = true;
        itemInfo.arrow = true;
        itemInfo.value = detail.current_oprid;
        if (employeeInfo != null) {
            // id is the employee's domain account, which submit sends as gst_oprid; without
            // employeeInfo it stays unset.
            itemInfo.id = employeeInfo.domainAccount;
        }
        data.add(itemInfo);

        if (!isEdit) {
            itemInfo = new ItemInfo();
            itemInfo.type = 2;
            itemInfo.title = "创建时间";
            itemInfo.arrow = true;
            itemInfo.last = true;
            itemInfo.value = date + " " + detail.start_time;
            data.add(itemInfo);
        }

        itemInfo = new ItemInfo();
        itemInfo.type = 3;
        itemInfo.title = "详细描述";
        if (!isEdit && (detail.files == null || detail.files.size() == 0)) { //不是编辑状态并且没有附件 显示分割
            itemInfo.last = true;
        }
        if (!TextUtils.isEmpty(detail.descr)) {
            itemInfo.value = "";
            // Example: descr a;b becomes a\nb\n, then the trailing newline is cut to give a\nb. A
            // descr of just ; splits into no parts, leaving an empty value that is not trimmed.
            String[] descrs = detail.descr.split(";");
            for (String str : descrs) {
                itemInfo.value += str + "\n";
            }

            if (!TextUtils.isEmpty(itemInfo.value)) {
                itemInfo.value = itemInfo.value.substring(0, itemInfo.value.length() - 1);
            }
        }
        itemInfo.hint = "请填写详细描述";
        data.add(itemInfo);

        // While editing the attachments row is always added, so it is index 4 and the last row.
        if ((detail.files != null && detail.files.size() > 0) || isEdit) {//有附件 或者 编辑状态 则显示
            itemInfo = new ItemInfo();
            itemInfo.arrow = true;
            itemInfo.title = "附件";
            itemInfo.type = 4;
            itemInfo.object = detail.files;
            data.add(itemInfo);
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                // Unboxing the Integer lets == compare by value against the int tags.
                Integer object = (Integer) retryList.pollFirst();

                if (object == GET_DETAIL) {
                    CollaborationModel.getCollaborationDetail(task_no, this);
                } else if (object == SET_DETAIL) {
                    CollaborationModel.setCollaborationDetail(parameters, this);
                } else if (object == SET_STATE) {
                    CollaborationModel.setCollaborationState(parameters, this);
                } else if (object == SEND_REMINDER) {
                    CollaborationModel.sendReminder(task_no, this);
                } else if (object == RESET) {
                    CollaborationModel.resetCollaboration(task_no, this);
                } else if (object == RESUBMIT) {
                    CollaborationModel.reSubmit(parameters, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (obj instanceof CollaborationDetailResult) {
            CollaborationDetailResult result = (CollaborationDetailResult) obj;
            detail = result.detail;
            // A NEW task is switched to edit mode before parseDetail so its rows use the edit
            // layout.
            if (detail.task_status.equals("NEW")) {
                isEdit = true;
                adapter.setEdit(true);
            }
            parseDetail();
            mView.finish_load();
        } else if (obj instanceof BaseResult && !(obj instanceof LoginResult)) {
            // cur_type tells which action this plain result answers.
            if (cur_type == SET_DETAIL || cur_type == RESUBMIT) {
                mView.save_success();
            } else if (cur_type == SEND_REMINDER) {
                mView.send_success();
            } else if (cur_type == RESET) {
                // Marks the task NEW locally and rebuilds the rows in edit mode without fetching
                // again.
                detail.task_status = "NEW";
                isEdit = true;
                adapter.setEdit(true);
                data.clear();
                parseDetail();
                mView.finish_load();
            } else {
                mView.state_success();
            }
        }
    }
}
