/*
 * Backs a screen that lists invoice records. It loads them from intent extras, a group object or a
 * server query, keeps the full set in originalData and the visible subset in data, builds filter
 * options, and turns the current selection into delete, transfer, folder, merge, release and
 * flow-save requests. Each request method sets curType and usually resets retryList to that same
 * code before calling a model with this presenter as callback. onSuccess therefore reads a
 * response by its result class plus curType, and retryOnSessionTimeOut resends the stored payload
 * (datas, mergeData, fpIds). A merge takes two steps: mergeInvoice's response fills mergeDataInfo
 * and calls saveFlow, whose response stores the new ids in MainApplication.flowInfo. getFlowInfo's
 * response goes through parseFlowInfo, which marks records already attached to the flow as
 * selected and fixed; fixed records are left out of merges, amounts and travel details.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.gardevik.api.db.bean.OcrInvoiceInfo;
import com.gardevik.api.db.bean.OcrInvoiceListInfo;
import com.gardevik.api.db.bean.OcrInvoiceMergeInfo;
import com.gardevik.api.db.bean.WeiXinInvoiceInfo;
import com.gardevik.api.db.dao.LoginDao;
import com.gardevik.api.result.OcrInvoiceBaseResult;
import com.gardevik.api.result.OcrInvoiceDetailResult;
import com.gardevik.api.result.OcrInvoiceMergeResult;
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
import com.gardevik.glodonmain.staff.view.adapter.OcrInvoiceDetailAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IOcrInvoiceDetail;
import com.gardevik.glodonmain.utils.InvoiceUtils;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Generic over the view interface IOcrInvoiceDetail; mView receives the success and failure
 * callbacks, while mView, mContext and retryList come from AbsListPresenter.
 */
public class OcrInvoiceDetailPresenter extends AbsListPresenter<IOcrInvoiceDetail> {

    /**
     * Request codes stored in curType and retryList. onSuccess and retryOnSessionTimeOut compare
     * against them, so every code must stay distinct. TOKEN and GET_INVOICE_INFO are public
     * static, so other classes can read them.
     */
    private final int DELETE = 1;
    private final int CHANGE = 2;
    private final int CHANGE_FOLDER = 3;
    private final int GET_ORDER_DATE = 4;
    private final int UPDATE_FOLDER = 5;
    private final int MERGE = 6;
    private final int START_FLOW = 7;
    private final int GET_FLOW_INFO = 8;
    private final int ADD_TRAVEL = 9;
    private final int DELETE_ITEM = 16;
    public static final int TOKEN = 17;
    public static final int GET_INVOICE_INFO = 18;
    private final int RELEASE_ITEM = 19;

    /**
     * Filter option lists rebuilt by initOptions; index 0 of categoryData, abstractData and
     * yearData is the "全部" entry.
     */
    public ArrayList<String> categoryData;
    public ArrayList<String> abstractData;
    public ArrayList<String> yearData;
    /**
     * Parallel to yearData: monthData.get(i) holds the month strings of yearData.get(i), and slot
     * 0 holds the single entry "全部".
     */
    public ArrayList<ArrayList<String>> monthData;
    /**
     * When true and project is set, saveFlow copies the fields of project.get("project") into
     * every row it builds, and a START_FLOW response reports onMergeSuccess instead of
     * onSaveSuccess.
     */
    public boolean needProject = false;
    public LinkedTreeMap<String, LinkedTreeMap<String, String>> project;
    public OcrInvoiceListInfo.groupClassify group;
    /**
     * Type of the last request started. onSuccess reads it, so a response is interpreted according
     * to whichever request was issued most recently.
     */
    private int curType;
    /**
     * Active filter values used by screen; "全部" means no filter on that field.
     */
    public String curCategory;
    public String curAbstract;
    public String curDate;
    /**
     * Mode flags and status read from the launching intent in the constructor.
     */
    public boolean isAdd = false;
    public boolean isSingle = false;
    public String folderName;
    public boolean isDetail = false;
    /**
     * Request body kept as a field so retryOnSessionTimeOut can resend it for MERGE, START_FLOW,
     * GET_FLOW_INFO and RELEASE_ITEM.
     */
    private Map<String, Object> mergeData;
    /**
     * Form data returned by the GET_FLOW_INFO request; mergeInvoice, saveFlow, addTravelDetail and
     * parseFlowInfo read it.
     */
    public Map<String, Object> flowInfo;
    /**
     * fpid/fplx maps last sent by delete, deleteInvoice, change or updateFolder, kept so a retry
     * can resend them.
     */
    private ArrayList<Map<String, String>> datas;
    /**
     * Values that change() sends as bxr and yzh; the caller sets them before calling it.
     */
    public String changeName;
    public String domain;
    /**
     * Set from a merge response just before saveFlow runs; saveFlow iterates its getZytjs()
     * groups.
     */
    private OcrInvoiceMergeResult.OcrInvoiceMergeDataInfo mergeDataInfo;
    /**
     * Full record set; screen and search rebuild data from it.
     */
    public ArrayList<OcrInvoiceInfo> originalData;
    /**
     * Records shown in the list; the selection checks and request builders read this list.
     */
    public ArrayList<OcrInvoiceInfo> data;
    /**
     * Read from the intent; only 0 turns on drag in the adapter.
     */
    public int status;
    public OcrInvoiceDetailAdapter adapter;
    public OcrInvoiceInfo curInvoice;
    /**
     * Selected non-fixed ids, plus ids already on the matched xcmx row. addTravelDetail builds
     * this list and a retry reuses it.
     */
    private ArrayList<String> fpIds;
    /**
     * Total set by setAmount; addTravelDetail sends it with two decimals when positive and "-1"
     * otherwise.
     */
    public double amount;
    public int curPosition;

    public float curInvoiceAmount;

    /**
     * Input to getInvoiceInfo, set by the caller, sent together with the token stored from a TOKEN
     * response.
     */
    public WeiXinInvoiceInfo[] wxInvoiceInfos;
    public String token;

    /**
     * Reads the mode flags from the intent. isAdd is tested first and only takes the folder name.
     * isDetail also takes the record list from the value_info extra. Otherwise value_info must
     * hold a groupClassify, whose title becomes the folder name and whose list initData later
     * loads.
     */
    public OcrInvoiceDetailPresenter(Context context, Activity activity, IOcrInvoiceDetail mViews) {
        super(context, activity, mViews);
        isAdd = activity.getIntent().getBooleanExtra("is_add", false);
        isDetail = activity.getIntent().getBooleanExtra("form_detail", false);
        isSingle = activity.getIntent().getBooleanExtra("is_single_select", false);
        status = activity.getIntent().getIntExtra("status", 0);
        if (isAdd) {
            folderName = activity.getIntent().getStringExtra("group_name");
        } else if (isDetail) {
            folderName = activity.getIntent().getStringExtra("group_name");
            originalData = (ArrayList<OcrInvoiceInfo>) activity.getIntent().getSerializableExtra("value_info");
        } else {
            group = (OcrInvoiceListInfo.groupClassify) activity.getIntent().getSerializableExtra("value_info");
            folderName = group.getTitle();
        }
    }

