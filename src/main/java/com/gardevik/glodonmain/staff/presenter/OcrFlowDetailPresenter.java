/*
 * Shows the invoices attached to an expense flow and lets the user delete or release them.
 * getFlowInfo loads the flow form; its response replaces map and triggers getDetail, which
 * collects fpid values from the list matching the current flow URL and fetches those invoices.
 * getData instead fetches directly from the fpid string in the intent map. delete and release
 * record their operation in curType and retryList, and onSuccess uses curType to update data
 * locally before notifying the view. retryOnSessionTimeOut resends the last queued request from
 * the saved datas, map and fpids fields.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.OcrFlowDetailInfo;
import com.gardevik.api.db.bean.OcrInvoiceInfo;
import com.gardevik.api.result.OcrFlowDetailResult;
import com.gardevik.api.result.ScheduleBaseResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.OCRInvoiceModel;
import com.gardevik.glodonmain.model.ScheduleModel;
import com.gardevik.glodonmain.staff.view.adapter.OcrInvoiceDetailAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IOcrFlowDetailView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class OcrFlowDetailPresenter extends AbsListPresenter<IOcrFlowDetailView> {
    /**
     * Operation codes kept in curType and retryList to route retries and results.
     */
    public static final int GET_FLOW_INFO = 1;
    public static final int GET_FLOW_DETAIL = 2;
    public static final int DELETE_INVOICE = 3;
    public static final int RELEASE_INVOICE = 4;

    public OcrInvoiceDetailAdapter adapter;
    public ArrayList<OcrInvoiceInfo> data;
    /**
     * Index passed to delete: -1 means the checked rows, and any other value names one row to
     * drop.
     */
    private int deletePosition;
    /**
     * Comma-joined fpids of the invoices kept after a partial delete, reused on retry.
     */
    private String fpids;
    /**
     * Parameters of the last form or detail request, reused on retry.
     */
    private Map<String, Object> datas;
    /**
     * Starts as the map parsed from value_info. It is replaced by the loaded flow form, and
     * release overwrites it with the release parameters.
     */
    public Map<String, Object> map;
    private int curType;

    public boolean isReadOnly;

    /**
     * Whether the last delete removed every invoice; read by the retry and success handlers.
     */
    private boolean isAll;

    public OcrFlowDetailPresenter(Context mContext, Activity mActivity, IOcrFlowDetailView mViews) {
        super(mContext, mActivity, mViews);
        // Read-only whenever the app-wide flag forbids deleting flow invoices.
        isReadOnly = !MainApplication.canDeleteFlowInvoice;

        String value = mActivity.getIntent().getStringExtra("value_info");
        if (!TextUtils.isEmpty(value)){
            map = MainApplication.gson.fromJson(value, new TypeToken<Map<String, Object>>(){}.getType());
        }
    }


    /**
     * Starts with an empty list that the detail result fills later; the adapter receives
     * isReadOnly through setFlow.
     */
    public void initData() {
        data = new ArrayList<>();

        adapter = new OcrInvoiceDetailAdapter(mContext, data, itemClickListener, itemLongClickListener);
        adapter.setFlow(isReadOnly);
    }


    public void selectAll(boolean isAll){
        for (OcrInvoiceInfo info : data){
            info.setSelect(isAll);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * True if any invoice is checked; an empty list gives false.
     */
    public boolean checkEach() {
        boolean isEach = false;
        for (OcrInvoiceInfo item : data) {
            if (item.isSelect()) {
                isEach = true;
                break;
            }
        }
        return isEach;
    }

    /**
     * True unless some invoice is unchecked, so an empty list gives true.
     */
    public boolean checkAll() {
        boolean isAll = true;
        for (OcrInvoiceInfo item : data) {
            if (!item.isSelect()) {
                isAll = false;
                break;
            }
        }
        return isAll;
    }

    /**
     * Splits map's fpid entry on commas, for example "11,12" into ["11","12"], and requests those
     * invoices. curType is not changed here; the detail result is recognized by its class instead.
     */
    public void getData() {
        if (retryList == null){
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_FLOW_DETAIL);

        ArrayList<String> fpctms = new ArrayList<>();
        if (!TextUtils.isEmpty((String)map.get("fpid"))){
            String[] arr = ((String)map.get("fpid")).split(",");
            Collections.addAll(fpctms, arr);
        }
        datas = new HashMap<>();
        datas.put("fpIds", fpctms);
        OCRInvoiceModel.getFlowDetail(datas, this);
    }


    public void getFlowInfo(){
        if (retryList == null){
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_FLOW_INFO);
        curType = GET_FLOW_INFO;

        datas = new HashMap<>();
        datas.put("flow_id", MainApplication.curFlowId);
        datas.put("id", MainApplication.flowInfo.get("id"));

        // A flow URL containing "detail" selects the fee form through flowRequest; any other URL
        // uses the travel form route.
        if (MainApplication.curFlowUrl.contains("detail")) {
            datas.put("route_address", "LOAD_FYBX_FORM");
            ScheduleModel.flowRequest(datas, this);
        }else{
            datas.put("route_address", "LOAD_CLBX_FORM");
            ScheduleModel.travelRequest(datas, this);
        }
    }

    /**
     * Called from onSuccess once the flow form has replaced map. Fee forms store comma-joined
     * fpids in each subList entry, while travel forms store one fpid per row in a list chosen by
     * the URL.
     */
    private void getDetail(){
        if (retryList == null){
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_FLOW_DETAIL);
        curType = GET_FLOW_DETAIL;

        ArrayList<String> fpids = new ArrayList<>();
        if (map != null){
            ArrayList<Map<String, String>> list = null;

            // Matching is case-sensitive, so a URL such as tripDetail, with a capital D, does not
            // match here and falls through to the travel lists.
            if (MainApplication.curFlowUrl.contains("detail")){
                list = (ArrayList<Map<String, String>>) map.get("subList");
                if (list != null && list.size() > 0){
                    for (Map<String, String> item : list){
                        // Each entry's fpids string is split, so "3,4" adds 3 and 4.
                        String[] arr = item.get("fpids").split(",");
                        Collections.addAll(fpids, arr);
                    }
                }
            }else {
                if (MainApplication.curFlowUrl.contains("tripDetail")) {
                    list = (ArrayList<Map<String, String>>) map.get("xcmxList");
                }else if (MainApplication.curFlowUrl.contains("accommodationDetail")){
                    list = (ArrayList<Map<String, String>>) map.get("hotelList");
                }else if (MainApplication.curFlowUrl.contains("entertainDetail")){
                    list = (ArrayList<Map<String, String>>) map.get("zdfList");
                }else if (MainApplication.curFlowUrl.contains("otherDetail")){
                    list = (ArrayList<Map<String, String>>) map.get("qtList");
                }
                if (list != null && list.size() > 0){
                    String id;
                    for (Map<String, String> item : list){
                        id = item.get("fpid");
                        // Only the travel branch skips empty ids.
                        if (!TextUtils.isEmpty(id)){
                            fpids.add(id);
                        }
                    }
                }
            }
        }

        datas = new HashMap<>();
        datas.put("fpIds", fpids);
        OCRInvoiceModel.getFlowDetail(datas, this);
    }


    /**
     * map is reused to hold the release request, replacing the form data it held.
     */
    public void release(OcrInvoiceInfo info){
        if (retryList == null){
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(RELEASE_INVOICE);
        curType = RELEASE_INVOICE;

        map = new HashMap<>();

        map.put("route_address", "RELEASE_INVOICE");
        map.put("fpid", info.getFpid());
        ScheduleModel.flowRequest(map, this);
    }

    /**
     * With isAll, the whole invoice group is removed by the form's id and xcmxid. Otherwise the
     * request resubmits the invoices to keep, worked out from data before any local change.
     */
    public void delete(boolean isAll, int type){
        if (retryList == null){
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(DELETE_INVOICE);
        curType = DELETE_INVOICE;

        this.isAll = isAll;
        deletePosition = type;
        if (isAll){
            ScheduleModel.removeInvoice((String) map.get("id"), (String) map.get("xcmxid"), this);
        }else{
            ArrayList<OcrInvoiceInfo> temp = new ArrayList<>();
            // -1 keeps every unchecked invoice; any other value keeps all but that index. For
            // example, invoices A, B, C with type 1 give fpids "A,C".
            if (-1 == type){
                for (OcrInvoiceInfo info : data){
                    if (!info.isSelect()){
                        temp.add(info);
                    }
                }
            }else{
                temp.addAll(data);
                temp.remove(type);
            }

            fpids = "";
            for (OcrInvoiceInfo info : temp){
                fpids += info.getFpid() + ",";
            }
            if (!TextUtils.isEmpty(fpids)){
                fpids =fpids.substring(0, fpids.length() - 1);
            }

            ScheduleModel.addTravel((String) map.get("id"), fpids, (String) map.get("xcmxid"), "-1",this);
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Integer type = (Integer) retryList.pollFirst();
                if (type != null) {
                    if (type == GET_FLOW_INFO) {
                        if (MainApplication.curFlowUrl.contains("detail")) {
                            datas.put("route_address", "LOAD_FYBX_FORM");
                            ScheduleModel.flowRequest(datas, this);
                        }else{
                            datas.put("route_address", "LOAD_CLBX_FORM");
                            ScheduleModel.travelRequest(datas, this);
                        }
                    } else if (type == GET_FLOW_DETAIL) {
                        OCRInvoiceModel.getFlowDetail(datas, this);
                    } else if (type == DELETE_INVOICE) {
                        if (isAll){
                            ScheduleModel.removeInvoice((String) map.get("id"), (String) map.get("xcmxid"), this);
                        }else{
                            ScheduleModel.addTravel((String) map.get("id"), fpids, (String) map.get("xcmxid"), "-1",this);
                        }
                    }else if (type == RELEASE_INVOICE) {
                        ScheduleModel.flowRequest(map, this);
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

            if (curType == GET_FLOW_INFO){
                if (scheduleBaseResult.getData() != null){
                    map = scheduleBaseResult.getData();

                    getDetail();
                }
                return;
            }else if (curType == DELETE_INVOICE){
                if (isAll){
                    data.clear();
                }else{
                    if (-1 == deletePosition){
                        ArrayList<Integer> listDelete = new ArrayList<>();
                        for (int i = 0; i < data.size(); i ++){
                            OcrInvoiceInfo info = data.get(i);
                            if (info.isSelect()){
                                listDelete.add(i);
                            }
                        }
                        // remove from the end so the remaining indices stay valid
                        for (int j = listDelete.size() - 1; j >= 0; j--){
                            int position = listDelete.get(j);
                            data.remove(position);
                        }
                    }else{
                        // A single-row delete drops the index that was given to delete.
                        data.remove(deletePosition);
                    }
                }
                mView.onDeleteSuccess();
            }else if (curType == RELEASE_INVOICE) {
                Boolean isSuccess = (Boolean) scheduleBaseResult.getData().get("status");
                if (isSuccess != null && isSuccess){
                    mView.onReleaseSuccess();
                }else{
                    mView.RequestFailed(String.valueOf(scheduleBaseResult.getData().get("msg")));
                }
                return;
            }
        }else if (success instanceof OcrFlowDetailResult) {
            OcrFlowDetailResult result = (OcrFlowDetailResult) success;
            // Invoices from every item group are flattened into data in response order. A null
            // group list leaves data unchanged, but the view is still notified.
            if (result.getData().getInvoicesInItem() != null){
                for (OcrFlowDetailInfo.InvoicesInItemBean item : result.getData().getInvoicesInItem()){
                    data.addAll(item.getInvoices());
                }
            }
            mView.onSuccess();
        }
    }
}
