/*
 * Shows, uploads, deletes and previews the attachments of one work item. The constructor takes the
 * attachment maps, the edit and CPQ flags and the work id from intent extras, and initData
 * converts the maps into ItemInfo rows for the adapter through parseAttach. uploadFile, deleteFile
 * and reviewFile each clear retryList, queue an integer code, set curType and store their request
 * params in fields, so a session-timeout retry resends the same request. All three replies are
 * ScheduleBaseResult, so onSuccess uses curType to choose between showing a previewed file and
 * rebuilding the rows from the returned attachmentInfo.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.result.ScheduleBaseResult;
import com.gardevik.common.widget.selectdialog.SelectBean;
import com.gardevik.common.widget.selectdialog.SelectDialog;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.ScheduleModel;
import com.gardevik.glodonmain.staff.view.adapter.ScheduleAttachmentAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IScheduleAttachmentListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class ScheduleAttachmentListPresenter extends AbsListPresenter<IScheduleAttachmentListView> {
    private static final int UPLOAD_FILE = 1;
    private static final int DELETE_FILE = 2;
    private static final int REVIEW_FILE = 3;
    /**
     * Raw attachment maps from the intent or from the latest upload or delete reply; parseAttach
     * adds a work_id entry to each map.
     */
    public ArrayList<HashMap<String, String>> attachments;
    public ScheduleAttachmentAdapter adapter;
    private ArrayList<ItemInfo> data;
    public boolean isEdit;
    public boolean isCPQ;
    //请求参数
    private Map<String, Object> params;
    private ArrayList<String> pathList;
    private String work_id;
    //当前操作：1上传，2删除,3预览
    private int curType;

    public ScheduleAttachmentListPresenter(Context mContext, Activity mActivity, IScheduleAttachmentListView mViews) {
        super(mContext, mActivity, mViews);
        attachments = (ArrayList<HashMap<String, String>>) mActivity.getIntent().getSerializableExtra("value_info");
        isEdit = mActivity.getIntent().getBooleanExtra("is_edit", false);
        isCPQ = mActivity.getIntent().getBooleanExtra("is_cpq", false);
        work_id = mActivity.getIntent().getStringExtra("work_id");
    }

    /**
     * Builds a three-option dialog: photo, file and cancel. Each option carries a resource id as
     * its identifier, and only cancel is marked as the last option.
     */
    public void initDialog(SelectDialog dialog) {
        ArrayList<SelectBean> data_dialog = new ArrayList<>();
        SelectBean bean = new SelectBean();
        bean.setText("拍照或从相册选择");
        bean.setText_color(mContext.getResources().getColor(R.color.black));
        bean.setText_size(16);
        bean.setId(R.id.select_photo);
        bean.setLast(false);
        data_dialog.add(bean);

        bean = new SelectBean();
        bean.setText("从文件选择");
        bean.setText_color(mContext.getResources().getColor(R.color.black));
        bean.setText_size(16);
        bean.setId(R.id.select_file);
        bean.setLast(false);
        data_dialog.add(bean);

        bean = new SelectBean();
        bean.setText(mContext.getString(R.string.cancel));
        bean.setText_color(mContext.getResources().getColor(R.color.color_B42021));
        bean.setText_size(16);
        bean.setId(R.id.cancel);
        bean.setLast(true);
        data_dialog.add(bean);
        dialog.setSelectBtns(data_dialog);
    }

    public void initData() {
        data = new ArrayList<>();
        parseAttach();
        adapter = new ScheduleAttachmentAdapter(mContext,
                data, itemClickListener, itemLongClickListener);
    }

    private void parseAttach(){
        // parseAttach also runs after an upload or delete, so the old rows are dropped before the
        // list is rebuilt.
        data.clear();
        if(attachments != null){
            for (Map<String, String> attach : attachments){
                ItemInfo item = new ItemInfo();
                // Copying work_id into each map lets reviewFile read it from the same map, which
                // is kept on the row as item.object.
                attach.put("work_id", work_id);
                // The title is file_name joined to extention, e.g. "report" and "pdf" give
                // "report.pdf"; when file_name is empty, the title comes from the "filename" key
                // instead.
                item.title = attach.get("file_name") + "." + attach.get("extention");
                if(TextUtils.isEmpty(attach.get("file_name"))) {
                    item.title = attach.get("filename");
                }
                // A missing or empty file_size counts as 0, and then no size text is set. A
                // non-numeric value makes Long.parseLong throw NumberFormatException.
                long size = Long.parseLong(TextUtils.isEmpty(attach.get("file_size"))?"0":attach.get("file_size"));
                DecimalFormat df = new DecimalFormat("#.00");
                // The unit is chosen by the 1024, 1048576 and 1073741824 thresholds, and "#.00"
                // always prints two decimals: 1536 gives 1.50KB, and 2621440 gives 2.50MB.
                if(size > 0){
                    String size_str;
                    if (size < 1024) {
                        size_str = df.format((double) size) + "B";
                    } else if (size < 1048576) {
                        size_str = df.format((double) size / 1024) + "KB";
                    } else if (size < 1073741824) {
                        size_str = df.format((double) size / 1048576) + "MB";
                    } else {
                        size_str = df.format((double) size / (1024 * 1024 * 1024)) + "GB";
                    }
                    item.value = size_str;
                }
                item.id = attach.get("id");
                item.url = attach.get("file_url");
                item.editable = false;
                // The source map is kept on the row along with the fields copied from it.
                item.object = attach;
                data.add(item);
            }
        }
    }

    /**
     * 上传附件
     */
    public void uploadFile(String path){
        if(retryList == null){
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(UPLOAD_FILE);
        curType = UPLOAD_FILE;
        params = new HashMap<>();
        // The creator comes from the logged-in user's emplid, so MainApplication.userInfo must be
        // set.
        params.put("creator", MainApplication.userInfo.emplid);
        params.put("work_id", work_id);
        // The path is kept in a field so that a retry uploads the same file.
        pathList = new ArrayList<>();
        pathList.add(path);
        ScheduleModel.uploadAnnex(pathList, params, this);
    }

    /**
     * 删除附件
     * @param id 附件唯一ID
     */
    public void deleteFile(String id){
        if(retryList == null){
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(DELETE_FILE);
        curType = DELETE_FILE;
        params = new HashMap<>();
        // Deletion goes through the general travelRequest call, with route_address naming the
        // operation.
        params.put("route_address", "DELETE_FILES");
        params.put("work_id", work_id);
        params.put("id", id);
        ScheduleModel.travelRequest(params, this);
    }

    public void reviewFile(Map<String, String> content){
        if(retryList == null){
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(REVIEW_FILE);
        curType = REVIEW_FILE;
        params = new HashMap<>();
        params.put("id", content.get("id"));
        // This work_id is the one parseAttach copied into the map.
        params.put("work_id", content.get("work_id"));
        ScheduleModel.reviewAnnex(params, this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if(retryList != null && retryList.size()  > 0){
            do {
                final Integer type = (Integer) retryList.pollFirst();
                // Skips a null entry instead of failing on the unboxing in the comparisons below.
                if (type != null) {
                    if(type == UPLOAD_FILE){
                        ScheduleModel.uploadAnnex(pathList, params, this);
                    }else if(type == DELETE_FILE){
                        ScheduleModel.travelRequest(params, this);
                    }else if(type == REVIEW_FILE){
                        ScheduleModel.reviewAnnex(params, this);
                    }
                }
            }while (retryList.size()  > 0);
        }
    }

    @Override
    public void onSuccess(Object content) {
        super.onSuccess(content);
        if(content instanceof ScheduleBaseResult){
            ScheduleBaseResult result = (ScheduleBaseResult) content;
            // Unboxing assumes every reply's data map holds a Boolean under "status".
            boolean status = (Boolean) result.getData().get("status");
            if(status){
                // curType, not the result class, picks the branch, since all three operations
                // return a ScheduleBaseResult.
                if(curType == REVIEW_FILE) {
                    mView.showFile((String) result.getData().get("path"));
                }else{
                    // Upload and delete replies carry the full new attachment list; reparsing it
                    // refills the same data list that the adapter holds.
                    attachments = (ArrayList<HashMap<String, String>>) result.getData().get("attachmentInfo");
                    parseAttach();
                    mView.onSuccess();
                }
            }else{
                // When status is false, the server's "msg" text is passed to the view as the
                // failure message.
                mView.RequestFailed((String) result.getData().get("msg"));
            }
        }
    }
}