    /**
     * Rebuilds the four option lists from data, so initData must have created them first. Each
     * record contributes its ylzd label and its category label. When its date splits into exactly
     * three parts on '-', it also contributes its year and month.
     */
    public void initOptions() {
        categoryData.clear();
        abstractData.clear();
        yearData.clear();
        monthData.clear();
        // The "全部" entries come first. monthData gets its own one-entry list at index 0 so it
        // stays aligned with yearData.
        categoryData.add("全部");
        yearData.add("全部");
        abstractData.add("全部");
        ArrayList<String> monthDatas = new ArrayList<>();
        monthDatas.add("全部");
        monthData.add(monthDatas);
        // category and date parts carry over to invoices of an unknown type
        String category = "";
        String[] months = new String[3];
        // Iterating data rather than originalData means the options reflect the records currently
        // shown.
        for (OcrInvoiceInfo model : data) {
            String zy = "";

            // An empty ylzd becomes "(空)", which screen maps back to an empty value when
            // filtering.
            if (TextUtils.isEmpty(model.getYlzd())) {
                zy = "(空)";
            } else {
                zy = model.getYlzd();
            }
            String date = "";
            // The fplx code picks both the category label and the getter the date comes from. For
            // kprq-based codes the part after the first space is dropped, so a "year-month-day
            // time" value keeps "year-month-day" and splits into three parts.
            switch (model.getFplx()) {
                case "01":
                    category = "增值税专用发票";
                    date = model.getKprq().split(" ")[0];
                    months = date.split("-");
                    break;
                case "08":
                    category = "增值税专用发票（电子）";
                    date = model.getKprq().split(" ")[0];
                    months = date.split("-");
                    break;
                case "03":
                    category = "机动车销售统一发票";
                    date = model.getKprq().split(" ")[0];
                    months = date.split("-");
                    break;
                case "04":
                    category = "增值税普通发票";
                    date = model.getKprq().split(" ")[0];
                    months = date.split("-");
                    break;
                case "10":
                    category = "增值税普通发票(电子)";
                    date = model.getKprq().split(" ")[0];
                    months = date.split("-");
                    break;
                case "11":
                    category = "增值税普通发票(卷票)";
                    date = model.getKprq().split(" ")[0];
                    months = date.split("-");
                    break;
                case "14":
                    category = "增值税普通发票(通行费)";
                    date = model.getKprq().split(" ")[0];
                    months = date.split("-");
                    break;
                case "15":
                    category = "二手机动车销售统一发票";
                    date = model.getKprq().split(" ")[0];
                    months = date.split("-");
                    break;
                case "20":
                    category = "火车票";
                    date = model.getRq();
                    months = date.split("-");
                    break;
                case "21":
                    category = "汽车客票";
                    date = model.getCcrq();
                    months = date.split("-");
                    break;
                case "22":
                    // Code "22" takes its date from the cjrq key of the first details map. With no
                    // details the record is skipped entirely and contributes no abstract or
                    // category either.
                    category = "行程单";
                    if (model.getDetails() != null && model.getDetails().size() > 0) {
                        date = (String) ((Map) model.getDetails().get(0)).get("cjrq");
                        months = date.split("-");
                    } else {
                        continue;
                    }
                    break;
                case "23":
                    category = "出租车发票";
                    date = model.getCcrq();
                    months = date.split("-");
                    break;
                case "24":
                    category = "定额发票";
                    date = model.getCjsj();
                    months = date.split("-");
                    break;
                case "25":
                    category = "船票";
                    date = model.getCcrq();
                    months = date.split("-");
                    break;
                case "26":
                    category = "过路费";
                    date = model.getGlrq();
                    months = date.split("-");
                    break;
                case "27":
                    category = "机打发票";
                    date = model.getJdrq();
                    months = date.split("-");
                    break;
                case "28":
                    category = "其他发票";
                    date = model.getKjrq();
                    months = date.split("-");
                    break;
                case "29":
                    category = "区块链";
                    date = model.getKprq().split(" ")[0];
                    months = date.split("-");
                    break;
                default:
                    break;
            }
            if (!abstractData.contains(zy)) {
                abstractData.add(zy);
            }
            if (!categoryData.contains(category)) {
                categoryData.add(category);
            }
            // Only a three-part date feeds the year and month lists; other shapes still add their
            // abstract and category labels above.
            if (months.length == 3) {
                // Known year: insert the month in numeric order. pos ends one past the last
                // smaller month. With months ["03","07"] and new "05", i=0 gives pos 1 and i=1
                // leaves it, so the list becomes ["03","05","07"].
                if (yearData.contains(months[0])) {
                    int index = yearData.indexOf(months[0]);
                    ArrayList<String> month = monthData.get(index);
                    if (!month.contains(months[1])) {
                        int pos = 0;
                        for (int i = 0; i < month.size(); i++) {
                            String m = month.get(i);
                            if (Integer.parseInt(months[1]) > Integer.parseInt(m)) {
                                pos = i + 1;
                            }
                        }
                        month.add(pos, months[1]);
                    }
                } else {
                    // New year: the scan starts at 1 so "全部" is never parsed as a number. With
                    // yearData ["全部","10","30"] and new "20", i=1 sets pos 2 and i=2 leaves it,
                    // giving ["全部","10","20","30"].
                    int pos = 1;
                    for (int i = 1; i < yearData.size(); i++) {
                        String y = yearData.get(i);
                        if (Integer.parseInt(months[0]) > Integer.parseInt(y)) {
                            pos = i + 1;
                        }
                    }
                    yearData.add(pos, months[0]);
                    ArrayList<String> month = new ArrayList<>();
                    month.add(months[1]);
                    // Inserting the new month list at the same pos keeps monthData index-aligned
                    // with yearData.
                    monthData.add(pos, month);
                }
            }
        }
    }

    /**
     * Resets the three filters to "全部", fills data and creates the adapter. With a detail list, or
     * in detail mode, data copies originalData and the option lists are left as they are.
     * Otherwise the option lists and originalData are created fresh and filled from the group,
     * with every record's selection cleared.
     */
    public void initData() {
        curCategory = "全部";
        curDate = "全部";
        curAbstract = "全部";
        data = new ArrayList<>();
        // In add mode there is no originalData and no group, so this falls to the else branch and
        // starts empty; getData's response later appends the fetched records.
        if (originalData != null || isDetail) {
            if (originalData != null) {
                data.addAll(originalData);
            }
        } else {
            categoryData = new ArrayList<>();
            abstractData = new ArrayList<>();
            yearData = new ArrayList<>();
            monthData = new ArrayList<>();
            originalData = new ArrayList<>();
            if (group != null && group.getList() != null && group.getList().size() > 0) {
                for (OcrInvoiceInfo model : group.getList()) {
                    model.setSelect(false);
                    originalData.add(model);
                }
            }
            data.addAll(originalData);
        }
        // screen, search, removeSelect, clearAllSelect and selectAll change data or its records in
        // place and then call notifyDataSetChanged on this adapter.
        adapter = new OcrInvoiceDetailAdapter(mContext, data, itemClickListener, itemLongClickListener);
        adapter.setShowDrag(status == 0);
    }

