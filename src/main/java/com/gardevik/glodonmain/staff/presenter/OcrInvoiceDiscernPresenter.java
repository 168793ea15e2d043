/*
 * Presenter for a screen that turns uploaded invoice files into reviewable rows. The constructor
 * reads PDF URLs or file info, a group name, a read-only flag, flow info and earlier invoices from
 * the launching Intent. Requests go out through OCRInvoiceModel or ScheduleModel, and their
 * answers are folded into the shared data list that the adapter shows. Each request method clears
 * retryList and queues one type constant, which retryOnSessionTimeOut resends. Only deleteInvoice
 * and removeFlowInvoice set curType. initData must run before loadData, selectAll, save or
 * onSuccess, because they all use the data list and adapter it creates.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.gardevik.api.db.bean.OcrInvoiceInfo;
import com.gardevik.api.result.OcrInvoiceBaseResult;
import com.gardevik.api.result.OcrInvoiceInfoResult;
import com.gardevik.api.result.OcrInvoiceResultResult;
import com.gardevik.api.result.ScheduleBaseResult;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.OCRInvoiceModel;
import com.gardevik.glodonmain.model.ScheduleModel;
import com.gardevik.glodonmain.staff.view.activity.OcrInvoiceDiscernActivity;
import com.gardevik.glodonmain.staff.view.adapter.OcrInvoiceDiscernAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IOcrInvoiceDiscernView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class OcrInvoiceDiscernPresenter extends AbsListPresenter<IOcrInvoiceDiscernView> {
    /**
     * Request type constants queued in retryList. GET_RESULT and GET_INFO never change curType, so
     * after them curType keeps whatever the last delete or removal set.
     */
    private final int GET_RESULT = 1;
    private final int GET_INFO = 2;
    private final int DELETE = 3;
    private static final int REMOVE_INVOICE = 4;
    public int curPosition;
    /**
     * Must be set before getInvoiceInfo, which reads its fpid both on the first call and on a
     * retry.
     */
    public OcrInvoiceInfo curInvoiceInfo;
    public ArrayList<OcrInvoiceInfo> data;
    public OcrInvoiceDiscernAdapter adapter;
    public ArrayList<OcrInvoiceInfo> selectList;
    /**
     * Rebuilt by save from the rows it accepts. It is left partly filled when save stops early on
     * an invoice with ylzd "其他".
     */
    public ArrayList<OcrInvoiceInfo> saveList;
    /**
     * When non-null, getData and the retry upload by URL; otherwise file_info is uploaded instead.
     */
    public ArrayList<String> pdf_url;
    private ArrayList<HashMap<String, String>> file_info;
    public String name;
    public boolean isReadOnly;
    public HashMap<String, String> flowInfo;
    public ArrayList<OcrInvoiceInfo> invoiceInfos;
    private ArrayList<Map<String, String>> datas;
    private int curType;

    public OcrInvoiceDiscernPresenter(Context mContext, Activity mActivity, IOcrInvoiceDiscernView mView) {
        super(mContext, mActivity, mView);
        // Each Serializable extra is cast unchecked, and an absent extra leaves its field null.
        pdf_url = (ArrayList<String>) mActivity.getIntent().getSerializableExtra("value_info");
        file_info = (ArrayList<HashMap<String, String>>) mActivity.getIntent().getSerializableExtra("file_info");
        name = mActivity.getIntent().getStringExtra("group_name");
        isReadOnly = mActivity.getIntent().getBooleanExtra("is_read_only", false);
        flowInfo = (HashMap<String, String>) mActivity.getIntent().getSerializableExtra("flowInfo");
        invoiceInfos = (ArrayList<OcrInvoiceInfo>) mActivity.getIntent().getSerializableExtra("invoice_value");
    }

    public void initData() {
        selectList = new ArrayList<>();
        data = new ArrayList<>();
        // The adapter holds the same data instance, so later in-place additions appear once the
        // adapter is notified.
        adapter = new OcrInvoiceDiscernAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    /**
     * Sets every row's select flag and mirrors it in selectList: for three rows, selectAll(true)
     * leaves three entries and selectAll(false) leaves none.
     */
    public void selectAll(boolean isSelect) {
        if (selectList == null) {
            selectList = new ArrayList<>();
        }
        selectList.clear();
        for (OcrInvoiceInfo invoiceInfo : data) {
            invoiceInfo.setSelect(isSelect);
            if (isSelect) {
                selectList.add(invoiceInfo);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends Intent-supplied invoices keyed "trip". save ignores that key, so these rows are
     * shown but never collected for saving.
     */
    public void loadData() {
        if (invoiceInfos != null && invoiceInfos.size() > 0) {
            for (OcrInvoiceInfo invoiceInfo : invoiceInfos) {
                invoiceInfo.setKey("trip");
                data.add(invoiceInfo);
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * The upload answer arrives in onSuccess as OcrInvoiceResultResult. Its rows are appended to
     * data and are not replaced, so a second call adds duplicates alongside the first batch.
     */
    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_RESULT);
        if (pdf_url != null) {
            OCRInvoiceModel.uploadUrlInvoice(pdf_url, MainApplication.userInfo.empl_name, name, this);
        } else {
            OCRInvoiceModel.uploadInvoice(file_info, MainApplication.userInfo.empl_name, name, this);
        }
    }

    /**
     * Needs flowInfo with "id" and "xcmxid". The ScheduleBaseResult answer reaches the view as
     * JSON.
     */
    public void removeFlowInvoice() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(REMOVE_INVOICE);
        curType = REMOVE_INVOICE;
        ScheduleModel.removeInvoice(flowInfo.get("id"), flowInfo.get("xcmxid"), this);
    }

    /**
     * Builds one fpid/fplx map per invoice and keeps it in datas, so a retry resends exactly the
     * same payload. An empty argument still sends an empty list.
     */
    public void deleteInvoice(ArrayList<OcrInvoiceInfo> deleteInfo) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(DELETE);
        curType = DELETE;
        datas = new ArrayList<>();
        for (OcrInvoiceInfo invoiceInfo : deleteInfo) {
            Map<String, String> map = new HashMap<>();
            map.put("fpid", invoiceInfo.getFpid());
            map.put("fplx", invoiceInfo.getFplx());
            datas.add(map);
        }
        OCRInvoiceModel.deleteInvoice(datas, this);
    }

    public void getInvoiceInfo() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_INFO);
        OCRInvoiceModel.queryInvoiceById(curInvoiceInfo.getFpid(), this);
    }

    /**
     * Collects rows keyed success, failed or nextDay, skipping repeate, ele, error and trip rows.
     * For example, rows [success, repeate, error] give a one-item saveList and return true. The
     * first collectable row whose ylzd is "其他" stops the scan: it dismisses the loading dialog by
     * casting mContext to the activity, shows a toast and returns false.
     */
    public boolean save() {
        if (saveList == null) {
            saveList = new ArrayList<>();
        }
        saveList.clear();
        for (OcrInvoiceInfo invoiceInfo : data) {
            if (invoiceInfo.getKey().equalsIgnoreCase("success") || invoiceInfo.getKey().equalsIgnoreCase("failed") || invoiceInfo.getKey().equalsIgnoreCase("nextDay")) {
                if ("其他".equalsIgnoreCase(invoiceInfo.getYlzd())) {
                    ((OcrInvoiceDiscernActivity) mContext).dismissLoadingDialog();
                    GardeVikToast.getInstance().makeText(mContext, "包含摘要为其他的发票，请修改后保存", Toast.LENGTH_SHORT).show();
                    return false;
                }
                saveList.add(invoiceInfo);
            }
        }

        // With nothing collectable, a toast is shown and false is returned, so the caller sends
        // nothing.
        if (saveList.size() > 0) {
            return true;
        } else {
            GardeVikToast.getInstance().makeText(mContext, "无可保存发票", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Integer type = (Integer) retryList.pollFirst();
                if (type != null) {
                    if (type == GET_RESULT) {
                        if (pdf_url != null) {
                            OCRInvoiceModel.uploadUrlInvoice(pdf_url, MainApplication.userInfo.empl_name, name, this);
                        } else {
                            OCRInvoiceModel.uploadInvoice(file_info, MainApplication.userInfo.empl_name, name, this);
                        }
                    } else if (type == DELETE) {
                        OCRInvoiceModel.deleteInvoice(datas, this);
                    } else if (type == GET_INFO) {
                        OCRInvoiceModel.queryInvoiceById(curInvoiceInfo.getFpid(), this);
                    } else if (type == REMOVE_INVOICE) {
                        ScheduleModel.removeInvoice(flowInfo.get("id"), flowInfo.get("xcmxid"), this);
                    }
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        if (object instanceof OcrInvoiceResultResult) {
            OcrInvoiceResultResult result = (OcrInvoiceResultResult) object;
            if (result.data.getReturnCode().equalsIgnoreCase("0000")) {

                // Rows are appended group by group in a fixed order, each keyed by the result list
                // it came from. The key later decides whether save accepts the row.
                for (OcrInvoiceInfo invoiceInfo : result.data.getInvoice()) {
                    invoiceInfo.setKey("success");
                    data.add(invoiceInfo);
                }

                for (OcrInvoiceInfo invoiceInfo : result.data.getRepeateInvoice()) {
                    invoiceInfo.setKey("repeate");
                    data.add(invoiceInfo);
                }

                for (OcrInvoiceInfo invoiceInfo : result.data.getCyztNotSuccessInvoice()) {
                    invoiceInfo.setKey("failed");
                    data.add(invoiceInfo);
                }

                for (OcrInvoiceInfo invoiceInfo : result.data.getNextDayInspectInvoice()) {
                    invoiceInfo.setKey("nextDay");
                    data.add(invoiceInfo);
                }

                for (OcrInvoiceInfo invoiceInfo : result.data.getEleOrignInvoice()) {
                    invoiceInfo.setKey("ele");
                    data.add(invoiceInfo);
                }

                // Each failed file name becomes a placeholder row holding only the key "error"
                // and, in ylzd, the file name.
                for (String name : result.data.getFailedFileNames()) {
                    OcrInvoiceInfo invoiceInfo = new OcrInvoiceInfo();
                    invoiceInfo.setKey("error");
                    invoiceInfo.setYlzd(name);
                    data.add(invoiceInfo);
                }
                mView.onSuccess();
            } else {
                mView.RequestFailed(result.data.getReturnMsg());
            }
        } else if (object instanceof OcrInvoiceBaseResult) {
            OcrInvoiceBaseResult result = (OcrInvoiceBaseResult) object;
            // A plain base result is reported only when the last request that set curType was a
            // delete.
            if (curType == DELETE) {
                mView.deleteSuccess();
            }
        } else if (object instanceof OcrInvoiceInfoResult) {
            OcrInvoiceInfoResult result = (OcrInvoiceInfoResult) object;
            mView.onInfoSuccess(result.getData());
        } else if (object instanceof ScheduleBaseResult) {
            ScheduleBaseResult result = (ScheduleBaseResult) object;
            // The whole result is serialised with the shared Gson instance before being handed to
            // the view.
            mView.removeSuccess(MainApplication.gson.toJson(result));
        }
    }
}
