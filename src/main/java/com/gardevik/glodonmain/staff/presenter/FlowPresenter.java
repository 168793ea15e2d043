/*
 * Sends flow-related requests for a screen opened with the intent extras is_drafts, url and title,
 * and passes each result back to the view as JSON or as parsed invoice objects. Each request
 * method clears retryList, queues its own type constant and stores its arguments in fields
 * (params, pathList, fpid, data). retryOnSessionTimeOut can therefore send the latest request
 * again with the same arguments. onSuccess picks its handling by the class of the result, and only
 * a ScheduleBaseResult looks at curType. initDialog separately fills a selection dialog with
 * photo, album, file and cancel options.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.OcrFlowDetailInfo;
import com.gardevik.api.db.bean.OcrInvoiceInfo;
import com.gardevik.api.result.DeptResult;
import com.gardevik.api.result.OcrFlowDetailResult;
import com.gardevik.api.result.OcrInvoiceInfoResult;
import com.gardevik.api.result.ScheduleBaseResult;
import com.gardevik.common.widget.selectdialog.SelectBean;
import com.gardevik.common.widget.selectdialog.SelectDialog;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.OCRInvoiceModel;
import com.gardevik.glodonmain.model.ScheduleModel;
import com.gardevik.glodonmain.staff.view.viewImp.IFlowView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class FlowPresenter extends AbsListPresenter<IFlowView> {
    public String function;
    /**
     * These request tags go into retryList and curType. The retry code tells them apart by
     * equality, so their values must stay distinct.
     */
    private static final int GET_FLOW_INFO = 1;
    private static final int GET_DEPT = 2;
    private static final int GET_TRAVEL_FLOW_INFO = 3;
    private static final int UPDATE_HOTEL = 4;
    private static final int CHECK_DATA = 5;
    private static final int GET_INVOICE_INFO = 6;
    private static final int UPLOAD_FILE = 7;
    private static final int GET_DETAIL = 9;
    public boolean is_drafts;
    public Map<String, Object> params;
    /**
     * Only UPLOAD_FILE changes how a ScheduleBaseResult is serialized. Each request method sets
     * curType to its own request type.
     */
    private int curType;
    private String fpid;
    public ArrayList<String> pathList;
    public String url, lastUrl;
    public HashMap<String, String> data;
    public String title;
    public String curUrl;

    public FlowPresenter(Context context, Activity activity, IFlowView mViews) {
        super(context, activity, mViews);
        this.is_drafts = activity.getIntent().getBooleanExtra("is_drafts", false);
        this.url = activity.getIntent().getStringExtra("url");
        this.title = activity.getIntent().getStringExtra("title");
        // curUrl starts out equal to the url extra.
        curUrl = url;
    }


    /**
     * Adds four entries in a fixed order, and only the closing cancel entry is marked last. The
     * variable is reassigned to a new SelectBean for each entry, so each list slot holds its own
     * object.
     */
    public void initDialog(SelectDialog mDialog) {
        ArrayList<SelectBean> data_dialog = new ArrayList<>();

        SelectBean mDetailDelete = new SelectBean();
        mDetailDelete.setText("拍照");
        mDetailDelete.setText_color(mContext.getResources().getColor(R.color.black));
        mDetailDelete.setText_size(16);
        mDetailDelete.setId(R.id.select_photo);
        mDetailDelete.setLast(false);
        data_dialog.add(mDetailDelete);

        mDetailDelete = new SelectBean();
        mDetailDelete.setText("相册");
        mDetailDelete.setText_color(mContext.getResources().getColor(R.color.black));
        mDetailDelete.setText_size(16);
        mDetailDelete.setId(R.id.select_album);
        mDetailDelete.setLast(false);
        data_dialog.add(mDetailDelete);

        mDetailDelete = new SelectBean();
        mDetailDelete.setText("从文件选择");
        mDetailDelete.setText_color(mContext.getResources().getColor(R.color.black));
        mDetailDelete.setText_size(16);
        mDetailDelete.setId(R.id.select_file);
        mDetailDelete.setLast(false);
        data_dialog.add(mDetailDelete);

        mDetailDelete = new SelectBean();
        mDetailDelete.setText(mContext.getString(R.string.cancel));
        mDetailDelete.setText_color(mContext.getResources().getColor(R.color.color_B42021));
        mDetailDelete.setText_size(16);
        mDetailDelete.setId(R.id.cancel);
        mDetailDelete.setLast(true);
        data_dialog.add(mDetailDelete);

        mDialog.setSelectBtns(data_dialog);
    }

    public void flowRequest(Map<String, Object> params) {
        if (this.retryList == null) {
            this.retryList = new LinkedList();
        }
        // Clearing the queue leaves only one request open to retry: starting a new request drops
        // the retry of any earlier one.
        this.retryList.clear();
        this.retryList.add(GET_FLOW_INFO);
        this.curType = GET_FLOW_INFO;
        this.params = params;
        ScheduleModel.flowRequest(params, this);
    }

    public void travelRequest(Map<String, Object> params) {
        if (this.retryList == null) {
            this.retryList = new LinkedList();
        }
        this.retryList.clear();
        this.retryList.add(GET_TRAVEL_FLOW_INFO);
        this.curType = GET_TRAVEL_FLOW_INFO;
        this.params = params;
        ScheduleModel.travelRequest(params, this);
    }

    public void uploadFile(ArrayList<String> pathList) {
        if (this.retryList == null) {
            this.retryList = new LinkedList();
        }
        this.retryList.clear();
        this.retryList.add(UPLOAD_FILE);
        this.curType = UPLOAD_FILE;
        this.pathList = pathList;
        // params is not set here, so the upload sends whatever params the latest other request
        // stored, or null if none has run.
        ScheduleModel.uploadAnnex(pathList, params, this);
    }


    public void getInvoiceInfo(String fpid, Map<String, Object> params) {
        if (this.retryList == null) {
            this.retryList = new LinkedList();
        }
        this.retryList.clear();
        this.retryList.add(GET_INVOICE_INFO);
        this.curType = GET_INVOICE_INFO;
        this.fpid = fpid;
        this.params = params;
        // params is stored for later requests, but only fpid is sent with this query.
        OCRInvoiceModel.queryInvoiceById(fpid, this);
    }

    public void updateHotel(Map<String, Object> params) {
        if (this.retryList == null) {
            this.retryList = new LinkedList();
        }
        this.retryList.clear();
        this.retryList.add(UPDATE_HOTEL);
        this.curType = UPDATE_HOTEL;
        this.params = params;
        ScheduleModel.updateHotel(params, this);
    }

    public void checkData(Map<String, Object> params) {
        if (this.retryList == null) {
            this.retryList = new LinkedList();
        }
        this.retryList.clear();
        this.retryList.add(CHECK_DATA);
        this.curType = CHECK_DATA;
        this.params = params;
        ScheduleModel.checkData(params, this);
    }

    public void getFPDetail(HashMap<String, String> data) {
        if (this.retryList == null) {
            this.retryList = new LinkedList();
        }
        this.retryList.clear();
        this.retryList.add(GET_DETAIL);
        this.curType = GET_DETAIL;
        // params is replaced with a fresh map that holds only fpIds. A later uploadFile call would
        // send this map.
        this.params = new HashMap<>();
        this.data = data;
        ArrayList<String> fpIds = new ArrayList<>();
        // "fpid" holds a comma-separated list of invoice ids
        if (!TextUtils.isEmpty(data.get("fpid"))) {
            // For "a,b" the list becomes [a, b]. Spaces are kept, so "a, b" gives " b". A null or
            // empty value sends an empty list.
            String[] strings = data.get("fpid").split(",");
            Collections.addAll(fpIds, strings);

        }
        params.put("fpIds", fpIds);
        OCRInvoiceModel.getFlowDetail(params, this);
    }

    protected void retryOnSessionTimeOut() {
        if (this.retryList != null && this.retryList.size() > 0) {
            do {
                Integer retryRequest = (Integer) this.retryList.pollFirst();
                if (retryRequest != null) {
                    // retryRequest is unboxed, so this is a plain int comparison.
                    if (retryRequest == GET_FLOW_INFO) {
                        ScheduleModel.flowRequest(params, this);
                    } else if (retryRequest == GET_TRAVEL_FLOW_INFO) {
                        ScheduleModel.travelRequest(params, this);
                    } else if (retryRequest == UPDATE_HOTEL) {
                        ScheduleModel.updateHotel(params, this);
                    } else if (retryRequest == CHECK_DATA) {
                        ScheduleModel.checkData(params, this);
                    } else if (retryRequest == UPLOAD_FILE) {
                        ScheduleModel.uploadAnnex(pathList, params, this);

                    } else if (retryRequest == GET_DETAIL) {
                        OCRInvoiceModel.getFlowDetail(params, this);

                    } else if (retryRequest == GET_INVOICE_INFO) {
                        OCRInvoiceModel.queryInvoiceById(fpid, this);

                    }
                }
            } while (this.retryList.size() > 0);

        }

    }

    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        // gson is created lazily here, so the calls below can rely on it.
        if (MainApplication.gson == null) {
            MainApplication.gson = new Gson();
        }

        if (obj instanceof ScheduleBaseResult) {
            ScheduleBaseResult result = (ScheduleBaseResult) obj;
            // An upload result passes only its data part to the view, and every other
            // ScheduleBaseResult is serialized whole. curType is reset to -1 afterwards, so any
            // further ScheduleBaseResult that arrives without a new request is also serialized
            // whole.
            if (curType == UPLOAD_FILE) {
                this.mView.callBack(MainApplication.gson.toJson(result.getData()));
            } else {
                this.mView.callBack(MainApplication.gson.toJson(result));
            }
            curType = -1;
        } else if (obj instanceof DeptResult) {
            DeptResult result = (DeptResult) obj;
            this.mView.callBack(MainApplication.gson.toJson(result));
        } else if (obj instanceof OcrFlowDetailResult) {
            OcrFlowDetailResult response = (OcrFlowDetailResult) obj;
            if (response.getData().getInvoicesInItem() != null) {
                ArrayList<OcrInvoiceInfo> list = new ArrayList<>();
                for (int i = 0; i < response.getData().getInvoicesInItem().size(); i++) {
                    OcrFlowDetailInfo.InvoicesInItemBean bean = response.getData().getInvoicesInItem().get(i);
                    // Only the first invoice of each item is kept, so each item's invoice list
                    // must be non-empty.
                    list.add(bean.getInvoices().get(0));
                }
                // The map given to getFPDetail is passed back together with the invoices.
                mView.showDetail(list, data);
            }

        } else if (obj instanceof OcrInvoiceInfoResult) {
            OcrInvoiceInfoResult response = (OcrInvoiceInfoResult) obj;
            // A response without a fpid counts as a failure, just like a missing data object.
            if (response.getData() != null && !TextUtils.isEmpty(response.getData().getFpid())) {
                this.mView.showInvoice(response.getData());
            } else {
                this.mView.RequestFailed("发票获取失败");
            }

        }
    }
}