    /**
     * Rebuilds data from originalData using at most one filter, in priority order category, then
     * date, then abstract. If category and date are both set, only the category is applied. Ends
     * by refreshing the adapter.
     */
    public void screen() {
        data.clear();
        if (curDate.equalsIgnoreCase("全部") && curCategory.equalsIgnoreCase("全部") && curAbstract.equalsIgnoreCase("全部")) {
            data.addAll(originalData);
        } else if (!curCategory.equalsIgnoreCase("全部")) {
            for (OcrInvoiceInfo model : originalData) {
                // The labels compared here must match the ones initOptions produces for each fplx
                // code, or a chosen category matches nothing.
                if (curCategory.equalsIgnoreCase("增值税专用发票") && model.getFplx().equalsIgnoreCase("01")) {
                    data.add(model);
                } else if (curCategory.equalsIgnoreCase("增值税专用发票（电子）") && model.getFplx().equalsIgnoreCase("08")) {
                    data.add(model);
                } else if (curCategory.equalsIgnoreCase("机动车销售统一发票") && model.getFplx().equalsIgnoreCase("03")) {
                    data.add(model);
                } else if (curCategory.equalsIgnoreCase("增值税普通发票") && model.getFplx().equalsIgnoreCase("04")) {
                    data.add(model);
                } else if (curCategory.equalsIgnoreCase("增值税普通发票(电子)") && model.getFplx().equalsIgnoreCase("10")) {
                    data.add(model);
                } else if (curCategory.equalsIgnoreCase("增值税普通发票(卷票)") && model.getFplx().equalsIgnoreCase("11")) {
                    data.add(model);
                } else if (curCategory.equalsIgnoreCase("增值税普通发票(通行费)") && model.getFplx().equalsIgnoreCase("14")) {
                    data.add(model);
                } else if (curCategory.equalsIgnoreCase("二手机动车销售统一发票") && model.getFplx().equalsIgnoreCase("15")) {
                    data.add(model);
                } else if (curCategory.equalsIgnoreCase("火车票") && model.getFplx().equalsIgnoreCase("20")) {
                    data.add(model);
                } else if (curCategory.equalsIgnoreCase("汽车客票") && model.getFplx().equalsIgnoreCase("21")) {
                    data.add(model);
                } else if (curCategory.equalsIgnoreCase("行程单") && model.getFplx().equalsIgnoreCase("22")) {
                    data.add(model);
                } else if (curCategory.equalsIgnoreCase("出租车发票") && model.getFplx().equalsIgnoreCase("23")) {
                    data.add(model);
                } else if (curCategory.equalsIgnoreCase("定额发票") && model.getFplx().equalsIgnoreCase("24")) {
                    data.add(model);
                } else if (curCategory.equalsIgnoreCase("船票") && model.getFplx().equalsIgnoreCase("25")) {
                    data.add(model);
                } else if (curCategory.equalsIgnoreCase("过路费") && model.getFplx().equalsIgnoreCase("26")) {
                    data.add(model);
                } else if (curCategory.equalsIgnoreCase("机打发票") && model.getFplx().equalsIgnoreCase("27")) {
                    data.add(model);
                } else if (curCategory.equalsIgnoreCase("其他发票") && model.getFplx().equalsIgnoreCase("28")) {
                    data.add(model);
                } else if (curCategory.equalsIgnoreCase("区块链") && model.getFplx().equalsIgnoreCase("29")) {
                    data.add(model);
                }
            }
        } else if (!curDate.equalsIgnoreCase("全部")) {
            // The date source for each fplx mirrors initOptions, but here the date is not split on
            // '-'.
            String date = "";
            for (OcrInvoiceInfo model : originalData) {
                switch (model.getFplx()) {
                    case "01":
                        date = model.getKprq().split(" ")[0];
                        break;
                    case "08":
                        date = model.getKprq().split(" ")[0];
                        break;
                    case "03":
                        date = model.getKprq().split(" ")[0];
                        break;
                    case "04":
                        date = model.getKprq().split(" ")[0];
                        break;
                    case "10":
                        date = model.getKprq().split(" ")[0];
                        break;
                    case "11":
                        date = model.getKprq().split(" ")[0];
                        break;
                    case "14":
                        date = model.getKprq().split(" ")[0];
                        break;
                    case "15":
                        date = model.getKprq().split(" ")[0];
                        break;
                    case "20":
                        date = model.getRq();
                        break;
                    case "21":
                        date = model.getCcrq();
                        break;
                    case "22":
                        if (model.getDetails() != null && model.getDetails().size() > 0) {
                            date = (String) ((Map) model.getDetails().get(0)).get("cjrq");
                        }
                        break;
                    case "23":
                        date = model.getCcrq();
                        break;
                    case "24":
                        date = model.getCjsj();
                        break;
                    case "25":
                        date = model.getCcrq();
                        break;
                    case "26":
                        date = model.getGlrq();
                        break;
                    case "27":
                        date = model.getJdrq();
                        break;
                    case "28":
                        date = model.getKjrq();
                        break;
                    case "29":
                        date = model.getKprq().split(" ")[0];
                        break;
                }
                // A substring test, so any curDate contained in the record's date matches, such as
                // its leading year or year-month part.
                if (date.contains(curDate)) {
                    data.add(model);
                }
            }
        } else if (!curAbstract.equalsIgnoreCase("全部")) {
            for (OcrInvoiceInfo model : originalData) {
                // "(空)" stands for records with an empty ylzd; in that case both sides are
                // compared as "", case-insensitively.
                String zy = curAbstract;
                if (zy.equalsIgnoreCase("(空)")) {
                    zy = "";
                }
                if (zy.equalsIgnoreCase(TextUtils.isEmpty(model.getYlzd()) ? "" : model.getYlzd())) {
                    data.add(model);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Requests the record list for the current user with "0" as the second argument. The
     * OcrInvoiceDetailResult response appends to originalData and data and rebuilds the options.
     */
    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
		}
        retryList.clear();
        retryList.add(GET_ORDER_DATE);
        curType = GET_ORDER_DATE;
        OCRInvoiceModel.getInvoiceKqrqList(MainApplication.userInfo.empl_name, "0", this);
    }

    /**
     * Loads the current flow's form. fybxv2 goes through flowRequest with LOAD_FYBX_FORM; every
     * other flow id goes through travelRequest with LOAD_CLBX_FORM. It reads
     * MainApplication.flowInfo, so that map must already exist. The response is stored in flowInfo
     * and passed to parseFlowInfo.
     */
    public void getFlowInfo() {
        if (retryList == null) {
            retryList = new LinkedList<>();
		}
        retryList.clear();
        retryList.add(GET_FLOW_INFO);
        curType = GET_FLOW_INFO;
        mergeData = new HashMap<>();
        if (MainApplication.curFlowId.equalsIgnoreCase("fybxv2")) {
            mergeData.put("route_address", "LOAD_FYBX_FORM");
            mergeData.put("flow_id", MainApplication.curFlowId);
            mergeData.put("id", MainApplication.flowInfo.get("id"));
            ScheduleModel.flowRequest(mergeData, this);
        } else {
            mergeData.put("route_address", "LOAD_CLBX_FORM");
            mergeData.put("flow_id", MainApplication.curFlowId);
            mergeData.put("id", MainApplication.flowInfo.get("id"));
            ScheduleModel.travelRequest(mergeData, this);
        }
    }

    /**
     * Sends every selected record, fixed ones included, with yxzgl set to folderName; an empty
     * selection sends an empty list.
     */
    public void updateFolder() {
        datas = new ArrayList<>();
        for (OcrInvoiceInfo model : data) {
            if (model.isSelect()) {
                Map<String, String> map = new HashMap<>();
                map.put("fpid", model.getFpid());
                map.put("fplx", model.getFplx());
                map.put("yxzgl", folderName);
                datas.add(map);
            }
        }
        if (retryList == null) {
            retryList = new LinkedList<>();
		}
        retryList.clear();
        retryList.add(UPDATE_FOLDER);
        curType = UPDATE_FOLDER;
        OCRInvoiceModel.updateInvoice(datas, this);
    }

    /**
     * Fills the action sheet with two actions and a cancel button. The view identifies a click by
     * these R.id values, and only the last bean is flagged with setLast(true).
     */
    public void initDialog(SelectDialog selectDialog) {
        ArrayList<SelectBean> data_dialog = new ArrayList<>();
        SelectBean bean = new SelectBean();
        bean.setText("转移到文件夹");
        bean.setText_color(mContext.getResources().getColor(R.color.black));
        bean.setText_size(17);
        bean.setId(R.id.select_folder);
        bean.setLast(false);
        data_dialog.add(bean);

        bean = new SelectBean();
        bean.setText("转移给同事");
        bean.setText_color(mContext.getResources().getColor(R.color.black));
        bean.setText_size(17);
        bean.setId(R.id.select_friend);
        bean.setLast(false);
        data_dialog.add(bean);

        bean = new SelectBean();
        bean.setText("取消");
        bean.setText_color(mContext.getResources().getColor(R.color.color_B42021));
        bean.setText_size(17);
        bean.setId(R.id.cancel);
        bean.setLast(true);
        data_dialog.add(bean);
        selectDialog.setSelectBtns(data_dialog);
    }

    /**
     * Same layout as initDialog with size 16 text, offering the two flow choices plus cancel.
     */
    public void initFlowDialog(SelectDialog selectDialog) {
        ArrayList<SelectBean> data_dialog = new ArrayList<>();
        SelectBean bean = new SelectBean();
        bean.setText("费用报销");
        bean.setText_color(mContext.getResources().getColor(R.color.black));
        bean.setText_size(16);
        bean.setId(R.id.select_flow_cost);
        bean.setLast(false);
        data_dialog.add(bean);

        bean = new SelectBean();
        bean.setText("差旅报销");
        bean.setText_color(mContext.getResources().getColor(R.color.black));
        bean.setText_size(16);
        bean.setId(R.id.select_flow_travel);
        bean.setLast(false);
        data_dialog.add(bean);

        bean = new SelectBean();
        bean.setText("取消");
        bean.setText_color(mContext.getResources().getColor(R.color.color_B42021));
        bean.setText_size(16);
        bean.setId(R.id.cancel);
        bean.setLast(true);
        data_dialog.add(bean);
        selectDialog.setSelectBtns(data_dialog);
    }

    /**
     * Deletes one record. Using DELETE_ITEM instead of DELETE makes a success call
     * onItemDeleteSuccess; this method does not remove the record from data or originalData.
     */
    public void deleteInvoice(OcrInvoiceInfo model) {
        curType = DELETE_ITEM;
        datas = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("fpid", model.getFpid());
        map.put("fplx", model.getFplx());
        datas.add(map);
        if (retryList == null) {
            retryList = new LinkedList<>();
		}
        retryList.clear();
        retryList.add(DELETE_ITEM);
        OCRInvoiceModel.deleteInvoice(datas, this);
    }

    /**
     * Sends RELEASE_INVOICE for one record through flowRequest, with mergeData as the body so a
     * retry resends it. A success needs a Boolean status of true in the response data; otherwise
     * its msg is reported.
     */
    public void releaseInvoice(OcrInvoiceInfo model) {
        curType = RELEASE_ITEM;
        if (retryList == null) {
            retryList = new LinkedList<>();
		}
        retryList.clear();
        retryList.add(RELEASE_ITEM);
        mergeData = new HashMap<>();
        mergeData.put("route_address", "RELEASE_INVOICE");
        mergeData.put("fpid", model.getFpid());
        ScheduleModel.flowRequest(mergeData, this);
    }

    /**
     * Deletes every selected record, fixed ones included; a success calls onDeleteSuccess.
     */
    public void delete() {
        curType = DELETE;
        datas = new ArrayList<>();
        for (OcrInvoiceInfo model : data) {
            if (model.isSelect()) {
                Map<String, String> map = new HashMap<>();
                map.put("fpid", model.getFpid());
                map.put("fplx", model.getFplx());
                datas.add(map);
            }
        }
        if (retryList == null) {
            retryList = new LinkedList<>();
		}
        retryList.clear();
        retryList.add(DELETE);
        OCRInvoiceModel.deleteInvoice(datas, this);
    }

    /**
     * Transfers every selected record with gxlx "1" and its current yxzgl, sending domain as yzh
     * and changeName as bxr.
     */
    public void change() {
        curType = CHANGE;
        datas = new ArrayList<>();
        for (OcrInvoiceInfo model : data) {
            if (model.isSelect()) {
                Map<String, String> map = new HashMap<>();
                map.put("fpid", model.getFpid());
                map.put("fplx", model.getFplx());
                map.put("gxlx", "1");
                map.put("yxzgl", model.getYxzgl());
                map.put("yzh", domain);
                map.put("bxr", changeName);
                datas.add(map);
            }
        }
        if (retryList == null) {
            retryList = new LinkedList<>();
		}
        retryList.clear();
        retryList.add(CHANGE);
        OCRInvoiceModel.changeInvoice(datas, this);
    }

    /**
     * Builds the COMBINE request. The local list shadows the datas field. Because the map holds
     * that list object, ids added after the put still go out in the body. Only selected non-fixed
     * ids are sent. bxbmid comes from flowInfo when it is loaded, otherwise from the user's
     * department.
     */
    public void mergeInvoice(String merge) {
        mergeData = new HashMap<>();
        ArrayList<String> datas = new ArrayList<>();
        mergeData.put("routeAddress", "COMBINE");
        mergeData.put("merge", merge);
        if (flowInfo != null) {
            mergeData.put("bxbmid", flowInfo.get("bxbmid"));
        } else {
            mergeData.put("bxbmid", MainApplication.userInfo.deptid);
        }
        mergeData.put("fpIds", datas);
        for (OcrInvoiceInfo model : data) {
            if (model.isSelect()) {
                if (!model.isFixed()) {
                    datas.add(model.getFpid());
                }
            }
        }
        // Collects ids already attached to the flow from every subList row's comma-separated
        // fpids; rows "a,b" and "c" give [a, b, c].
        ArrayList<String> fpids = new ArrayList<>();
        if (flowInfo != null) {
            ArrayList<Map<String, String>> sub = (ArrayList<Map<String, String>>) flowInfo.get("subList");
            if (sub != null && sub.size() > 0) {
                for (Map<String, String> item : sub) {
                    Collections.addAll(fpids, item.get("fpids").split(","));
                }
            }
        }
        mergeData.put("selectedFpIds", fpids);
        if (retryList == null) {
            retryList = new LinkedList<>();
		}
        retryList.clear();
        retryList.add(MERGE);
        curType = MERGE;
        // The OcrInvoiceMergeResult response stores mergeDataInfo and chains straight into
        // saveFlow.
        OCRInvoiceModel.mergeInvoice(mergeData, this);
    }

    /**
     * Reports a page view with the network type, the operator and the system column of the login
     * row for the stored user name. system stays "" when no row is found, and the cursor is closed
     * either way.
     */
    public void setBuriedPoint(String page_id) {
        String network = NetWorkUtils.getCurrentNetworkType(mContext);
        String mobile_operator = NetWorkUtils.getProvider(mContext);
        String system = "";
        Cursor c = LoginDao.query(mContext, AppInfoUtils.getInstance().getString("user_name"));
        if (c != null) {
            if (c.moveToFirst()) {
                system = c.getString(c.getColumnIndex("system"));
            }
            c.close();
        }
        GlobalModel.setBuriedPoint(network, page_id, system, mobile_operator, this);
    }

    /**
     * Builds and sends SAVE_FORM from mergeDataInfo, so a merge response must arrive first. When
     * flowInfo is loaded it is itself the payload map, so the puts below and the rows appended to
     * its subList change flowInfo directly.
     */
    public void saveFlow() {
        if (retryList == null) {
            retryList = new LinkedList<>();
		}
        retryList.clear();
        retryList.add(START_FLOW);
        curType = START_FLOW;
        if (flowInfo == null) {
            mergeData = new HashMap<>();
        } else {
            mergeData = flowInfo;
        }
        mergeData.put("flow_id", MainApplication.curFlowId);
        mergeData.put("creator", MainApplication.userInfo.emplid);
        mergeData.put("route_address", "SAVE_FORM");
        // Reusing id, track_id and work_id from a previous save or load makes this request update
        // the same form; on a first save the START_FLOW response creates these entries.
        if (MainApplication.flowInfo != null) {
            mergeData.put("id", MainApplication.flowInfo.get("id"));
            mergeData.put("track_id", MainApplication.flowInfo.get("track_id"));
            mergeData.put("work_id", MainApplication.flowInfo.get("work_id"));
        }
        ArrayList<Map<String, String>> sub = (ArrayList<Map<String, String>>) mergeData.get("subList");
        if (sub == null) {
            sub = new ArrayList<>();
        }
        Map<String, String> prj = null;
        if (needProject && project != null) {
            prj = project.get("project");
        }
        // Each merge group gives up to two rows, one for paper and one for electronic invoices,
        // each only when its count is above zero. Amounts go out with two decimals, so a total of
        // 7.5 is sent as "7.50".
        for (OcrInvoiceMergeInfo infos : mergeDataInfo.getZytjs()) {
            if (infos.getPaperInvoiceCount() > 0) {
                Map<String, String> info = new HashMap<>();
                // parentid is the current flow id only when MainApplication.isFlow is set;
                // otherwise it is "".
                info.put("parentid", MainApplication.isFlow ? MainApplication.flowInfo.get("id") : "");
                info.put("lkrxm", MainApplication.userInfo.empl_name);
                info.put("lkrxm_id", MainApplication.userInfo.emplid);
                info.put("fyfsr", MainApplication.userInfo.empl_name);
                info.put("fyfsr_id", MainApplication.userInfo.emplid);
                info.put("zy", infos.getZymc());
                info.put("kjzy", infos.getZymc());
                info.put("pjlx", "纸质票据");
                info.put("je", String.format("%.2f", infos.getPaperInvoiceTj().getTotal_jshj()));
                info.put("bhsje", String.format("%.2f", infos.getPaperInvoiceTj().getTotal_fpje()));
                info.put("jxse", String.format("%.2f", infos.getPaperInvoiceTj().getTotal_fpse()));
                info.put("fpzs", String.valueOf(infos.getPaperInvoiceCount()));
                info.put("fpids", infos.getPaperInvoiceIds());
                info.put("kjkm", infos.getKjkm());
                info.put("kjkm_bh", infos.getKjkm_bh());
                info.put("fyysmx", infos.getFyysmx());
                info.put("fyysmx_bh", infos.getFyysmx_bh());
                // Project fields come from project.get("project") and are added only when
                // needProject is set and that map exists.
                if (needProject && prj != null) {
                    info.put("bxysxm", prj.get("bxysxm"));
                    info.put("bxysxm_bh", prj.get("bxysxm_bh"));
                    info.put("jzl", prj.get("jzl"));
                    info.put("jzl_bh", prj.get("jzl_bh"));
                    info.put("xmmc", prj.get("xmmc"));
                    info.put("xmmc_bh", prj.get("xmmc_bh"));
                    info.put("cp", prj.get("cp"));
                    info.put("cp_bh", prj.get("cp_bh"));
                }
                sub.add(info);
            }
            // Electronic row: same fields as the paper row, filled from the electronic counts,
            // totals and ids.
            if (infos.getEleInvoiceCount() > 0) {
                Map<String, String> info = new HashMap<>();
                info.put("parentid", MainApplication.isFlow ? MainApplication.flowInfo.get("id") : "");
                info.put("lkrxm", MainApplication.userInfo.empl_name);
                info.put("lkrxm_id", MainApplication.userInfo.emplid);
                info.put("fyfsr", MainApplication.userInfo.empl_name);
                info.put("fyfsr_id", MainApplication.userInfo.emplid);
                info.put("zy", infos.getZymc());
                info.put("kjzy", infos.getZymc());
                info.put("pjlx", "电子发票");
                info.put("je", String.format("%.2f", infos.getEleInvoiceTj().getTotal_jshj()));
                info.put("bhsje", String.format("%.2f", infos.getEleInvoiceTj().getTotal_fpje()));
                info.put("jxse", String.format("%.2f", infos.getEleInvoiceTj().getTotal_fpse()));
                info.put("fpzs", String.valueOf(infos.getEleInvoiceCount()));
                info.put("fpids", infos.getEleInvoiceIds());
                info.put("kjkm", infos.getKjkm());
                info.put("kjkm_bh", infos.getKjkm_bh());
                info.put("fyysmx", infos.getFyysmx());
                info.put("fyysmx_bh", infos.getFyysmx_bh());
                if (needProject && prj != null) {
                    info.put("bxysxm", prj.get("bxysxm"));
                    info.put("bxysxm_bh", prj.get("bxysxm_bh"));
                    info.put("jzl", prj.get("jzl"));
                    info.put("jzl_bh", prj.get("jzl_bh"));
                    info.put("xmmc", prj.get("xmmc"));
                    info.put("xmmc_bh", prj.get("xmmc_bh"));
                    info.put("cp", prj.get("cp"));
                    info.put("cp_bh", prj.get("cp_bh"));
                }
                sub.add(info);
            }
        }
        // The list is put back because a new one is made when subList was missing.
        mergeData.put("subList", sub);
        ScheduleModel.flowRequest(mergeData, this);
    }

    /**
     * Searches originalData, not the filtered data, so an active screen filter is dropped; an
     * empty keyword restores every record. The key joins several fields and, when details exist,
     * the cfz and ddz of the first details map. Matching is a case-sensitive substring test.
     */
    public void search(String keyWord) {
        data.clear();
        if (TextUtils.isEmpty(keyWord)) {
            data.addAll(originalData);
        } else {
            for (OcrInvoiceInfo model : originalData) {
                String key = model.getBxzt() + model.getFphm() + InvoiceUtils.getFplx(model) +
                        InvoiceUtils.getAmount(model) + InvoiceUtils.getDate(model) +
                        model.getCfz() + model.getZdz();
                if (model.getDetails() != null && model.getDetails().size() > 0) {
                    Map<String, String> map = (Map) model.getDetails().get(0);
                    key += map.get("cfz") + map.get("ddz");
                }
                if (key.contains(keyWord)) {
                    data.add(model);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * True when at least two selected records are not fixed; mergeInvoice sends only these.
     */
    public boolean askMerge() {
        int count = 0;
        for (OcrInvoiceInfo model : data) {
            if (model.isSelect()) {
                if (!model.isFixed()) {
                    count++;
                }
            }
        }
        return count >= 2;
    }

    /**
     * Fixed records keep their selection; only the others are cleared.
     */
    public void clearAllSelect() {
        for (OcrInvoiceInfo model : data) {
            if (!model.isFixed()) {
                model.setSelect(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * True as soon as one selected record is not fixed; false for an empty list.
     */
    public boolean checkEach() {
        boolean isEach = false;
        for (OcrInvoiceInfo model : data) {
            if (model.isSelect()) {
                if (!model.isFixed()) {
                    isEach = true;
                    break;
                }
            }
        }
        return isEach;
    }

    /**
     * False when any selected non-fixed record with fplx "10" has ispdfofd 0. True when no record
     * qualifies, including when nothing is selected.
     */
    public boolean hasPdf() {
        boolean hasPdf = true;
        for (OcrInvoiceInfo model : data) {
            if (model.isSelect()) {
                if (!model.isFixed()) {
                    if (model.getFplx().equalsIgnoreCase("10")) {
                        if (model.getIspdfofd() == 0) {
                            hasPdf = false;
                            break;
                        }
                    }
                }
            }
        }
        return hasPdf;
    }

    /**
     * Fixed records count too; an empty list returns true.
     */
    public boolean checkAll() {
        boolean isAll = true;
        for (OcrInvoiceInfo model : data) {
            if (!model.isSelect()) {
                isAll = false;
                break;
            }
        }
        return isAll;
    }

    /**
     * Sums the selected, non-fixed invoices as doubles. A non-numeric amount throws
     * NumberFormatException.
     */
    public void setAmount() {
        // Reset first so repeated calls do not accumulate.
        amount = 0;
        for (OcrInvoiceInfo model : data) {
            if (model.isSelect()) {
                if (!model.isFixed()) {
                    amount += Double.parseDouble(InvoiceUtils.getAmount(model));
                }
            }
        }
    }

    /**
     * Fixed records are forced to selected whatever isSelect is.
     */
    public void selectAll(boolean isSelect) {
        for (OcrInvoiceInfo model : data) {
            if (!model.isFixed()) {
                model.setSelect(isSelect);
            } else {
                model.setSelect(true);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Attaches the selected non-fixed records to the current flow. For most detail URLs the ids go
     * as one comma-joined string together with the row's xcmxid and the amount. For
     * accommodationDetail, entertainDetail and otherDetail URLs the id list goes to addOtherTravel
     * as it is.
     */
    public void addTravelDetail() {
        if (retryList == null) {
            retryList = new LinkedList<>();
		}
        retryList.add(ADD_TRAVEL);
        curType = ADD_TRAVEL;
        fpIds = new ArrayList<>();
        for (OcrInvoiceInfo model : data) {
            if (model.isSelect()) {
                if (!model.isFixed()) {
                    fpIds.add(model.getFpid());
                }
            }
        }
        if (!MainApplication.curFlowUrl.contains("accommodationDetail") &&
                !MainApplication.curFlowUrl.contains("entertainDetail") &&
                !MainApplication.curFlowUrl.contains("otherDetail")) {
            // This branch reads flowInfo, so getFlowInfo must have completed. Ids already on the
            // xcmxList row whose id equals MainApplication.flowInfo's xcmxid are added, so the
            // request carries the row's full set.
            ArrayList<Map<String, String>> subList = (ArrayList<Map<String, String>>) flowInfo.get("xcmxList");
            if (subList != null && subList.size() > 0) {
                for (Map<String, String> map : subList) {
                    if (map.get("id").equalsIgnoreCase(MainApplication.flowInfo.get("xcmxid"))) {
                        String ids = map.get("fpid");
                        if (!TextUtils.isEmpty(ids)) {
                            String[] id = ids.split(",");
                            Collections.addAll(fpIds, id);
                        }
                    }
                }
            }
            // Joins the ids with commas and drops the trailing one: [a, b, c] gives "a,b,c"; an
            // empty list stays "".
            String fpid = "";
            for (String id : fpIds) {
                fpid += id + ",";
            }
            if (!TextUtils.isEmpty(fpid)) {
                fpid = fpid.substring(0, fpid.length() - 1);
            }
            // amount comes from setAmount; when it is not positive, "-1" is sent.
            ScheduleModel.addTravel(MainApplication.flowInfo.get("id"), fpid, MainApplication.flowInfo.get("xcmxid"), amount > 0 ? String.format("%.2f", amount) : "-1", this);
        } else {
            ScheduleModel.addOtherTravel(MainApplication.flowInfo.get("id"), fpIds, this);
        }
    }

    /**
     * Selected records are collected first so nothing is removed from data while iterating it.
     * Each is then removed from both lists by equals, fixed ones included.
     */
    public void removeSelect() {
        ArrayList<OcrInvoiceInfo> selectDatas = new ArrayList<>();
        for (OcrInvoiceInfo model : data) {
            if (model.isSelect()) {
                selectDatas.add(model);
            }
        }
        if (selectDatas.size() > 0) {
            for (OcrInvoiceInfo model : selectDatas) {
                data.remove(model);
                originalData.remove(model);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks records already attached to the current flow as selected and fixed. Each lookup builds
     * a blank OcrInvoiceInfo holding only the fpid and finds it with indexOf or contains, so
     * matches depend on OcrInvoiceInfo.equals comparing fpid. For fybxv2 the ids come from each
     * subList row's fpids, for clbxv3 from four lists; any other flow id changes nothing.
     */
    private void parseFlowInfo() {
        if (MainApplication.curFlowId.equalsIgnoreCase("fybxv2")) {
            ArrayList<Map<String, String>> list = (ArrayList<Map<String, String>>) flowInfo.get("subList");
            if (list != null && list.size() > 0) {
                for (Map<String, String> map : list) {
                    String fpids = map.get("fpids");
                    String[] ids = fpids.split(",");
                    for (String id : ids) {
                        OcrInvoiceInfo model = new OcrInvoiceInfo();
                        model.setFpid(id);
                        if (data.indexOf(model) >= 0) {
                            model = data.get(data.indexOf(model));
                            model.setSelect(true);
                            model.setFixed(true);
                        }
                    }
                }
            }
        } else if (MainApplication.curFlowId.equalsIgnoreCase("clbxv3")) {
            ArrayList<Map<String, String>> list;
            // Index order 0 to 3 reads xcmxList, hotelList, qtList and zdfList; only xcmxList rows
            // are checked for a cffpid.
            for (int i = 0; i < 4; i++) {
                list = null;
                switch (i) {
                    case 0:
                        list = (ArrayList<Map<String, String>>) flowInfo.get("xcmxList");
                        break;
                    case 1:
                        list = (ArrayList<Map<String, String>>) flowInfo.get("hotelList");
                        break;
                    case 2:
                        list = (ArrayList<Map<String, String>>) flowInfo.get("qtList");
                        break;
                    case 3:
                        list = (ArrayList<Map<String, String>>) flowInfo.get("zdfList");
                        break;
                }
                if (list != null && list.size() > 0) {
                    if (i == 0) {
                        // amounts already claimed per split invoice id
                        Map<String, ArrayList<Float>> cffpids = new HashMap<>();
                        // Rows with a cffpid only record their je, which must parse as a float.
                        // Rows without one mark their fpid, or each id of a comma-separated fpid,
                        // as fixed straight away.
                        for (Map<String, String> map : list) {
                            String cffpid = map.get("cffpid");
                            if (!TextUtils.isEmpty(cffpid)) {
                                ArrayList<Float> temps = cffpids.get(cffpid);
                                if (temps == null) {
                                    temps = new ArrayList<>();
                                    cffpids.put(cffpid, temps);
                                }
                                temps.add(Float.parseFloat(map.get("je")));
                            } else {
                                String fpid = map.get("fpid");
                                if (fpid != null) {
                                    if (fpid.contains(",")) {
                                        String[] ids = fpid.split(",");
                                        for (String id : ids) {
                                            OcrInvoiceInfo model = new OcrInvoiceInfo();
                                            model.setFpid(id);
                                            if (data.contains(model)) {
                                                model = data.get(data.indexOf(model));
                                                model.setSelect(true);
                                                model.setFixed(true);
                                            }
                                        }
                                    } else {
                                        OcrInvoiceInfo model = new OcrInvoiceInfo();
                                        model.setFpid(fpid);
                                        if (data.contains(model)) {
                                            model = data.get(data.indexOf(model));
                                            model.setSelect(true);
                                            model.setFixed(true);
                                        }
                                    }
                                }
                            }
                        }
                        // For each split id the claimed amounts are summed and compared with the
                        // record's full amount. A getter chosen by fplx supplies the full amount;
                        // codes not listed leave it at 0.
                        if (cffpids.size() > 0) {
                            for (String id : cffpids.keySet()) {
                                OcrInvoiceInfo model = new OcrInvoiceInfo();
                                model.setFpid(id);
                                if (data.indexOf(model) >= 0) {
                                    model = data.get(data.indexOf(model));
                                    ArrayList<Float> values = cffpids.get(id);
                                    float total = 0;
                                    for (float value : values) {
                                        total += value;
                                    }
                                    float jshj = 0;
                                    switch (model.getFplx()) {
                                        case "01":
                                        case "04":
                                        case "10":
                                        case "11":
                                        case "14":
                                            jshj = Float.parseFloat(model.getJshj());
                                            break;
                                        case "20":
                                            jshj = Float.parseFloat(model.getPj());
                                            break;
                                        case "22":
                                            jshj = Float.parseFloat(model.getZe());
                                            break;
                                        case "03":
                                        case "15":
                                        case "21":
                                        case "23":
                                        case "24":
                                        case "25":
                                        case "26":
                                        case "27":
                                        case "28":
                                            jshj = Float.parseFloat(model.getZje());
                                            break;
                                    }
                                    // Comparing rounded cents avoids float summation error. Claims
                                    // of 30.1 and 19.9 against a full amount of 50 give 5000 on
                                    // both sides, so the record is fixed. Against 80 it stays
                                    // open, with 30 set as its remaining amount.
                                    if (Math.round(total * 100) == Math.round(jshj * 100)) {
                                        if (data.indexOf(model) >= 0) {
                                            model = data.get(data.indexOf(model));
                                            model.setSelect(true);
                                            model.setFixed(true);
                                        }
                                    } else {
                                        float remain = jshj - total;
                                        model.setRemainingAmount(remain);
                                    }
                                }
                            }
                        }
                    } else {
                        // hotelList, qtList and zdfList rows each hold a single fpid.
                        for (Map<String, String> map : list) {
                            String fpid = map.get("fpid");
                            OcrInvoiceInfo model = new OcrInvoiceInfo();
                            model.setFpid(fpid);
                            if (data.indexOf(model) >= 0) {
                                model = data.get(data.indexOf(model));
                                model.setSelect(true);
                                model.setFixed(true);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests an access token. The response stores it in token and calls onTokenSuccess.
     * getInvoiceInfo sends that token, so this request must complete first.
     */
    public void getWeiXinToken() {
        if (retryList == null) {
            retryList = new LinkedList<>();
		}
        retryList.clear();
        retryList.add(TOKEN);
        curType = TOKEN;
        WeiXinModel.getAccessToken("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", this);
    }

    /**
     * Sends wxInvoiceInfos with the stored token; the response becomes a list of PDF urls for
     * onWeiXinSuccess.
     */
    public void getInvoiceInfo() {
        if (retryList == null) {
            retryList = new LinkedList<>();
		}
        retryList.clear();
        retryList.add(GET_INVOICE_INFO);
        curType = GET_INVOICE_INFO;
        WeiXinModel.getInvoiceInfo(wxInvoiceInfos, token, this);
    }

    /**
     * Drains retryList from the front and resends each request from the fields it stored, not from
     * the current selection. Most request methods clear the list first, so there is usually a
     * single entry.
     */
    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            Integer type;
            do {
                type = (Integer) retryList.pollFirst();
                if (type != null && (type.intValue() == DELETE
                        || type.intValue() == DELETE_ITEM)) {
                    OCRInvoiceModel.deleteInvoice(datas, this);
                } else if (type != null && type.intValue() == CHANGE) {
                    OCRInvoiceModel.changeInvoice(datas, this);
                } else if (type != null && type.intValue() == GET_ORDER_DATE) {
                    // The record list is retried with "-1" rather than the "0" used by getData.
                    OCRInvoiceModel.getInvoiceKqrqList(MainApplication.userInfo.empl_name, "-1", this);
                } else if (type != null && type.intValue() == UPDATE_FOLDER) {
                    OCRInvoiceModel.updateInvoice(datas, this);
                } else if (type != null && type.intValue() == MERGE) {
                    OCRInvoiceModel.mergeInvoice(mergeData, this);
                } else if (type != null && type.intValue() == START_FLOW) {
                    ScheduleModel.flowRequest(mergeData, this);
                } else if (type != null && type.intValue() == ADD_TRAVEL) {
                    if (!MainApplication.curFlowUrl.contains("accommodationDetail") &&
                            !MainApplication.curFlowUrl.contains("entertainDetail") &&
                            !MainApplication.curFlowUrl.contains("otherDetail")) {
                        String fpid = "";
                        for (String id : fpIds) {
                            fpid += id + ",";
                        }
                        if (!TextUtils.isEmpty(fpid)) {
                            fpid = fpid.substring(0, fpid.length() - 1);
                        }
                        ScheduleModel.addTravel(MainApplication.flowInfo.get("id"), fpid, MainApplication.flowInfo.get("xcmxid"), amount > 0 ? String.format("%.2f", amount) : "-1", this);
                    } else {
                        ScheduleModel.addOtherTravel(MainApplication.flowInfo.get("id"), fpIds, this);
                    }
                } else if (type != null && type.intValue() == GET_FLOW_INFO) {
                    mergeData.put("flow_id", MainApplication.curFlowId);
                    mergeData.put("id", MainApplication.flowInfo.get("id"));
                    if (MainApplication.curFlowId.equalsIgnoreCase("fybxv2")) {
                        mergeData.put("route_address", "LOAD_FYBX_FORM");
                        ScheduleModel.flowRequest(mergeData, this);
                    } else if (MainApplication.curFlowId.equalsIgnoreCase("clbxv3")) {
                        mergeData.put("route_address", "LOAD_CLBX_FORM");
                        ScheduleModel.travelRequest(mergeData, this);
                    }
                } else if (type.intValue() == TOKEN) {
                    WeiXinModel.getAccessToken("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", this);
                } else if (type.intValue() == GET_INVOICE_INFO) {
                    WeiXinModel.getInvoiceInfo(wxInvoiceInfos, token, this);
                } else if (type.intValue() == RELEASE_ITEM) {
                    ScheduleModel.flowRequest(mergeData, this);
                }
            } while (retryList.size() > 0);
        }
    }

    /**
     * Calls super first, then dispatches on the result class and, for the shared base result
     * types, on curType.
     */
    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
        if (result instanceof OcrInvoiceBaseResult) {
            OcrInvoiceBaseResult baseResult = (OcrInvoiceBaseResult) result;
            // Only the first entry of the response's data list is checked. Code "0000" counts as
            // success; any other code reports that entry's message.
            if (baseResult.getData().getDatas().get(0).getReturnCode()
                    .equalsIgnoreCase("0000")) {
                if (curType == DELETE) {
                    mView.onDeleteSuccess();
                } else if (curType == CHANGE) {
                    mView.onChangeSuccess();
                } else if (curType == UPDATE_FOLDER) {
                    mView.updateSuccess();
                } else if (curType == DELETE_ITEM) {
                    mView.onItemDeleteSuccess();
                }
            } else {
                mView.RequestFailed(baseResult.getData().getDatas().get(0).getReturnMsg());
            }
        } else if (result instanceof OcrInvoiceDetailResult) {
            // Appends the fetched records to originalData, then all of originalData to data, and
            // rebuilds the options from data.
            OcrInvoiceDetailResult detailResult = (OcrInvoiceDetailResult) result;
            originalData.addAll(detailResult.getData().getInvoices());
            data.addAll(originalData);
            initOptions();
            mView.onSuccess();
        } else if (result instanceof OcrInvoiceMergeResult) {
            // saveFlow sets curType to START_FLOW, so the next ScheduleBaseResult is read as the
            // save response.
            OcrInvoiceMergeResult mergeResult = (OcrInvoiceMergeResult) result;
            mergeDataInfo = mergeResult.getData();
            saveFlow();
        } else if (result instanceof ScheduleBaseResult) {
            ScheduleBaseResult baseResult = (ScheduleBaseResult) result;
            // A response without data is ignored and produces no callback.
            if (baseResult.getData() != null) {
                if (curType == START_FLOW) {
                    // The map is created when missing so the next saveFlow sends these ids back
                    // and updates the same form. String.valueOf turns a missing value into "null".
                    if (MainApplication.flowInfo == null) {
                        MainApplication.flowInfo = new HashMap<>();
                    }
                    MainApplication.flowInfo.put("id", String.valueOf(baseResult.getData().get("id")));
                    MainApplication.flowInfo.put("work_id", String.valueOf(baseResult.getData().get("work_id")));
                    MainApplication.flowInfo.put("track_id", String.valueOf(baseResult.getData().get("track_id")));
                    if (!needProject) {
                        mView.onSaveSuccess();
                    } else {
                        mView.onMergeSuccess();
                    }
                } else if (curType == ADD_TRAVEL) {
                    // For accommodationDetail, entertainDetail and otherDetail URLs any response
                    // with data counts as success. Otherwise status decides, and a jtgjMatchStatus
                    // of false reports onSaveJTGJFailed with its fixed message instead of plain
                    // success.
                    if (MainApplication.curFlowUrl.contains("accommodationDetail") ||
                            MainApplication.curFlowUrl.contains("entertainDetail") ||
                            MainApplication.curFlowUrl.contains("otherDetail")) {
                        mView.onSaveSuccess();
                    } else {
                        // status is cast to a primitive boolean, so the response must carry it on
                        // this path.
                        boolean isSuccess = (boolean) baseResult.getData().get("status");
                        if (isSuccess) {
                            if (baseResult.getData().get("jtgjMatchStatus") != null) {
                                boolean isMatch = (boolean) baseResult.getData().get("jtgjMatchStatus");
                                if (!isMatch) {
                                    mView.onSaveJTGJFailed("所选发票中存在与行程相符的交通工具，已为您变更交通工具，且已为您发起出差变更，本条报销将由主管审批，请知悉！");
                                } else {
                                    mView.onSaveSuccess();
                                }
                            } else {
                                mView.onSaveSuccess();
                            }
                        } else {
                            mView.onSaveFailed((String)baseResult.getData().get("msg"));
                        }
                    }
                } else if (curType == GET_FLOW_INFO) {
                    flowInfo = baseResult.getData();
                    parseFlowInfo();
                    mView.onSuccess();
                } else if (curType == RELEASE_ITEM) {
                    // status is read as a Boolean so a missing value counts as failure.
                    Boolean isSuccess = (Boolean) baseResult.getData().get("status");
                    if (isSuccess != null && isSuccess) {
                        mView.onReleaseSuccess();
                    } else {
                        mView.RequestFailed(String.valueOf(baseResult.getData().get("msg")));
                    }
                }
            }
        } else if (result instanceof WeiXinTokenResult) {
            WeiXinTokenResult baseResult = (WeiXinTokenResult) result;
            // An empty access token counts as failure and reports the result's message.
            if (!TextUtils.isEmpty(baseResult.getAccess_token())) {
                token = baseResult.getAccess_token();
                mView.onTokenSuccess();
            } else {
                mView.RequestFailed(baseResult.message);
            }
        } else if (result instanceof WxInvoiceDetailResult) {
            WxInvoiceDetailResult baseResult = (WxInvoiceDetailResult) result;
            // Collects the PDF url of each item. An empty or missing item list yields an empty
            // list, which is still passed to onWeiXinSuccess.
            ArrayList<String> datas = new ArrayList<>();
            if (baseResult.getItem_list() != null && baseResult.getItem_list().size() > 0) {
                for (WxInvoiceDetailResult.ItemListBean bean : baseResult.getItem_list()) {
                    datas.add(bean.getUser_info().getPdf_url());
                }
            }
            mView.onWeiXinSuccess(datas);
        }
    }
}
