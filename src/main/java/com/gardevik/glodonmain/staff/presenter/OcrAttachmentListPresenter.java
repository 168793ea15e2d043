/*
 * Shows the attachment list of a document and uploads, deletes or previews its files. The list
 * comes from one of two sources: a JSON map passed in the launching intent, or a serialized
 * invoice object when that map is absent. The constructor reads the intent extras, and initData
 * builds the item list and adapter. uploadFile, delete and reviewFile each record their operation
 * in curType and retryList, then call a model with this presenter as the callback.
 * retryOnSessionTimeOut resends the recorded operation with the saved params and pathList.
 * onSuccess uses the result class and curType to rebuild or trim the item list and notify the
 * view.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.OcrInvoiceInfo;
import com.gardevik.api.result.AttachmentDetailResult;
import com.gardevik.api.result.ScheduleBaseResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.common.widget.selectdialog.SelectBean;
import com.gardevik.common.widget.selectdialog.SelectDialog;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.OCRInvoiceModel;
import com.gardevik.glodonmain.model.ScheduleModel;
import com.gardevik.glodonmain.staff.view.activity.OcrAttachmentListActivity;
import com.gardevik.glodonmain.staff.view.adapter.OcrAttachmentAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IOcrAttachmentView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class OcrAttachmentListPresenter extends AbsListPresenter<IOcrAttachmentView> {
    /**
     * Operation codes stored in curType and retryList, so the retry and success handlers know
     * which request was sent last.
     */
    public static final int REVIEW_FILE = 1;
    public static final int DELETE_FILE = 2;
    public static final int UPLOAD_FILE = 3;

    public OcrAttachmentAdapter adapter;
    public ArrayList<ItemInfo> data;
    private int curType;
    /**
     * Parameters of the last upload, delete or review call, kept so retryOnSessionTimeOut can
     * resend the same request.
     */
    private Map<String, Object> params;
    /**
     * Attachment context parsed from the value extra. When it is non-null, upload and delete use
     * the schedule routes and its attachment_info list feeds the items; when it is null, info
     * supplies the attachments.
     */
    public Map<String, Object> map;
    /**
     * Local file paths of the last upload, reused on retry.
     */
    public ArrayList<String> pathList;

    public boolean isInvoice;
    /**
     * Invoice read from the value_info extra; initAttachment, upload and delete read it only when
     * map is null.
     */
    public OcrInvoiceInfo info;
    public boolean isReadOnly;

    public OcrAttachmentListPresenter(Context mContext, Activity mActivity, IOcrAttachmentView mViews) {
        super(mContext, mActivity, mViews);
        // An empty or missing value extra leaves map null, which switches the presenter to the
        // invoice path.
        String value = mActivity.getIntent().getStringExtra("value");
        if (!TextUtils.isEmpty(value)){
            map = MainApplication.gson.fromJson(value, new TypeToken<Map<String, Object>>(){}.getType());
        }
        // Defaults to true when the extra is absent.
        isInvoice = mActivity.getIntent().getBooleanExtra("is_invoice", true);
        info = (OcrInvoiceInfo) mActivity.getIntent().getSerializableExtra("value_info");

        isReadOnly = mActivity.getIntent().getBooleanExtra("is_read_only", false);
    }

    /**
     * Appends one unchecked ItemInfo per attachment to data without clearing it, so callers that
     * refresh must clear data first. Entries from map keep their id and raw map as object. Entries
     * from info keep the file path as url and the AttachmentInfo as object, which delete later
     * casts back.
     */
    private void initAttachment(){
        if (map != null) {
            // Gson turns a nested JSON array of objects inside a Map<String, Object> into a list
            // of maps, which is what this cast relies on.
            ArrayList<Map<String, String>> files = (ArrayList<Map<String, String>>) map.get("attachment_info");
            if (files != null && files.size() > 0){
                ItemInfo info;
                for (Map<String, String> item : files){
                    info = new ItemInfo();
                    info.toggle = false;
                    info.title = "文件名称";
                    info.value = item.get("filename");
                    info.id = item.get("id");
                    info.object = item;
                    data.add(info);
                }
            }
        }else{
            // Invoice branch: info must be non-null here, because map was absent.
            ArrayList<OcrInvoiceInfo.AttachmentInfo> files = info.getAttachments();
            if (files != null && files.size() > 0){
                ItemInfo info;
                for (OcrInvoiceInfo.AttachmentInfo item : files){
                    info = new ItemInfo();
                    info.toggle = false;
                    info.title = "文件名称";
                    info.value = item.getFileName();
                    info.url = item.getFilePath();
                    info.object = item;
                    data.add(info);
                }
            }
        }
    }

    /**
     * 初始化 菜单弹出框
     *
     * @param dialog
     */
    public void initDialog(SelectDialog dialog) {
        // Builds the four-button menu: take photo, pick from the album, pick a file, then cancel.
        // Only the cancel entry is marked last and uses a separate color resource. The ids let the
        // dialog's click handler tell the choices apart.
        ArrayList<SelectBean> data_dialog = new ArrayList<>();
        SelectBean selectBean = new SelectBean();
        selectBean.setText("拍照");
        selectBean.setText_color(mContext.getResources().getColor(R.color.black));
        selectBean.setText_size(16);
        selectBean.setId(R.id.select_photo);
        selectBean.setLast(false);
        data_dialog.add(selectBean);

        selectBean = new SelectBean();
        selectBean.setText("相册");
        selectBean.setText_color(mContext.getResources().getColor(R.color.black));
        selectBean.setText_size(16);
        selectBean.setId(R.id.select_album);
        selectBean.setLast(false);
        data_dialog.add(selectBean);

        selectBean = new SelectBean();
        selectBean.setText("从文件选择");
        selectBean.setText_color(mContext.getResources().getColor(R.color.black));
        selectBean.setText_size(16);
        selectBean.setId(R.id.select_file);
        selectBean.setLast(false);
        data_dialog.add(selectBean);

        selectBean = new SelectBean();
        selectBean.setText(mContext.getString(R.string.cancel));
        selectBean.setText_color(mContext.getResources().getColor(R.color.color_B42021));
        selectBean.setText_size(16);
        selectBean.setId(R.id.cancel);
        selectBean.setLast(true);
        data_dialog.add(selectBean);

        dialog.setSelectBtns(data_dialog);
    }

    /**
     * Must run before any other list method, since data and adapter are created here; checking is
     * enabled only when not read-only.
     */
    public void initData() {
        data = new ArrayList<>();

        initAttachment();

        adapter = new OcrAttachmentAdapter(mContext, data, itemClickListener, itemLongClickListener);
        adapter.setCheckAble(!isReadOnly);
    }

    /**
     * True if at least one item is checked; an empty list gives false.
     */
    public boolean checkEach() {
        boolean isEach = false;
        for (ItemInfo item : data) {
            if (item.toggle) {
                isEach = true;
                break;
            }
        }
        return isEach;
    }

    /**
     * True only if no item is unchecked, so an empty list also gives true.
     */
    public boolean checkAll() {
        boolean isAll = true;
        for (ItemInfo item : data) {
            if (!item.toggle) {
                isAll = false;
                break;
            }
        }
        return isAll;
    }

    /**
     * Sends no request and only hides the loading dialog; the cast requires the host activity to
     * be OcrAttachmentListActivity.
     */
    public void getData() {
        ((OcrAttachmentListActivity)mActivity).dismissLoadingDialog();
    }

    /**
     * Sends the paths either to the schedule upload route, with work_id, creator and position
     * copied from map, or to the invoice upload keyed by the invoice's fpid.
     */
    public void uploadFile(ArrayList<String> pathList){
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        // Clearing first leaves exactly one operation queued for a session-timeout replay.
        retryList.clear();
        retryList.add(UPLOAD_FILE);
        curType = UPLOAD_FILE;
        this.pathList = pathList;
        if (map != null) {
            params = new HashMap<>();
            params.put("route_address", "UPLOAD_FILES");
            params.put("work_id", map.get("work_id"));
            params.put("creator", map.get("creator"));
            params.put("position", map.get("position"));
            ScheduleModel.uploadAnnex(pathList, params, this);
        }else{
            params = new HashMap<>();
            params.put("fpid", info.getFpid());
            OCRInvoiceModel.uploadAttachment(pathList, params, this);
        }
        
    }

    /**
     * Takes caller-built params and always goes through the schedule review route; a successful
     * result carries the path that the view shows.
     */
    public void reviewFile(Map<String, Object> params){
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(REVIEW_FILE);
        curType = REVIEW_FILE;
        this.params = params;
        ScheduleModel.reviewAnnex(params, this);
    }

    /**
     * Collects the ids of checked items and sends them to the matching delete route; data is left
     * untouched until onSuccess.
     */
    public void delete(){
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(DELETE_FILE);
        curType = DELETE_FILE;
        if (map != null) {
            params = new HashMap<>();
            params.put("route_address", "DELETE_FILES");
            params.put("work_id", map.get("work_id"));

            // Builds a comma-separated id list. For example, checked ids 7 and 9 give "7,9," and
            // become "7,9" once the trailing comma is cut.
            String id = "";
            for (ItemInfo info : data){
                if (info.toggle){
                    id += info.id +",";
                }
            }
            if (!TextUtils.isEmpty(id)){
                id = id.substring(0, id.length() - 1);
            }
            params.put("id", id);
            ScheduleModel.travelRequest(params, this);
        }else{
            params = new HashMap<>();
            params.put("fpid", this.info.getFpid());

            String id = "";
            for (ItemInfo info : data){
                if (info.toggle){
                    OcrInvoiceInfo.AttachmentInfo attachmentInfo = (OcrInvoiceInfo.AttachmentInfo) info.object;
                    if (attachmentInfo != null){
                        id += attachmentInfo.getId() + ",";
                    }
                }
            }

            if (!TextUtils.isEmpty(id)){
                id = id.substring(0, id.length() - 1);
            }
            // Splitting gives the invoice route an array. With nothing checked the string stays
            // empty, and split returns one empty element.
            String[] ids = id.split(",");
            params.put("ids", ids);
            OCRInvoiceModel.removeAttachment(params, this);
        }
    }

    public void selectAll(boolean isAll){
        for (ItemInfo item : data){
            item.toggle = isAll;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Replays each queued code with the params and pathList saved by the last call, choosing the
     * route again by whether map is null. The methods here clear the queue before adding a code,
     * so one request is resent.
     */
    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Integer type = (Integer) retryList.pollFirst();
                if (type != null) {
                    if (type == REVIEW_FILE) {
                        ScheduleModel.reviewAnnex(params, this);
                    } else if (type == DELETE_FILE) {
                        if (map != null) {
                            ScheduleModel.travelRequest(params, this);
                        }else{
                            OCRInvoiceModel.removeAttachment(params, this);
                        }
                    }else if (type == UPLOAD_FILE) {
                        if (map != null) {
                            ScheduleModel.uploadAnnex(pathList, params, this);
                        }else{
                            OCRInvoiceModel.uploadAttachment(pathList, params, this);
                        }
                    }
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object success) {
        super.onSuccess(success);
        if (success instanceof ScheduleBaseResult) {
            ScheduleBaseResult scheduleBaseResult = (ScheduleBaseResult) success;
            // The status flag in the response data decides between acting on the result and
            // showing its msg as an error.
            if ((boolean)scheduleBaseResult.getData().get("status")){
                if (curType == REVIEW_FILE){
                    mView.showFile((String) scheduleBaseResult.getData().get("path"));
                }else if (curType == DELETE_FILE){
                    Map<String, Object> returnMap = scheduleBaseResult.getData();
                    if (returnMap != null) {
                        // The server returns the remaining attachment list, which replaces map's
                        // copy and is rebuilt into data.
                        map.put("attachment_info", returnMap.get("attachmentInfo"));
                        data.clear();
                        initAttachment();
                    }
                    mView.deleteSuccess();
                }else if (curType == UPLOAD_FILE){
                    Map<String, Object> returnMap = scheduleBaseResult.getData();
                    if (returnMap != null) {
                        if (map != null) {
                            map.put("attachment_info", returnMap.get("attachmentInfo"));
                            data.clear();
                        }else{
                            // A JSON round trip turns the returned attachments into typed
                            // AttachmentInfo objects. They are appended to the invoice's list, so
                            // initAttachment rebuilds data from the old and new entries together.
                            String json = MainApplication.gson.toJson(returnMap.get("attachments"));
                            ArrayList<OcrInvoiceInfo.AttachmentInfo> list = MainApplication.gson.fromJson(json, new TypeToken<ArrayList<OcrInvoiceInfo.AttachmentInfo>>(){}.getType());
                            if (list != null) {
                                this.info.getAttachments().addAll(list);
                            }
                            data.clear();
                        }
                        initAttachment();
                    }
                    mView.uploadSuccess();
                }
            }else{
                mView.RequestFailed((String) scheduleBaseResult.getData().get("msg"));
            }
        }else if (success instanceof AttachmentDetailResult){
            AttachmentDetailResult detailResult = (AttachmentDetailResult)success;
            // Appends the returned attachments to the invoice's list, then rebuilds the items and
            // reports an upload.
            this.info.getAttachments().addAll(detailResult.getData().getAttachments());
            data.clear();
            initAttachment();
            mView.uploadSuccess();

        } else if (success instanceof BaseResult){
            // A plain BaseResult is acted on only after a delete. Checked rows are removed locally
            // from both data and the invoice's attachment list. The two lists share indices
            // because initAttachment built one item per attachment, in order.
            if (curType == DELETE_FILE){
                ArrayList<Integer> listPosition = new ArrayList<>();
                for (int i = 0; i < data.size(); i ++){
                    ItemInfo info = data.get(i);
                    if (info.toggle){
                        listPosition.add(i);
                    }
                }

                // When every row was checked, both lists are cleared at once instead of being
                // removed one by one.
                if (listPosition.size() == data.size()){
                    data.clear();
                    this.info.getAttachments().clear();
                }else{
                    // remove from the end so the remaining indices stay valid
                    for (int j = listPosition.size() - 1; j >= 0; j--){
                        // For example, with four rows and rows 1 and 3 checked, row 3 is removed
                        // first, then row 1, leaving the former rows 0 and 2.
                        int position = listPosition.get(j);
                        data.remove(position);
                        this.info.getAttachments().remove(position);
                    }
                }

                mView.deleteSuccess();
            }
        }
    }
}
