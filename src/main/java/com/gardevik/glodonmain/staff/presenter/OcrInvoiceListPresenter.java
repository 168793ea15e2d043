/*
 * Drives a screen that lists OCR invoice folders. getData builds filter lists from the current
 * flow URL and requests the invoice list, and onSuccess fills the shared `data` list that
 * `adapter` renders. Folder add, rename and delete, a flow start and two WeiXin calls go through
 * model classes that report back to onSuccess. Every request method clears retryList and queues
 * one integer code, and retryOnSessionTimeOut replays that code using the presenter's current
 * fields. A successful folder change calls getData again, and the WeiXin token must be stored
 * before getInvoiceInfo sends it.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.gardevik.api.db.bean.OcrInvoiceInfo;
import com.gardevik.api.db.bean.OcrInvoiceListInfo;
import com.gardevik.api.db.bean.WeiXinInvoiceInfo;
import com.gardevik.api.db.dao.LoginDao;
import com.gardevik.api.result.OcrInvoiceBaseResult;
import com.gardevik.api.result.OcrInvoiceListResult;
import com.gardevik.api.result.ScheduleBaseResult;
import com.gardevik.api.result.WeiXinTokenResult;
import com.gardevik.api.result.WxInvoiceDetailResult;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.NetWorkUtils;
import com.gardevik.common.widget.selectdialog.SelectBean;
import com.gardevik.common.widget.selectdialog.SelectDialog;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.GlobalModel;
import com.gardevik.glodonmain.model.OCRInvoiceModel;
import com.gardevik.glodonmain.model.ScheduleModel;
import com.gardevik.glodonmain.model.WeiXinModel;
import com.gardevik.glodonmain.staff.view.adapter.InvoiceFolderAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IOcrInvoiceListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;

public class OcrInvoiceListPresenter extends AbsListPresenter<IOcrInvoiceListView> {
    /**
     * Request body shared by startFlow, folderDelete and folderReName. retryOnSessionTimeOut
     * resends whatever it holds at that moment, so a later request of another of these kinds
     * replaces what a retry would send.
     */
    private Map<String, Object> map;
    public InvoiceFolderAdapter adapter;
    /**
     * This is the same list object the adapter was built with in initData, so filling or clearing
     * it here changes what the adapter shows. Each element is a one-entry map from a grouping key
     * (yxzgl, kprq or fplx) to its groups.
     */
    public ArrayList<HashMap<String, ArrayList<OcrInvoiceListInfo.groupClassify>>> data;
    /**
     * getData rebuilds both filter lists for getInvoiceList, and a null list is passed as null.
     * They are kept as fields so a GET_LIST retry sends the same filters.
     */
    private ArrayList<String> ylzds;
    private ArrayList<String> diffYlzds;
    private ArrayList<Map<String, String>> datas;
    public OcrInvoiceListInfo.groupClassify curGroup;
    public String folderName;
    /**
     * Passed unchanged to getInvoiceList, both in getData and on retry.
     */
    public int status;

    /**
     * Codes queued in retryList, which retryOnSessionTimeOut maps back to their calls. curType
     * also takes ADD, UPDATE, DELETE, TOKEN and GET_INVOICE_INFO.
     */
    public static final int GET_LIST = 1;
    public static final int UPDATE = 2;
    public static final int START_FLOW = 3;
    public static final int DELETE = 4;
    public static final int ADD = 5;
    public static final int TOKEN = 6;
    public static final int GET_INVOICE_INFO = 7;
    /**
     * wxInvoiceInfos is set by the caller before getInvoiceInfo, and token is filled from the
     * token response in onSuccess.
     */
    public WeiXinInvoiceInfo[] wxInvoiceInfos;
    public String token;
    /**
     * Records the kind of the last folder or WeiXin request. onSuccess reads it to decide whether
     * folderName and curGroup survive a folder result.
     */
    public int curType;

    public OcrInvoiceListPresenter(Context context, Activity activity, IOcrInvoiceListView mViews) {
        super(context, activity, mViews);
    }
    /**
     * Fills the folder dialog with rename, delete and cancel entries, keyed by the ids
     * select_rename, item_delete and select_cancel. Only the final cancel entry is marked last and
     * uses the R.color.color_B42021 text colour.
     */
    public void initFolderDialog(SelectDialog selectDialog){
        ArrayList<SelectBean> data_dialog = new ArrayList<>();
        SelectBean selectBean;
        selectBean = new SelectBean();
        selectBean.setText("重命名");
        selectBean.setText_color(mContext.getResources().getColor(R.color.black));
        selectBean.setText_size(16);
        selectBean.setId(R.id.select_rename);
        selectBean.setLast(false);
        data_dialog.add(selectBean);
        selectBean = new SelectBean();
        selectBean.setText("删除");
        selectBean.setText_color(mContext.getResources().getColor(R.color.black));
        selectBean.setText_size(16);
        selectBean.setId(R.id.item_delete);
        selectBean.setLast(false);
        data_dialog.add(selectBean);
        selectBean = new SelectBean();
        selectBean.setText("取消");
        selectBean.setText_color(mContext.getResources().getColor(R.color.color_B42021));
        selectBean.setText_size(16);
        selectBean.setId(R.id.select_cancel);
        selectBean.setLast(true);
        data_dialog.add(selectBean);
        selectDialog.setSelectBtns(data_dialog);
    }

    /**
     * Uses the same layout for the flow choice dialog: two flow entries with ids select_flow_cost
     * and select_flow_travel, then a cancel entry with R.id.cancel marked last.
     */
    public void initFlowDialog(SelectDialog selectDialog){
        ArrayList<SelectBean> data_dialog = new ArrayList<>();
        SelectBean selectBean;
        selectBean = new SelectBean();
        selectBean.setText("费用报销");
        selectBean.setText_color(mContext.getResources().getColor(R.color.black));
        selectBean.setText_size(16);
        selectBean.setId(R.id.select_flow_cost);
        selectBean.setLast(false);
        data_dialog.add(selectBean);
        selectBean = new SelectBean();
        selectBean.setText("差旅报销");
        selectBean.setText_color(mContext.getResources().getColor(R.color.black));
        selectBean.setText_size(16);
        selectBean.setId(R.id.select_flow_travel);
        selectBean.setLast(false);
        data_dialog.add(selectBean);
        selectBean = new SelectBean();
        selectBean.setText("取消");
        selectBean.setText_color(mContext.getResources().getColor(R.color.color_B42021));
        selectBean.setText_size(16);
        selectBean.setId(R.id.cancel);
        selectBean.setLast(true);
        data_dialog.add(selectBean);
        selectDialog.setSelectBtns(data_dialog);
    }

    /**
     * Must run before getData or startFlow, which call data.clear() and would throw a
     * NullPointerException on a null list.
     */
    public void initData() {
        data = new ArrayList<>();
        adapter = new InvoiceFolderAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    /**
     * Picks filters by a substring of MainApplication.curFlowUrl. A URL containing
     * "entertainDetail" gives ylzds two entries and diffYlzds null, while "otherDetail" fills only
     * diffYlzds with three. A URL that matches none of the four leaves both lists empty but
     * non-null, and no flow URL sends both as null.
     */
    public void getData() {
        if (retryList == null) retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(GET_LIST);
        // Clearing before the request leaves the adapter with nothing until onSuccess appends the
        // new groups.
        data.clear();
        ylzds = new ArrayList<>();
        diffYlzds = new ArrayList<>();
        if (MainApplication.curFlowUrl != null){
            if (MainApplication.curFlowUrl.contains("accommodationDetail")){
                diffYlzds = null;
                ylzds.add("住宿费");
            }else if (MainApplication.curFlowUrl.contains("entertainDetail")){
                diffYlzds = null;
                ylzds.add("餐费");
                ylzds.add("食品");
            }else if (MainApplication.curFlowUrl.contains("tripDetail")){
                diffYlzds = null;
                // MainApplication.flowInfo must be non-null and hold a non-null "jtgj" value, or a
                // NullPointerException is thrown. A value containing 火车 limits ylzds to that
                // single entry, and any other value adds six entries.
                if (Objects.requireNonNull(MainApplication.flowInfo.get("jtgj")).contains("火车")){
                    ylzds.add("火车");
                }else {
                    ylzds.add("火车");
                    ylzds.add("机票");
                    ylzds.add("长途大巴");
                    ylzds.add("轮船");
                    ylzds.add("交通费");
                    ylzds.add("服务费");
                }
            }else if (MainApplication.curFlowUrl.contains("otherDetail")){
                ylzds = null;
                diffYlzds.add("住宿费");
                diffYlzds.add("餐费");
                diffYlzds.add("食品");
            }
        }else {
            ylzds = null;
            diffYlzds = null;
        }
       OCRInvoiceModel.getInvoiceList(MainApplication.userInfo.empl_name,status,"","",ylzds,diffYlzds,this);
    }

    /**
     * Sends a SAVE_FORM request with the given flow id and the current employee id as creator. The
     * reply arrives in onSuccess as a ScheduleBaseResult, which records the new flow's ids in
     * MainApplication.flowInfo.
     */
    public void startFlow(String routeAdress) {
        if (retryList == null) retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(START_FLOW);
        data.clear();
        map = new HashMap<>();
        map.put("route_address", "SAVE_FORM");
        map.put("flow_id", routeAdress);
        map.put("creator", MainApplication.userInfo.emplid);
        ScheduleModel.flowRequest(map, this);
    }
    /**
     * folderName is stored before the request, so a retry resends the same name, and onSuccess
     * keeps it after an ADD result.
     */
    public void folderAdd(String str){
        folderName = str;
        if (retryList == null) retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(ADD);
        curType = ADD;
        OCRInvoiceModel.addFolder(MainApplication.userInfo.empl_name,folderName,this);
    }
    /**
     * Sends the folder title together with the fplx and fpid of every invoice in the folder. A
     * null classify sends nothing and leaves retryList and curType as they were.
     */
    public void folderDelete(OcrInvoiceListInfo.groupClassify classify){
        map = new HashMap<>();
        map.put("bxr",MainApplication.userInfo.empl_name);
        if (classify!=null){
            map.put("folderName",classify.getTitle());
            ArrayList<HashMap<String,String>> data = new ArrayList<>();
            for (OcrInvoiceInfo info : classify.getList()){
                HashMap<String,String> item = new HashMap<>();
                item.put("fplx",info.getFplx());
                item.put("fpid",info.getFpid());
                data.add(item);
            }
            map.put("datas",data);
            if (retryList == null) retryList = new LinkedList<>();
            retryList.clear();
            retryList.add(DELETE);
            curType = DELETE;
            OCRInvoiceModel.deleteFolder(map,this);
        }
    }
    /**
     * Works like folderDelete, but folderName carries the new name and oldfolderName the current
     * title. A null classify sends nothing.
     */
    public void folderReName(OcrInvoiceListInfo.groupClassify classify,String newName){
        map = new HashMap<>();
        map.put("bxr",MainApplication.userInfo.empl_name);
        map.put("folderName",newName);
        if (classify!=null){
            map.put("oldfolderName",classify.getTitle());
            ArrayList<HashMap<String,String>> data = new ArrayList<>();
            for (OcrInvoiceInfo info : classify.getList()){
                HashMap<String,String> item = new HashMap<>();
                item.put("fplx",info.getFplx());
                item.put("fpid",info.getFpid());
                data.add(item);
            }
            map.put("datas",data);
            if (retryList == null) retryList = new LinkedList<>();
            retryList.clear();
            retryList.add(UPDATE);
            curType = UPDATE;
            OCRInvoiceModel.renameFolder(map,this);
        }
    }
    /**
     * The reply comes back as a WeiXinTokenResult. onSuccess stores a non-empty token and tells
     * the view through onTokenSuccess.
     */
    public void getWeiXinToken(){
        if (retryList == null) retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(TOKEN);
        curType = TOKEN;
        WeiXinModel.getAccessToken("YOUR_WEIXIN_APP_ID","YOUR_WEIXIN_APP_SECRET",this);
    }
    /**
     * Sends wxInvoiceInfos and token straight from the fields, so token stays null unless
     * getWeiXinToken succeeded first.
     */
    public void getInvoiceInfo(){
        if (retryList == null) retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(GET_INVOICE_INFO);
        curType = GET_INVOICE_INFO;
        WeiXinModel.getInvoiceInfo(wxInvoiceInfos,token,this);
    }
    /**
     * Reads the "system" column from the first stored login row for the saved user_name. It stays
     * an empty string when the query returns null or no rows, and any cursor returned is closed.
     */
    public void setBuriedPoint(String page_id) {
        String network = NetWorkUtils.getCurrentNetworkType(mContext);
        String mobile_operator = NetWorkUtils.getProvider(mContext);
        Cursor cursor = LoginDao.query(mContext, AppInfoUtils.getInstance().getString("user_name"));
        String system = "";
        if (cursor!=null){
            if (cursor.moveToFirst()){
                 system = cursor.getString(cursor.getColumnIndex("system"));
            }
            cursor.close();
        }
        GlobalModel.setBuriedPoint(network, page_id, system, mobile_operator, this);
    }


    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                int res = (Integer) retryList.pollFirst();
                if (res == GET_LIST) {
                    OCRInvoiceModel.getInvoiceList(MainApplication.userInfo.empl_name,status,"","",ylzds,diffYlzds,this);
                }else if (res == UPDATE){
                    OCRInvoiceModel.renameFolder(map,this);
                }else if (res == DELETE){
                    OCRInvoiceModel.deleteFolder(map,this);
                }else if (res == ADD){
                    OCRInvoiceModel.addFolder(MainApplication.userInfo.empl_name,folderName,this);
                }else if (res == TOKEN){
                    WeiXinModel.getAccessToken("YOUR_WEIXIN_APP_ID","YOUR_WEIXIN_APP_SECRET",this);
                }else if (res == GET_INVOICE_INFO){
                    WeiXinModel.getInvoiceInfo(wxInvoiceInfos,token,this);
                }else if (res == START_FLOW){
                    ScheduleModel.flowRequest(map, this);
                }
            } while (retryList.size() > 0);
        }

    }
    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof OcrInvoiceListResult){
            OcrInvoiceListResult res = (OcrInvoiceListResult) o;
            if (res.data!= null && res.data.getClassify()!=null){
                if (res.data.getClassify().getYxzgl()!=null&&res.data.getClassify().getYxzgl().size()>0){
                    HashMap<String,ArrayList<OcrInvoiceListInfo.groupClassify>> maps = new HashMap<>();
                    maps.put("yxzgl",res.data.getClassify().getYxzgl());
                    data.add(maps);
                }
                if (res.data.getClassify().getKprq()!=null&&res.data.getClassify().getKprq().size()>0){
                    HashMap<String,ArrayList<OcrInvoiceListInfo.groupClassify>> maps = new HashMap<>();
                    maps.put("kprq",res.data.getClassify().getKprq());
                    data.add(maps);
                }
                if (res.data.getClassify().getFplx()!=null&&res.data.getClassify().getFplx().size()>0){
                    HashMap<String,ArrayList<OcrInvoiceListInfo.groupClassify>> maps = new HashMap<>();
                    maps.put("fplx",res.data.getClassify().getFplx());
                    data.add(maps);
                }
            }
            mView.onSuccess();
        }else if (o instanceof OcrInvoiceBaseResult){
            OcrInvoiceBaseResult base = (OcrInvoiceBaseResult) o;
            if (curType!=ADD){
                folderName = null;
                curGroup = null;
            }
            getData();
        }else if (o instanceof ScheduleBaseResult) {
            ScheduleBaseResult baseResult = (ScheduleBaseResult) o;
            if (baseResult.getData() != null) {
                MainApplication.isFlow = true;
                if (MainApplication.flowInfo == null)
                    MainApplication.flowInfo = new HashMap<>();
                MainApplication.flowInfo.put("id", String.valueOf(baseResult.getData().get("id")));
                MainApplication.flowInfo.put("work_id", String.valueOf(baseResult.getData().get("work_id")));
                MainApplication.flowInfo.put("track_id", String.valueOf(baseResult.getData().get("track_id")));
                mView.onFlowSuccess();
            }
        }else if (o instanceof WeiXinTokenResult){
            WeiXinTokenResult res = (WeiXinTokenResult) o;
            if (!TextUtils.isEmpty(res.getAccess_token())){
                token = res.getAccess_token();
                mView.onTokenSuccess();
            }else {
                mView.RequestFailed(res.message);
            }
        }else if (o instanceof WxInvoiceDetailResult){
            WxInvoiceDetailResult res = (WxInvoiceDetailResult) o;
            ArrayList<String> data = new ArrayList<>();
            if (res.getItem_list()!=null&&res.getItem_list().size()>0){
                for (WxInvoiceDetailResult.ItemListBean itemListBean : res.getItem_list()){
                    data.add(itemListBean.getUser_info().getPdf_url());
                }
            }
            mView.onWeiXinSuccess(data);
        }
    }
}
