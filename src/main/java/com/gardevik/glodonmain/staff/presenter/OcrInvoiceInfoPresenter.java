/*
 * Presenter behind the invoice detail screen: it reads the invoice, flow data and mode flags from
 * the launching intent, loads the form definition that drives the adapter, and sends recognition,
 * save, update, verification, delete, flow-removal and attachment requests with itself as the
 * callback. Every request method records its code in the inherited retryList, so
 * retryOnSessionTimeOut can replay it. Most of them also set curType, which lets onSuccess tell
 * apart results that share a class. The shared fields info, path and fileType carry the current
 * invoice across requests. initData must run before getData, and a form-definition result must
 * have arrived before saving or checking, because checkRequired reads field.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.gardevik.api.db.bean.OcrInvoiceBaseInfo;
import com.gardevik.api.db.bean.OcrInvoiceInfo;
import com.gardevik.api.db.bean.OcrInvoiceItem;
import com.gardevik.api.db.bean.OcrInvoiceSaveBean;
import com.gardevik.api.result.AttachmentDetailResult;
import com.gardevik.api.result.AttachmentListResult;
import com.gardevik.api.result.OcrInvoiceBaseResult;
import com.gardevik.api.result.OcrInvoiceCheckResult;
import com.gardevik.api.result.OcrInvoiceInfoResult;
import com.gardevik.api.result.OcrInvoiceItemDetailResult;
import com.gardevik.api.result.OcrInvoiceResultResult;
import com.gardevik.api.result.OcrInvoiceSaveResult;
import com.gardevik.api.result.ScheduleBaseResult;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.selectdialog.SelectBean;
import com.gardevik.common.widget.selectdialog.SelectDialog;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.OCRInvoiceModel;
import com.gardevik.glodonmain.model.ScheduleModel;
import com.gardevik.glodonmain.staff.view.activity.OcrInvoiceInfoActivity;
import com.gardevik.glodonmain.staff.view.adapter.OcrInvoiceInfoAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IOcrInvoiceInfoView;
import com.gardevik.glodonmain.utils.InvoiceUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class OcrInvoiceInfoPresenter extends AbsListPresenter<IOcrInvoiceInfoView> {
    /**
     * Request codes queued in retryList and stored in curType; they are compared only for
     * equality, so they need only be distinct.
     */
    private static final int GET_DATA = 0x01;
    private static final int DISCERN_INVOICE = 0x02;
    private static final int DELETE = 0x03;
    private static final int QUERY_INVOICE = 0x05;
    private static final int SAVE_INVOICE = 0x06;
    private static final int MODIFY_INVOICE = 0x07;
    private static final int SAVE_AND_CHECK_INVOICE = 0x08;
    private static final int MODIFY_AND_CHECK_INVOICE = 0x09;
    private static final int GET_ATTACHMENT = 17;
    private static final int REMOVE_INVOICE = 16;
    private static final int UPLOAD_FILE = 18;
    private static final int CHECK_INVOICE = 0x04;
    public ArrayList<String> optionList;
    public Map<String, String> flowInfo;
    public OcrInvoiceInfo info;
    public String path;
    public boolean isHandWork;
    public String fplx;
    public String type;
    public boolean isReadOnly;
    public boolean isEdit;
    public boolean needFinish;
    public OcrInvoiceItem.Field field;
    /**
     * Groups of form rows shown by the adapter: index 0 holds the main form and each later entry
     * is a detail form. The adapter holds this same list, so adding to it updates the adapter's
     * data.
     */
    public ArrayList<ArrayList<OcrInvoiceItem.Field.Form>> data;
    public int curPosition;
    public OcrInvoiceInfoAdapter adapter;
    public String fileType;
    public OcrInvoiceItem.Field.Form curForm;
    public String example_url;
    public boolean needReturn;
    public final String EXAMPLE_URL_HOST = "http://invoice-static.example/invoice_sample/";
    /**
     * Delete payload, kept so a session-timeout retry can resend the same fpid/fplx pairs.
     */
    private ArrayList<Map<String, String>> datas;
    /**
     * Serves two purposes: the single-item payload for updateInvoice, and the duplicate invoices
     * reported by recognition or save, which deleteAllInvoice later deletes.
     */
    private ArrayList<OcrInvoiceInfo> invoiceInfos;
    private OcrInvoiceSaveBean saveInvoice;
    /**
     * Set by the save, update, check, delete, remove and upload requests, but not by getData,
     * getAttachment, invoiceDiscern or queryInvoice, whose results arrive as distinct classes.
     */
    private int curType;
    /**
     * Upload parameters and file list, kept so retryOnSessionTimeOut can resend the upload
     * unchanged.
     */
    private Map<String, Object> params;
    private ArrayList<String> pathList;

    public OcrInvoiceInfoPresenter(Context context, Activity activity, IOcrInvoiceInfoView mViews) {
        super(context, activity, mViews);
        // The "value" extra is a JSON object of strings; flowInfo stays null without it, and
        // deleteFlowInvoice needs its "id" and "xcmxid" entries.
        String value = activity.getIntent().getStringExtra("value");
        if (!TextUtils.isEmpty(value)) {
            flowInfo = MainApplication.gson.fromJson(value, new TypeToken<Map<String, String>>() {
            }.getType());
        }
        info = (OcrInvoiceInfo) activity.getIntent().getSerializableExtra("value_info");
        path = activity.getIntent().getStringExtra("file_path");
        isHandWork = activity.getIntent().getBooleanExtra("is_handwork", false);
        type = activity.getIntent().getStringExtra("type");
        isReadOnly = activity.getIntent().getBooleanExtra("is_read_only", false);
        isEdit = activity.getIntent().getBooleanExtra("is_edit", false);
        needReturn = activity.getIntent().getBooleanExtra("need_return", false);
        fileType = activity.getIntent().getStringExtra("file_type");
        // A new invoice only gets its type from the "type" extra. For an existing invoice the type
        // is taken from the invoice itself, overriding the extra. If no file path was passed, the
        // path falls back to the invoice's local URL, with its extension as fileType.
        if (info == null) {
            info = new OcrInvoiceInfo();
            info.setFplx(type);
        } else {
            if (path == null) {
                path = info.getLocalurl();
                fileType = MimeTypeMap.getFileExtensionFromUrl(info.getLocalurl());
            }
            type = info.getFplx();
        }
        fplx = InvoiceUtils.getFplx(info);
        // The sample image address is the fixed host prefix followed by the type and ".png", so it
        // follows whichever type won above.
        example_url = EXAMPLE_URL_HOST + type + ".png";
    }

    public void initData() {
        optionList = new ArrayList<>();
        data = new ArrayList<>();
        // The adapter gets the same data list that getData clears and onSuccess fills, so initData
        // must run before getData.
        adapter = new OcrInvoiceInfoAdapter(mContext, data, itemClickListener, itemLongClickListener);
        adapter.setInfo(info);
        adapter.setEdit(isEdit);
        adapter.setHandWork(isHandWork);
        // The tip is shown only for invoices that InvoiceUtils.isExInvoice accepts, outside manual
        // entry, and whose cyzt is not "1", the value onSuccess stores after a passed
        // verification.
        if (InvoiceUtils.isExInvoice(info.getFplx()) &&
                (!isHandWork) &&
                (!"1".equalsIgnoreCase(info.getCyzt()))) {
            adapter.setShowTips(true);
        }
    }

    /**
     * Builds the attachment source menu: camera, album, file picker and a cancel entry marked
     * last. The view tells the choices apart by the resource ids set here.
     */
    public void initAttachmentDialog(SelectDialog mSelectDialog) {
//        选择按钮列表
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
        mSelectDialog.setSelectBtns(data_dialog);
    }

    /**
     * Same menu without the file-picker entry, and with select_cancel rather than cancel as the
     * cancel id.
     */
    public void initDialog(SelectDialog mSelectDialog) {
//        选择按钮列表
        ArrayList<SelectBean> data_dialog = new ArrayList<>();
        SelectBean selectBean = new SelectBean();
        selectBean.setText("拍照");
        selectBean.setText_color(mContext.getResources().getColor(R.color.black));
        selectBean.setText_size(16);
        selectBean.setId(R.id.select_photo);
        selectBean.setLast(false);
        data_dialog.add(selectBean);
        selectBean = new SelectBean();
        selectBean.setText("相册选择");
        selectBean.setText_color(mContext.getResources().getColor(R.color.black));
        selectBean.setText_size(16);
        selectBean.setId(R.id.select_album);
        selectBean.setLast(false);
        data_dialog.add(selectBean);
        selectBean = new SelectBean();
        selectBean.setText("取消");
        selectBean.setText_color(mContext.getResources().getColor(R.color.color_B42021));
        selectBean.setText_size(16);
        selectBean.setId(R.id.select_cancel);
        selectBean.setLast(true);
        data_dialog.add(selectBean);
        mSelectDialog.setSelectBtns(data_dialog);
    }

    /**
     * Writes value into the OcrInvoiceInfo field declared with the name target_field, through
     * reflection. If no such field exists or it does not accept a String, the exception is printed
     * and info is left unchanged.
     */
    public void updateOcrInvoiceInfo(String target_field, String value) {
        try {
            Class infoClass = Class.forName(OcrInvoiceInfo.class.getName());
            java.lang.reflect.Field field = infoClass.getDeclaredField(target_field);
            field.setAccessible(true);
            field.set(info, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The form rows are cleared before the request; onSuccess rebuilds them from the
     * OcrInvoiceItemDetailResult.
     */
    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_DATA);
        data.clear();
        OCRInvoiceModel.getInputInvoice(type, this);
    }

    /**
     * Asks for the attachments of just the current invoice. The AttachmentListResult handler
     * stores them on info and then calls getData, so attachments load before the form definition.
     */
    public void getAttachment() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_ATTACHMENT);
        ArrayList<String> fpids = new ArrayList<>();
        fpids.add(info.getFpid());
        OCRInvoiceModel.getAttachment(fpids, this);
    }

    public void uploadAttachment(ArrayList<String> pathList) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(UPLOAD_FILE);
        curType = UPLOAD_FILE;
        // pathList and params are kept in fields so a retry resends the same upload.
        this.pathList = pathList;
        params = new HashMap<>();
        params.put("fpid", info.getFpid());
        OCRInvoiceModel.uploadAttachment(pathList, params, this);
    }

    public void invoiceDiscern(String absolutePath, String mimeTypeFromUrl) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(DISCERN_INVOICE);
        // The new path and fileType are stored before the request, so a retry and a later
        // saveInvoice use this file.
        path = absolutePath;
        fileType = mimeTypeFromUrl;
        OCRInvoiceModel.discernInvoice(absolutePath, mimeTypeFromUrl, MainApplication.userInfo.empl_name, "", this);
    }

    /**
     * Requires flowInfo, which the constructor sets only when the intent carried a "value" extra.
     * needFinish is stored for the view to read after removeSuccess.
     */
    public void deleteFlowInvoice(boolean needFinish) {
        this.needFinish = needFinish;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(REMOVE_INVOICE);
        curType = REMOVE_INVOICE;
        ScheduleModel.removeInvoice(flowInfo.get("id"), flowInfo.get("xcmxid"), this);
    }

    /**
     * Deletes only the current invoice as a single fpid/fplx map. The payload is kept in datas for
     * retries.
     */
    public void deleteInvoice(boolean needFinish) {
        this.needFinish = needFinish;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(DELETE);
        curType = DELETE;
        datas = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("fpid", info.getFpid());
        map.put("fplx", info.getFplx());
        datas.add(map);
        OCRInvoiceModel.deleteInvoice(datas, this);
    }

    /**
     * Deletes every invoice in invoiceInfos, the duplicates stored by an earlier recognition or
     * save result, so one of those must have been received first.
     */
    public void deleteAllInvoice(boolean needFinish) {
        this.needFinish = needFinish;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(DELETE);
        curType = DELETE;
        datas = new ArrayList<>();

        for (OcrInvoiceInfo bean : invoiceInfos) {
            Map<String, String> map = new HashMap<>();
            map.put("fpid", bean.getFpid());
            map.put("fplx", bean.getFplx());
            datas.add(map);
        }
        OCRInvoiceModel.deleteInvoice(datas, this);
    }

    /**
     * Runs the required-field check first. An invoice without fpid is saved with
     * SAVE_AND_CHECK_INVOICE, and the save result calls this method again. An invoice with fpid is
     * updated with MODIFY_AND_CHECK_INVOICE, and the update result starts the verification.
     */
    public void checkInvoice() {
        if (checkRequired() == false) {
            return;
        }

        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();

        if (TextUtils.isEmpty(info.getFpid())) {
            curType = SAVE_AND_CHECK_INVOICE;
            retryList.add(SAVE_AND_CHECK_INVOICE);
            saveInvoice = new OcrInvoiceSaveBean();
            saveInvoice.setBxr(MainApplication.userInfo.empl_name);
            saveInvoice.setFplx(info.getFplx());
            saveInvoice.setInvoice(info);
            saveInvoice.setYxzgl("");

            OCRInvoiceModel.saveInvoice(path, fileType, saveInvoice, this);
        } else {
            curType = MODIFY_AND_CHECK_INVOICE;
            retryList.add(MODIFY_AND_CHECK_INVOICE);
            if (invoiceInfos == null) {
                invoiceInfos = new ArrayList<>();
            }
            invoiceInfos.clear();
            invoiceInfos.add(info);
            curType = MODIFY_AND_CHECK_INVOICE;
            OCRInvoiceModel.updateInvoice(invoiceInfos, this);
        }
    }

    /**
     * Appends to retryList instead of clearing it, so after an update the queue holds both the
     * update and the check code, and a timeout retry replays both in that order.
     */
    private void onlyCheckInvoice() {
        curType = CHECK_INVOICE;
        retryList.add(CHECK_INVOICE);
        OCRInvoiceModel.checkInvoice(info, this);
    }

    /**
     * Same split as checkInvoice on whether fpid is empty, but without the verification step
     * afterwards.
     */
    public void saveInvoice() {
        if (checkRequired() == false) {
            return;
        }

        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();

        if (TextUtils.isEmpty(info.getFpid())) {
            curType = SAVE_INVOICE;
            retryList.add(SAVE_INVOICE);
            saveInvoice = new OcrInvoiceSaveBean();
            saveInvoice.setBxr(MainApplication.userInfo.empl_name);
            saveInvoice.setFplx(info.getFplx());
            saveInvoice.setInvoice(info);
            saveInvoice.setYxzgl("");

            OCRInvoiceModel.saveInvoice(path, fileType, saveInvoice, this);
        } else {
            retryList.add(MODIFY_INVOICE);
            if (invoiceInfos == null) {
                invoiceInfos = new ArrayList<>();
            }
            invoiceInfos.clear();
            invoiceInfos.add(info);
            curType = MODIFY_INVOICE;
            OCRInvoiceModel.updateInvoice(invoiceInfos, this);
        }
    }

    /**
     * Reloads the invoice by fpid; the OcrInvoiceInfoResult handler then replaces info with the
     * server's copy.
     */
    private void queryInvoice() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(QUERY_INVOICE);
        OCRInvoiceModel.queryInvoiceById(info.getFpid(), this);
    }

    /**
     * Checks each main-form entry whose required flag is 1 by reading the info field named by the
     * form. A null value or an empty string fails: it shows the label with a "cannot be empty"
     * message, closes the loading dialog and returns false. If the field name is unknown, the
     * exception is printed and the entry counts as filled. Needs field to be set by a
     * form-definition result, and mContext to be the OcrInvoiceInfoActivity.
     */
    private boolean checkRequired() {
        for (OcrInvoiceItem.Field.Form form : field.getMain_form()) {
            if (form.getRequired() != null && form.getRequired() == 1) {
                try {
                    Class infoClass = Class.forName(OcrInvoiceInfo.class.getName());
                    java.lang.reflect.Field field = infoClass.getDeclaredField(form.getField());
                    field.setAccessible(true);

                    if (field.get(info) == null || TextUtils.isEmpty(String.valueOf(field.get(info)))) {
                        GardeVikToast.getInstance().makeText(mContext, form.getLabel() + "不可为空", Toast.LENGTH_SHORT).show();
                        ((OcrInvoiceInfoActivity) mContext).dismissLoadingDialog();
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Replays queued requests in queue order until the queue is empty. Each one is resent from
        // the stored fields (path, fileType, saveInvoice, invoiceInfos, datas, params, pathList),
        // so those must still hold the values used originally.
        if (retryList != null && retryList.size() > 0) {
            Integer option;
            do {
                option = (Integer) retryList.pollFirst();
                if (option != null) {
                    if (option == GET_DATA) {
                        OCRInvoiceModel.getInputInvoice(type, this);
                    } else if (option == DISCERN_INVOICE) {
                        OCRInvoiceModel.discernInvoice(path, fileType, MainApplication.userInfo.empl_name, "", this);
                    } else if (option == DELETE) {
                        OCRInvoiceModel.deleteInvoice(datas, this);
                    } else if (option == CHECK_INVOICE) {
                        OCRInvoiceModel.checkInvoice(info, this);
                    } else if (option == QUERY_INVOICE) {
                        OCRInvoiceModel.queryInvoiceById(info.getFpid(), this);
                    } else if (option == SAVE_INVOICE || option == SAVE_AND_CHECK_INVOICE) {
                        OCRInvoiceModel.saveInvoice(path, fileType, saveInvoice, this);
                    } else if (option == MODIFY_INVOICE || option == MODIFY_AND_CHECK_INVOICE) {
                        OCRInvoiceModel.updateInvoice(invoiceInfos, this);
                    } else if (option == REMOVE_INVOICE) {
                        ScheduleModel.removeInvoice(flowInfo.get("id"), flowInfo.get("xcmxid"), this);
                    } else if (option == GET_ATTACHMENT) {
                        ArrayList<String> fpids = new ArrayList<>();
                        fpids.add(info.getFpid());
                        OCRInvoiceModel.getAttachment(fpids, this);
                    } else if (option == UPLOAD_FILE) {
                        OCRInvoiceModel.uploadAttachment(pathList, params, this);
                    }
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (obj instanceof OcrInvoiceItemDetailResult) {
            OcrInvoiceItemDetailResult result = (OcrInvoiceItemDetailResult) obj;
            // Manual entry uses the full field definition, and recognised invoices use the query
            // field set.
            if (isHandWork) {
                field = result.getDetail().getField();
            } else {
                field = result.getDetail().getQueryField();
            }
            Collections.sort(field.getMain_form());
            // The main form is always the first group.
            data.add(field.getMain_form());
            // A new invoice gets one detail group and exactly one empty detail map, so the adapter
            // shows a single blank detail row that edits can fill.
            if (TextUtils.isEmpty(info.getFpid())) {
                if (field.getDetail_form() != null) {
                    Collections.sort(field.getDetail_form());
                    data.add(field.getDetail_form());
                    if (info.getDetails() == null) {
                        info.setDetails(new ArrayList<Map<String, String>>());
                    }
                    List<Map<String, String>> details = info.getDetails();
                    details.clear();
                    details.add(new HashMap<String, String>());
                }
            } else {
                // An existing invoice gets one detail group per stored detail row, all sharing the
                // same sorted form list. For example, three details give four groups: the main
                // form plus three detail groups.
                if (info.getDetails() != null && info.getDetails().size() > 0) {
                    for (int i = 0; i < info.getDetails().size(); i++) {
                        if (field.getDetail_form() != null) {
                            Collections.sort(field.getDetail_form());
                            data.add(field.getDetail_form());
                        }
                    }
                }
            }
            mView.onSuccess();
        } else if (obj instanceof OcrInvoiceResultResult) {
            OcrInvoiceResultResult result = (OcrInvoiceResultResult) obj;
            // Only a return code of "0000" is treated as success; any other code shows the
            // server's message.
            if (result.data.getReturnCode().equalsIgnoreCase("0000")) {
                if (result.data.getRepeateInvoice() != null && result.data.getRepeateInvoice().size() > 0) {
                    // Duplicates are kept in invoiceInfos so deleteAllInvoice can remove them
                    // after the view reports the repeat.
                    invoiceInfos = result.data.getRepeateInvoice();
                    mView.onRepeatError();
                } else {
                    if (result.data.getInvoice() != null) {
                        // Exactly one recognised invoice replaces info and is reloaded by fpid.
                        // Any other count clears path and fileType, so the rejected file is not
                        // uploaded by a later save.
                        if (result.data.getInvoice().size() == 1) {
                            info = result.data.getInvoice().get(0);
                            queryInvoice();
                        } else {
                            path = null;
                            fileType = null;
                            mView.RequestFailed("手工录入发票每次仅支持识别一张发票");
                        }
                    } else {
                        mView.RequestFailed("发票识别有误");
                    }
                }
            } else {
                mView.RequestFailed(result.data.getReturnMsg());
            }
        } else if (obj instanceof OcrInvoiceInfoResult) {
            OcrInvoiceInfoResult result = (OcrInvoiceInfoResult) obj;
            // Reached after invoiceDiscern (through queryInvoice) or after an update outside
            // manual entry; info is replaced by the server's copy in both cases.
            info = result.getData();
            if (isHandWork) {
                if (InvoiceUtils.isExInvoice(info.getFplx())) {
                    // For invoices that isExInvoice accepts, the verification status is reset
                    // under manual entry.
                    info.setCyzt(null);
                }
                // If the recognised type differs from the entry type, types "10" and "08" get a
                // message refusing manual entry. Any other type gets a question offering to switch
                // to the matching entry page.
                if (info.getFplx().equalsIgnoreCase(type) == false) {
                    String text;
                    if (info.getFplx().equalsIgnoreCase("10") || info.getFplx().equalsIgnoreCase("08")) {
                        text = InvoiceUtils.getFplx(info) + "不支持手工录入，请选择电子发票入口上传";
                    } else {
                        text = "识别此发票类型为 " + InvoiceUtils.getFplx(info) + " 与您选择的入口不一致，是否跳转到已识别的发票类型录入页？";
                    }
                    mView.onDiscernError(text);
                } else {
                    mView.onDiscernSuccess();
                }
            } else {
                mView.updateSuccess();
            }
        } else if (obj instanceof OcrInvoiceBaseResult) {
            OcrInvoiceBaseResult result = (OcrInvoiceBaseResult) obj;
            // Delete and update results share this class, so curType decides the meaning.
            if (curType == DELETE) {
                mView.deleteSuccess();
            } else if (curType == MODIFY_INVOICE || curType == MODIFY_AND_CHECK_INVOICE) {
                boolean result_flag = true;
                String result_text = "";
                // The first entry whose code is not "0000" makes the whole update fail with that
                // entry's message; later entries are not examined.
                for (OcrInvoiceBaseInfo invoiceBaseInfo : result.getData().getDatas()) {
                    if (invoiceBaseInfo.getReturnCode().equalsIgnoreCase("0000") == false) {
                        result_flag = false;
                        result_text = invoiceBaseInfo.getReturnMsg();
                        break;
                    }
                }
                if (result_flag) {
                    // A plain update finishes at once under manual entry but is reloaded
                    // otherwise. Both check variants go on to verification.
                    if (isHandWork) {
                        if (curType == MODIFY_AND_CHECK_INVOICE) {
                            onlyCheckInvoice();
                        } else {
                            mView.updateSuccess();
                        }
                    } else {
                        if (curType == MODIFY_AND_CHECK_INVOICE) {
                            onlyCheckInvoice();
                        } else {
                            queryInvoice();
                        }
                    }
                } else {
                    mView.RequestFailed(result_text);
                }
            }
        } else if (obj instanceof OcrInvoiceCheckResult) {
            OcrInvoiceCheckResult result = (OcrInvoiceCheckResult) obj;
            // A true status is stored as "1" with no message, and false as "2" together with the
            // verification result text. If data or status is null, the view is not notified.
            if (result.getData() != null && result.getData().getCyzt() != null) {
                if (result.getData().getCyzt()) {
                    info.setCyzt("1");
                    mView.onCheckSuccess(null);
                } else {
                    info.setCyzt("2");
                    mView.onCheckSuccess(result.getData().getCyjg());
                }
            }
        } else if (obj instanceof OcrInvoiceSaveResult) {
            OcrInvoiceSaveResult result = (OcrInvoiceSaveResult) obj;
            // A non-null duplicate means nothing was saved. The existing invoice becomes the only
            // entry of invoiceInfos, and the view gets the failure text through onSaveSuccess.
            if (result.getData().getRepeateInvoice() != null) {
                //保存发票失败，发票已存在
                if (invoiceInfos == null) {
                    invoiceInfos = new ArrayList<>();
                }
                invoiceInfos.clear();
                invoiceInfos.add(result.getData().getRepeateInvoice());
                mView.onSaveSuccess("保存发票失败，发票已存在");
            } else {
                // The saved invoice replaces info. For save-and-check, checkInvoice runs again; if
                // the saved copy carries an fpid, it takes the update-then-verify branch and
                // repeats the required-field check.
                info = result.getData().getInvoice();
                if (curType == SAVE_AND_CHECK_INVOICE) {
                    checkInvoice();
                } else {
                    mView.onSaveSuccess(null);
                }
            }
        } else if (obj instanceof ScheduleBaseResult) {
            ScheduleBaseResult result = (ScheduleBaseResult) obj;
            // The removal result is passed to the view serialised back to JSON.
            mView.removeSuccess(MainApplication.gson.toJson(result));
        } else if (obj instanceof AttachmentListResult) {
            AttachmentListResult result = (AttachmentListResult) obj;
            // Only the first detail whose fpid matches, ignoring case, is applied. The form
            // definition is then loaded, which completes the getAttachment sequence.
            for (AttachmentListResult.DetailBean detailBean : result.getDetail()) {
                if (detailBean.getFpid().equalsIgnoreCase(info.getFpid())) {
                    info.setAttachments(detailBean.getAttachments());
                    break;
                }
            }
            getData();
        } else if (obj instanceof AttachmentDetailResult) {
            AttachmentDetailResult result = (AttachmentDetailResult) obj;
            // Appends to the current attachment list, so info must already have a non-null
            // attachment list.
            info.getAttachments().addAll(result.getData().getAttachments());
            mView.uploadAttachmentSuccess();
        }
    }
}
