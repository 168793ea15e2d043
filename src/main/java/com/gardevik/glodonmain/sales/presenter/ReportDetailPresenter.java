/*
 * Loads one sales report chosen by an integer type, fetches its rows through ReportModel, and
 * flattens them into a single list of typed rows that ReportDetailAdapter renders. The Activity's
 * intent supplies the type, title, channel and optional account id, and the constructor fixes
 * today's date, month and year for the date-keyed requests. The view is expected to call initData
 * before getData, onRefresh or onLoadMore, because those append to the list that initData creates.
 * Each result comes back through onSuccess. With no account id it goes to parseDetail, which adds
 * title, column headers, data rows and totals. With an account id the spatial-analysis path runs
 * instead: an optional contact-count request, then getSpatialAnalysis, then parseSpatialAnalysis,
 * which emits one section per selected product.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.gardevik.api.db.bean.ReportDetailItemInfo;
import com.gardevik.api.db.bean.ReportInfo;
import com.gardevik.api.db.bean.SpatialAnalysisContactInfo;
import com.gardevik.api.db.bean.SpatialAnalysisInfo;
import com.gardevik.api.db.dao.SpatialAnalysisDao;
import com.gardevik.api.result.ReportListResult;
import com.gardevik.api.result.SpatialAnalysisContactListResult;
import com.gardevik.common.CalendarUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.ReportModel;
import com.gardevik.glodonmain.sales.view.adapter.ReportDetailAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IReportDetailView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Acts as the callback object for every ReportModel request it starts, so each response lands in
 * onSuccess, and fills data, the list shared with the adapter. retryList, mView, mContext and
 * mActivity are used here without being declared, so they come from AbsListPresenter.
 */
public class ReportDetailPresenter extends AbsListPresenter<IReportDetailView> {

    /**
     * Report selector read from the "detail_type" intent extra, -1 if absent. It picks the request
     * in getData and retryOnSessionTimeOut, and the column labels and totals in parseDetail. With
     * -1 no switch case matches, so no request is sent.
     */
    public int type;
    /**
     * Text of the type-3 title row that parseDetail puts at the top of the first page.
     */
    public String title;
    public ReportInfo info;

    /**
     * When non-empty, switches the presenter to spatial-analysis mode: initData loads history_data
     * and onSuccess hands list results to parseSpatialAnalysis instead of parseDetail.
     */
    private String account_id;
    public ReportDetailAdapter adapter;

    /**
     * Today's date as eight digits in yyyyMMdd form, used by the day-keyed requests.
     */
    private String date;
    /**
     * Current month, zero-padded to two digits by "%02d". Calendar.MONTH counts from 0, so month
     * index 2 becomes "03". Appended to year it forms the six-digit yyyyMM keys used by types 19,
     * 22, 25, 28 and 31.
     */
    private String month;
    private String year;
    /**
     * Page being requested. Only type 10 sends it to the server, but parseDetail tests page == 1
     * for every type to decide whether to add the title and column-header rows.
     */
    private int page;
    /**
     * Last page whose response carried rows. onLoadMore requests the page after it, and onRefresh
     * resets it to 0.
     */
    private int loadedPage;
    private String channel_type;
    /**
     * Backing list handed to the adapter in initData, so changes to it are what the adapter shows.
     * The parse methods only ever append to it. onRefresh is the only place that clears it.
     */
    private ArrayList<ReportDetailItemInfo> data;
    /**
     * Rows from the contact-count response, kept until getSpatialAnalysis's follow-up response is
     * parsed. parseSpatialAnalysis turns them into prod_id "1" rows and contact_num_data into
     * prod_id "2" rows.
     */
    private ArrayList<SpatialAnalysisContactInfo> product_node_num_data;
    private ArrayList<SpatialAnalysisContactInfo> contact_num_data;
    /**
     * Spatial-analysis products stored with isSelect set to "true". It stays null when account_id
     * is empty, and type 15 then shows a prompt instead of requesting.
     */
    private ArrayList<SpatialAnalysisInfo> history_data;
    /**
     * Set during type 15 when any selected product has o_prod_id "1" or "2". In that case the
     * contact-count request must finish before getSpatialAnalysis runs.
     */
    private boolean needContact;

    public ReportDetailPresenter(Context mContext, Activity mActivity, IReportDetailView iView) {
        super(mContext, mActivity, iView);
        // The pattern has no time part, so date holds only the calendar day in the device's
        // default time zone.
        SimpleDateFormat instance = new SimpleDateFormat("yyyyMMdd");
        channel_type = mActivity.getIntent().getStringExtra("type");
        title = mActivity.getIntent().getStringExtra("title");
        account_id = mActivity.getIntent().getStringExtra("account_id");
        type = mActivity.getIntent().getIntExtra("detail_type", -1);
        date = instance.format(new Date());
        month=String.format("%02d", CalendarUtils.getInstance().get(Calendar.MONTH)+1);
        year = String.valueOf(CalendarUtils.getInstance().get(Calendar.YEAR));
        // The first getData call after construction therefore asks for, and parses, the first
        // page.
        page = 1;
    }

    /**
     * Must run before getData, onRefresh or onLoadMore. It creates data and the adapter that wraps
     * it, and those methods later dereference data.
     */
    public void initData() {
        data = new ArrayList<>();
        // The adapter receives this same list instance, so rows the parse methods append later
        // show up once the view refreshes it.
        adapter = new ReportDetailAdapter(mContext, data, itemClickListener, itemLongClickListener);
        adapter.setType(type);//设置类型
        if (!TextUtils.isEmpty(account_id)) {
            // Only checked rows are loaded, and only in account mode. The result is read once here
            // and reused by every later type 15 request and retry.
            history_data = SpatialAnalysisDao.queryAll(mContext, "isSelect=?", new String[]{"true"}, null);
        }
    }

    /**
     * Starts exactly one request for the current type and records that type in retryList, so that
     * retryOnSessionTimeOut can replay it. Every branch passes this as the callback, so the answer
     * returns in onSuccess.
     */
    public void getData() {
        if (null == retryList) {
            retryList = new LinkedList<>();
        }
        // Clearing before the add leaves at most one pending type, so a session retry never fires
        // stale requests from earlier calls.
        retryList.clear();
        retryList.add(type);

        switch (type) {
            case 1:
                ReportModel.getArrears(channel_type, this);
                break;
            case 2:
                ReportModel.getVisitStatistics(channel_type, this);
                break;
            case 3:
                ReportModel.getNewCustomerNum(channel_type, this);
                break;
            case 4:
                ReportModel.getMonthCustomerNum(channel_type, month, this);
                break;
            case 5:
                ReportModel.getDayAmountRank(channel_type, date, this);
                break;
            case 6:
                ReportModel.getMonthAmountRank(channel_type, month, this);
                break;
            case 7:
                ReportModel.getYearAmountRank(channel_type, year, this);
                break;
            case 8:
                ReportModel.getMonthActionRank(channel_type, month, this);
                break;
            case 9:
                ReportModel.getMonthAccountRank(channel_type, month, this);
                break;
            case 10:
                // Type 10 is the only paged request. It passes the fixed number 20 together with
                // page, which is why onLoadMore can fetch further rows for it.
                ReportModel.getOverDueAction(channel_type, 20, page, this);
                break;
            case 11:
                ReportModel.getActualReceived(channel_type, this);
                break;
            case 12:
                ReportModel.getLockValue(channel_type, this);
                break;
            case 13:
                ReportModel.getYearActionRank(channel_type, year, this);
                break;
            case 14:
                ReportModel.getYearAccountRank(channel_type, year, this);
                break;
            case 15:
                // Reset on each call so a value left over from an earlier request cannot skip the
                // contact-count step.
                needContact = false;
                if (history_data != null && history_data.size() > 0) {
                    for (SpatialAnalysisInfo historyItem : history_data) {
                        // The contact-count request is sent once even if both "1" and "2" are
                        // selected. The break stops the scan at the first match.
                        if (historyItem.o_prod_id.equals("1") || historyItem.o_prod_id.equals("2")) {
                            needContact = true;
                            ReportModel.getProductContactNum(account_id, this);
                            break;
                        }
                    }
                    if (!needContact) {
                        // With no product "1" or "2" selected, the contact-count step is skipped
                        // and the per-product request goes out at once.
                        getSpatialAnalysis();
                    }
                } else {
                    // Nothing is selected, or initData never loaded the list because account_id
                    // was empty. The user is told to set up spatial analysis first, and
                    // finish_load ends the view's loading state because no request will call back.
                    GardeVikToast.getInstance().makeText(mContext, "请先设置空间分析！", Toast.LENGTH_SHORT).show();
                    mView.finish_load();
                }
                break;
            case 16:
                ReportModel.getBIMArrears(this);
                break;
            case 17:
                ReportModel.getBIMInvoiceArrears(this);
                break;
            case 18:
                ReportModel.getManagerRankYear(year, this);
                break;
            case 19:
                // year + month gives a yyyyMM key. For example "2" + "03" style joining of a
                // four-digit year and two-digit month yields six digits, unlike the separate
                // month-only argument used by types 4, 6, 8 and 9.
                ReportModel.getManagerRankMonth(year + month, this);
                break;
            case 20:
                ReportModel.getManagerRankDay(date, this);
                break;
            case 21:
                ReportModel.getManagerLockYear(year, this);
                break;
            case 22:
                ReportModel.getManagerLockMonth(year + month, this);
                break;
            case 23:
                ReportModel.getManagerLockDay(date, this);
                break;
            case 24:
                ReportModel.getSalesRankYear(year, this);
                break;
            case 25:
                ReportModel.getSalesRankMonth(year + month, this);
                break;
            case 26:
                ReportModel.getSalesDraft(year, this);
                break;
            case 27:
                ReportModel.getInvoiceYear(year, this);
                break;
            case 28:
                ReportModel.getInvoiceMonth(year + month, this);
                break;
            case 29:
                ReportModel.getInvoiceDay(date, this);
                break;
            case 30:
                ReportModel.getCompletionYear(year, this);
                break;
            case 31:
                ReportModel.getCompletionMonth(year + month, this);
                break;
        }
    }


    /**
     * Drops every row already shown and starts again from page 1. loadedPage goes to 0 so a later
     * onLoadMore asks for page 1 again if this refresh returns nothing.
     */
    public void onRefresh() {
        data.clear();
        page = 1;
        loadedPage = 0;
        getData();
    }

    /**
     * Asks for the page after the last one that returned rows. If the previous load was empty,
     * loadedPage was not advanced, so the same page is requested again. parseDetail skips the
     * title rows here only when page is not 1.
     */
    public void onLoadMore() {
        page = loadedPage + 1;
        getData();
    }

    /**
     * Second step of the type 15 flow. It is called from getData directly, or from onSuccess after
     * the contact counts have arrived. It requests data only for products other than "1" and "2",
     * whose rows come from the contact-count response instead.
     */
    private void getSpatialAnalysis() {
        HashMap<String, String> map = new HashMap<>();
        for (SpatialAnalysisInfo historyItem : history_data) {
            // Products "1" and "2" are left out of the map because parseSpatialAnalysis builds
            // their rows from product_node_num_data and contact_num_data.
            if (historyItem.o_prod_id.equals("1") || historyItem.o_prod_id.equals("2")) {
                continue;
            }
            // Keys are product ids, each mapped to the same fixed text. Duplicate ids collapse
            // into one entry.
            map.put(historyItem.o_prod_id, "未升级");
        }
        // If only products "1" and "2" were selected, the map is empty. No request is sent and the
        // sections are built straight away from the stored contact data.
        if (map.size() > 0) {
            ReportModel.getSpatialAnalysis(account_id, map, this);
        } else {
            // No request is pending on this path, so finish_load is called here to end the loading
            // state. Otherwise it would come from onSuccess.
            parseSpatialAnalysis(new ArrayList<ReportDetailItemInfo>());
            mView.finish_load();
        }
    }

    /**
     * Replays the request types queued in retryList, and empties it in the process, with the same
     * arguments getData would use. Because getData keeps a single entry, this normally sends one
     * request.
     */
    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            // A do-while is safe here because the size check above guarantees at least one element
            // before the first pollFirst.
            do {
                // The queue holds boxed Integers from getData, so the cast unboxes each one. This
                // local shadows the type field for the rest of the loop.
                int type = (int) retryList.pollFirst();
                switch (type) {
                    case 1:
                        ReportModel.getArrears(channel_type, this);
                        break;
                    case 2:
                        ReportModel.getVisitStatistics(channel_type, this);
                        break;
                    case 3:
                        ReportModel.getNewCustomerNum(channel_type, this);
                        break;
                    case 4:
                        ReportModel.getMonthCustomerNum(channel_type, month, this);
                        break;
                    case 5:
                        ReportModel.getDayAmountRank(channel_type, date, this);
                        break;
                    case 6:
                        ReportModel.getMonthAmountRank(channel_type, month, this);
                        break;
                    case 7:
                        ReportModel.getYearAmountRank(channel_type, year, this);
                        break;
                    case 8:
                        ReportModel.getMonthActionRank(channel_type, month, this);
                        break;
                    case 9:
                        ReportModel.getMonthAccountRank(channel_type, month, this);
                        break;
                    case 10:
                        ReportModel.getOverDueAction(channel_type, 20, page, this);
                        break;
                    case 11:
                        ReportModel.getActualReceived(channel_type, this);
                        break;
                    case 12:
                        ReportModel.getLockValue(channel_type, this);
                        break;
                    case 13:
                        ReportModel.getYearActionRank(channel_type, year, this);
                        break;
                    case 14:
                        ReportModel.getYearAccountRank(channel_type, year, this);
                        break;
                    case 15:
                        // Same decision as getData's type 15 branch, but without its empty or null
                        // check on history_data. This path assumes an earlier getData found
                        // selected products.
                        needContact = false;
                        for (SpatialAnalysisInfo historyItem : history_data) {
                            if (historyItem.o_prod_id.equals("1") || historyItem.o_prod_id.equals("2")) {
                                needContact = true;
                                ReportModel.getProductContactNum(account_id, this);
                                break;
                            }
                        }
                        if (!needContact) {
                            getSpatialAnalysis();
                        }
                        break;
                    case 16:
                        ReportModel.getBIMArrears(this);
                        break;
                    case 17:
                        ReportModel.getBIMInvoiceArrears(this);
                        break;
                    case 18:
                        ReportModel.getManagerRankYear(year, this);
                        break;
                    case 19:
                        ReportModel.getManagerRankMonth(year + month, this);
                        break;
                    case 20:
                        ReportModel.getManagerRankDay(date, this);
                        break;
                    case 21:
                        ReportModel.getManagerLockYear(year, this);
                        break;
                    case 22:
                        ReportModel.getManagerLockMonth(year + month, this);
                        break;
                    case 23:
                        ReportModel.getManagerLockDay(date, this);
                        break;
                    case 24:
                        ReportModel.getSalesRankYear(year, this);
                        break;
                    case 25:
                        ReportModel.getSalesRankMonth(year + month, this);
                        break;
                    case 26:
                        ReportModel.getSalesDraft(year, this);
                        break;
                    case 27:
                        ReportModel.getInvoiceYear(year, this);
                        break;
                    case 28:
                        ReportModel.getInvoiceMonth(year + month, this);
                        break;
                    case 29:
                        ReportModel.getInvoiceDay(date, this);
                        break;
                    case 30:
                        ReportModel.getCompletionYear(year, this);
                        break;
                    case 31:
                        ReportModel.getCompletionMonth(year + month, this);
                        break;
                }

            } while (retryList.size() > 0);
        }
    }

    /**
     * Appends one response's rows to data for non-account reports. On page 1 it first adds a title
     * row (type 3) and a column-header row (type 6) chosen by type. Each server row then follows
     * as a type 2 row, and one summary row (type 8) comes last. An empty or null list produces a
     * single "无数据" placeholder row (type 7) instead.
     */
    private void parseDetail(ArrayList<ReportDetailItemInfo> list) {
        // Set only for branch-level reports (18 to 23 and 27 to 31). It turns on the per-branch
        // accumulation further down.
        boolean needGroup = false;//是否按部门分组统计
        // Later pages append only data rows, so the title and column labels appear once at the top
        // of the list.
        if (page == 1) {
            ReportDetailItemInfo header_item = new ReportDetailItemInfo();
            header_item.label = title;
            header_item.type = 3;
            data.add(header_item);

            ReportDetailItemInfo list_item = new ReportDetailItemInfo();
            // Types 15 and any unlisted value leave labels unset, so the header row is added with
            // null labels.
            list_item.type = 6;
            switch (type) {
                case 1:
                    list_item.labels = new String[]{"订单号（日期）", "客户", "欠款金额"};
                    break;
                case 2:
                    list_item.labels = new String[]{"月份", "拜访次数", "拜访家数"};
                    break;
                case 3:
                    list_item.labels = new String[]{"月份", "新建档数"};
                    break;
                case 4:
                    list_item.labels = new String[]{"姓名（销售员）", "建档数", "月排行", "年累计"};
                    break;
                case 5:
                case 6:
                case 7:
                    list_item.labels = new String[]{"姓名（销售员）", "产值", "排行"};
                    break;
                case 8:
                case 13:
                    list_item.labels = new String[]{"姓名（销售员）", "拜访次数", "排行"};
                    break;
                case 9:
                case 14:
                    list_item.labels = new String[]{"姓名（销售员）", "拜访家数", "排行"};
                    break;
                case 10:
                    list_item.labels = new String[]{"客户名称", "未拜访天数"};
                    break;
                case 11:
                    list_item.labels = new String[]{"月份", "收款"};
                    break;
                case 12:
                    list_item.labels = new String[]{"月份", "出锁"};
                    break;
                case 16:
                    list_item.labels = new String[]{"合同金额", "开票金额", "实收金额"};
                    break;
                case 17:
                    list_item.labels = new String[]{"今年欠款", "去年欠款", "欠款总额"};
                    break;
                case 18:
                    needGroup = true;
                    list_item.labels = new String[]{"分支", "当年实收", "年度任务完成率"};
                    break;
                case 19:
                    needGroup = true;
                    list_item.labels = new String[]{"分支", "当月实收", "完成率(%)", "完成率排名"};
                    break;
                case 20:
                    needGroup = true;
                    list_item.labels = new String[]{"分支", "当天实收", "排名"};
                    break;
                case 21:
                    needGroup = true;
                    list_item.labels = new String[]{"分支", "当年开锁", "年度任务完成率"};
                    break;
                case 22:
                    needGroup = true;
                    list_item.labels = new String[]{"分支", "当月开锁", "完成率(%)", "完成率排名"};
                    break;
                case 23:
                    needGroup = true;
                    list_item.labels = new String[]{"分支", "当天开锁", "排名"};
                    break;
                case 24:
                    list_item.labels = new String[]{"销售", "当年实收", "当年排名"};
                    break;
                case 25:
                    list_item.labels = new String[]{"销售", "当月实收", "当年排名"};
                    break;
                case 26:
                    list_item.labels = new String[]{"销售", "总欠款金额", "欠款排名"};
                    break;
                case 27:
                    needGroup = true;
                    list_item.labels = new String[]{"分支", "当年开票", "开票完成率"};
                    break;
                case 28:
                    needGroup = true;
                    list_item.labels = new String[]{"分支", "当月开票", "完成率(%)", "完成率排名"};
                    break;
                case 29:
                    needGroup = true;
                    list_item.labels = new String[]{"分支", "当天开票", "排名"};
                    break;
                case 30:
                case 31:
                    needGroup = true;
                    list_item.labels = new String[]{"分支", "开锁完成率", "开票完成率", "实收完成率"};
                    break;
            }
            data.add(list_item);
        }
        // These three rows are created for every non-empty response, but each one reaches data
        // only in the types whose switch adds it.
        if (null != list && list.size() > 0) {
            ReportDetailItemInfo info_ranking = new ReportDetailItemInfo();
            ReportDetailItemInfo info_value = new ReportDetailItemInfo();
            ReportDetailItemInfo info_total = new ReportDetailItemInfo();
            switch (type) {
                case 4:
                    // Rows are ordered by ReportDetailItemInfo's own natural ordering before
                    // display. Types 1 to 3, 10 to 12, 16 and 17 keep the order the server sent.
                    Collections.sort(list);
                    info_ranking.label = "排行：0";
                    info_ranking.type = 8;
                    // Index 1 and index 2 put the user's rank and value just after the first row
                    // in data, ahead of everything added after it. On page 1 that first row is the
                    // title row.
                    data.add(1, info_ranking);
                    info_value.label = "建档数：0";
                    info_value.type = 8;
                    data.add(2, info_value);
                    break;
                case 5:
                case 6:
                case 7:
                    Collections.sort(list);
                    info_ranking.label = "排行：0";
                    info_ranking.type = 8;
                    data.add(1, info_ranking);
                    info_value.label = "产值：0";
                    info_value.type = 8;
                    data.add(2, info_value);
                    break;
                case 8:
                case 13:
                    Collections.sort(list);
                    info_ranking.label = "排行：0";
                    info_ranking.type = 8;
                    data.add(1, info_ranking);
                    info_value.label = "拜访次数：0";
                    info_value.type = 8;
                    data.add(2, info_value);
                    break;
                case 9:
                case 14:
                    Collections.sort(list);
                    info_ranking.label = "排行：0";
                    info_ranking.type = 8;
                    data.add(1, info_ranking);
                    info_value.label = "拜访家数：0";
                    info_value.type = 8;
                    data.add(2, info_value);
                    break;
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                    // Sorted for display only. No rank or value rows are inserted for these types.
                    Collections.sort(list);
                    break;
            }
            // Every row contributes to these overall sums whatever its branch, including branches
            // that match no group below.
            double total = 0;
            double total_dnks = 0;//开锁合计
            double total_dnkp = 0;//开票合计

            double total_group_1 = 0;//一部
            double total_group_2 = 0;//二部
            double total_group_3 = 0;//三部
            double total_group_4 = 0;//四部
            double total_group_5 = 0;//五部
            double total_group_6 = 0;//岗位业务部

            double total_group_1_dnks = 0;
            double total_group_2_dnks = 0;
            double total_group_3_dnks = 0;
            double total_group_4_dnks = 0;
            double total_group_5_dnks = 0;
            double total_group_6_dnks = 0;

            double total_group_1_dnkp = 0;
            double total_group_2_dnkp = 0;
            double total_group_3_dnkp = 0;
            double total_group_4_dnkp = 0;
            double total_group_5_dnkp = 0;
            double total_group_6_dnkp = 0;

            // Each server row is re-typed as a data row (type 2) and appended after its numbers
            // are added to the totals, so data keeps the sorted order.
            for (ReportDetailItemInfo item : list) {
                item.type = 2;
                // Looks for the signed-in user's own row by comparing sales_name with the user's
                // empl_name. Type 17 is excluded, and nothing happens when no user is loaded.
                if (!TextUtils.isEmpty(item.sales_name) && MainApplication.userInfo != null && type != 17) {
                    if (item.sales_name.equals(MainApplication.userInfo.empl_name)) {
                        info_ranking.label = "排行：" + item.ranking;
                        if (!TextUtils.isEmpty(info_value.label)) {
                            // Only the preset labels end in a placeholder "0". Keeping the text up
                            // to the colon and appending the user's own value turns "建档数：0" with num
                            // "12" into "建档数：12". If several rows carry the user's name, the last
                            // one wins. info_value is inserted into data only for types 4-9, 13
                            // and 14, so for other types this label is built but never shown.
                            info_value.label = info_value.label.substring(0, info_value.label.indexOf("：") + 1) + item.num;
                        } else {
                            info_value.label = item.num;
                        }
                    }
                }
                // Empty fields count as 0. Non-empty num, dnks and dnkp must be numeric text,
                // because Double.parseDouble throws NumberFormatException otherwise.
                if (!TextUtils.isEmpty(item.num)) total += Double.parseDouble(item.num);
                if (!TextUtils.isEmpty(item.dnks)) total_dnks += Double.parseDouble(item.dnks);
                if (!TextUtils.isEmpty(item.dnkp)) total_dnkp += Double.parseDouble(item.dnkp);

                // Each branch name is mapped to one of six group totals by exact string match, and
                // unmatched names add to no group. In these report types branch must be non-null,
                // because a switch on a null String throws NullPointerException.
                if (needGroup) {
                    //先分组相加
                    switch (item.branch) {
                        // Group 1 takes these four branch names. Every group updates its num, dnks
                        // and dnkp sums in parallel, which types 30 and 31 need for their three
                        // ratios.
                        case "安徽":
                        case "福建":
                        case "江苏":
                        case "擎洲":
                            if (!TextUtils.isEmpty(item.num)) total_group_1 += Double.parseDouble(item.num);
                            if (!TextUtils.isEmpty(item.dnks))
                                total_group_1_dnks += Double.parseDouble(item.dnks);
                            if (!TextUtils.isEmpty(item.dnkp))
                                total_group_1_dnkp += Double.parseDouble(item.dnkp);
                            break;
                        case "广西":
                        case "湖南":
                        case "江西":
                        case "四川":
                        case "山东":
                            if (!TextUtils.isEmpty(item.num)) total_group_2 += Double.parseDouble(item.num);
                            if (!TextUtils.isEmpty(item.dnks))
                                total_group_2_dnks += Double.parseDouble(item.dnks);
                            if (!TextUtils.isEmpty(item.dnkp))
                                total_group_2_dnkp += Double.parseDouble(item.dnkp);
                            break;
                        case "北京":
                        case "河北":
                        case "天津":
                        case "河南":
                        case "湖北":
                        case "陕西":
                            if (!TextUtils.isEmpty(item.num)) total_group_3 += Double.parseDouble(item.num);
                            if (!TextUtils.isEmpty(item.dnks))
                                total_group_3_dnks += Double.parseDouble(item.dnks);
                            if (!TextUtils.isEmpty(item.dnkp))
                                total_group_3_dnkp += Double.parseDouble(item.dnkp);
                            break;
                        case "广东":
                        case "上海":
                        case "云南":
                        case "重庆":
                        case "贵州":
                        case "海南":
                            if (!TextUtils.isEmpty(item.num)) total_group_4 += Double.parseDouble(item.num);
                            if (!TextUtils.isEmpty(item.dnks))
                                total_group_4_dnks += Double.parseDouble(item.dnks);
                            if (!TextUtils.isEmpty(item.dnkp))
                                total_group_4_dnkp += Double.parseDouble(item.dnkp);
                            break;
                        case "山西":
                        case "辽宁":
                        case "新疆":
                        case "吉林":
                        case "甘青":
                        case "宁夏":
                        case "内蒙":
                        case "黑龙江":
                            if (!TextUtils.isEmpty(item.num)) total_group_5 += Double.parseDouble(item.num);
                            if (!TextUtils.isEmpty(item.dnks))
                                total_group_5_dnks += Double.parseDouble(item.dnks);
                            if (!TextUtils.isEmpty(item.dnkp))
                                total_group_5_dnkp += Double.parseDouble(item.dnkp);
                            break;
                        // Group 6 is a single branch name, and it is the one the "岗位业务部" summary
                        // lines report.
                        case "客户运营中心":
                            if (!TextUtils.isEmpty(item.num)) total_group_6 += Double.parseDouble(item.num);
                            if (!TextUtils.isEmpty(item.dnks))
                                total_group_6_dnks += Double.parseDouble(item.dnks);
                            if (!TextUtils.isEmpty(item.dnkp))
                                total_group_6_dnkp += Double.parseDouble(item.dnkp);
                            break;
                    }
                }

                // Appended after the user-row check and the sums, so rows keep their sorted order
                // after the header rows.
                data.add(item);
            }
            // new BigDecimal(double) keeps the exact binary value of the sum. setScale(2,
            // ROUND_DOWN) then truncates rather than rounds. For example 0.1 + 0.2 sums to
            // 0.30000000000000004 and prints "0.30", and 1234.567 prints "1234.56".
            BigDecimal bigDecimal = new BigDecimal(total);
            BigDecimal bigDecimal_group_1 = new BigDecimal(total_group_1);
            BigDecimal bigDecimal_group_2 = new BigDecimal(total_group_2);
            BigDecimal bigDecimal_group_3 = new BigDecimal(total_group_3);
            BigDecimal bigDecimal_group_4 = new BigDecimal(total_group_4);
            BigDecimal bigDecimal_group_5 = new BigDecimal(total_group_5);
            BigDecimal bigDecimal_group_6 = new BigDecimal(total_group_6);
            // Picks the summary text by type. Types 2 to 4, 8 to 10, 13 to 17 and any unlisted
            // value add no summary row.
            switch (type) {
                case 1:
                case 5:
                case 6:
                case 7:
                case 11:
                case 12:
                    // These six types share one label, and it shows only the truncated overall sum
                    // of num.
                    info_total.label = "产值汇总：" + bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
                    info_total.type = 8;
                    data.add(info_total);
                    break;
                // The overall total and each department total are divided by their own fixed
                // divisors. The result is taken times 100 and printed to one decimal place,
                // followed by "%". For example, 27454000 / 54908000 prints "50.0%". The
                // same divisors are repeated in the 21/22, 27/28 and 30/31 blocks, so any change
                // must be made in all four places.
                case 18:
                case 19:
                    //完成率按集团及各部目标计算
                    info_total.label = "实收合计：" + bigDecimal.setScale(2, BigDecimal.ROUND_DOWN)
                            + "\t\t\t\t\t\t完成率：" + String.format("%.1f", (total / 54908000 * 100)) + "%";
                    info_total.label += "\n一部合计：" + bigDecimal_group_1.setScale(2, BigDecimal.ROUND_DOWN)
                            + "\t\t\t\t\t\t完成率：" + String.format("%.1f", (total_group_1 / 5830000 * 100)) + "%";
                    info_total.label += "\n二部合计：" + bigDecimal_group_2.setScale(2, BigDecimal.ROUND_DOWN)
                            + "\t\t\t\t\t\t完成率：" + String.format("%.1f", (total_group_2 / 8162000 * 100)) + "%";
                    info_total.label += "\n三部合计：" + bigDecimal_group_3.setScale(2, BigDecimal.ROUND_DOWN)
                            + "\t\t\t\t\t\t完成率：" + String.format("%.1f", (total_group_3 / 16504200 * 100)) + "%";
                    info_total.label += "\n四部合计：" + bigDecimal_group_4.setScale(2, BigDecimal.ROUND_DOWN)
                            + "\t\t\t\t\t\t完成率：" + String.format("%.1f", (total_group_4 / 12221800 * 100)) + "%";
                    info_total.label += "\n五部合计：" + bigDecimal_group_5.setScale(2, BigDecimal.ROUND_DOWN)
                            + "\t\t\t\t\t\t完成率：" + String.format("%.1f", (total_group_5 / 7208000 * 100)) + "%";
                    info_total.label += "\n岗位业务部合计：" + bigDecimal_group_6.setScale(2, BigDecimal.ROUND_DOWN)
                            + "\t\t\t\t\t\t完成率：" + String.format("%.1f", (total_group_6 / 4982000 * 100)) + "%";
                    info_total.type = 8;
                    data.add(info_total);
                    break;
                // Day-level branch reports (20, 23, 29) list each group's truncated sum without a
                // completion rate.
                case 20:
                    info_total.label = "实收合计：" + bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
                    info_total.label += "\n一部合计：" + bigDecimal_group_1.setScale(2, BigDecimal.ROUND_DOWN);
                    info_total.label += "\n二部合计：" + bigDecimal_group_2.setScale(2, BigDecimal.ROUND_DOWN);
                    info_total.label += "\n三部合计：" + bigDecimal_group_3.setScale(2, BigDecimal.ROUND_DOWN);
                    info_total.label += "\n四部合计：" + bigDecimal_group_4.setScale(2, BigDecimal.ROUND_DOWN);
                    info_total.label += "\n五部合计：" + bigDecimal_group_5.setScale(2, BigDecimal.ROUND_DOWN);
                    info_total.label += "\n岗位业务部合计：" + bigDecimal_group_6.setScale(2, BigDecimal.ROUND_DOWN);
                    info_total.type = 8;
                    data.add(info_total);
                    break;
                case 21:
                case 22:
                    info_total.label = "出锁合计：" + bigDecimal.setScale(2, BigDecimal.ROUND_DOWN)
                            + "\t\t\t\t\t\t完成率：" + String.format("%.1f", (total / 54908000 * 100)) + "%";
                    info_total.label += "\n一部合计：" + bigDecimal_group_1.setScale(2, BigDecimal.ROUND_DOWN)
                            + "\t\t\t\t\t\t完成率：" + String.format("%.1f", (total_group_1 / 5830000 * 100)) + "%";
                    info_total.label += "\n二部合计：" + bigDecimal_group_2.setScale(2, BigDecimal.ROUND_DOWN)
                            + "\t\t\t\t\t\t完成率：" + String.format("%.1f", (total_group_2 / 8162000 * 100)) + "%";
                    info_total.label += "\n三部合计：" + bigDecimal_group_3.setScale(2, BigDecimal.ROUND_DOWN)
                            + "\t\t\t\t\t\t完成率：" + String.format("%.1f", (total_group_3 / 16504200 * 100)) + "%";
                    info_total.label += "\n四部合计：" + bigDecimal_group_4.setScale(2, BigDecimal.ROUND_DOWN)
                            + "\t\t\t\t\t\t完成率：" + String.format("%.1f", (total_group_4 / 12221800 * 100)) + "%";
                    info_total.label += "\n五部合计：" + bigDecimal_group_5.setScale(2, BigDecimal.ROUND_DOWN)
                            + "\t\t\t\t\t\t完成率：" + String.format("%.1f", (total_group_5 / 7208000 * 100)) + "%";
                    info_total.label += "\n岗位业务部合计：" + bigDecimal_group_6.setScale(2, BigDecimal.ROUND_DOWN)
                            + "\t\t\t\t\t\t完成率：" + String.format("%.1f", (total_group_6 / 4982000 * 100)) + "%";
                    info_total.type = 8;
                    data.add(info_total);
                    break;
                case 23:
                    info_total.label = "出锁合计：" + bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
                    info_total.label += "\n一部合计：" + bigDecimal_group_1.setScale(2, BigDecimal.ROUND_DOWN);
                    info_total.label += "\n二部合计：" + bigDecimal_group_2.setScale(2, BigDecimal.ROUND_DOWN);
                    info_total.label += "\n三部合计：" + bigDecimal_group_3.setScale(2, BigDecimal.ROUND_DOWN);
                    info_total.label += "\n四部合计：" + bigDecimal_group_4.setScale(2, BigDecimal.ROUND_DOWN);
                    info_total.label += "\n五部合计：" + bigDecimal_group_5.setScale(2, BigDecimal.ROUND_DOWN);
                    info_total.label += "\n岗位业务部合计：" + bigDecimal_group_6.setScale(2, BigDecimal.ROUND_DOWN);
                    info_total.type = 8;
                    data.add(info_total);
                    break;
                // Sales-level reports 24 and 25 have no groups, so only the overall total appears.
                case 24:
                case 25:
                    info_total.label = "实收合计：" + bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
                    info_total.type = 8;
                    data.add(info_total);
                    break;
                case 26:
                    info_total.label = "分支合计：" + bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
                    info_total.type = 8;
                    data.add(info_total);
                    break;
                case 27:
                case 28:
                    info_total.label = "开票合计：" + bigDecimal.setScale(2, BigDecimal.ROUND_DOWN)
                            + "\t\t\t\t\t\t完成率：" + String.format("%.1f", (total / 54908000 * 100)) + "%";
                    info_total.label += "\n一部合计：" + bigDecimal_group_1.setScale(2, BigDecimal.ROUND_DOWN)
                            + "\t\t\t\t\t\t完成率：" + String.format("%.1f", (total_group_1 / 5830000 * 100)) + "%";
                    info_total.label += "\n二部合计：" + bigDecimal_group_2.setScale(2, BigDecimal.ROUND_DOWN)
                            + "\t\t\t\t\t\t完成率：" + String.format("%.1f", (total_group_2 / 8162000 * 100)) + "%";
                    info_total.label += "\n三部合计：" + bigDecimal_group_3.setScale(2, BigDecimal.ROUND_DOWN)
                            + "\t\t\t\t\t\t完成率：" + String.format("%.1f", (total_group_3 / 16504200 * 100)) + "%";
                    info_total.label += "\n四部合计：" + bigDecimal_group_4.setScale(2, BigDecimal.ROUND_DOWN)
                            + "\t\t\t\t\t\t完成率：" + String.format("%.1f", (total_group_4 / 12221800 * 100)) + "%";
                    info_total.label += "\n五部合计：" + bigDecimal_group_5.setScale(2, BigDecimal.ROUND_DOWN)
                            + "\t\t\t\t\t\t完成率：" + String.format("%.1f", (total_group_5 / 7208000 * 100)) + "%";
                    info_total.label += "\n岗位业务部合计：" + bigDecimal_group_6.setScale(2, BigDecimal.ROUND_DOWN)
                            + "\t\t\t\t\t\t完成率：" + String.format("%.1f", (total_group_6 / 4982000 * 100)) + "%";
                    info_total.type = 8;
                    data.add(info_total);
                    break;
                case 29:
                    info_total.label = "开票合计：" + bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
                    info_total.label += "\n一部合计：" + bigDecimal_group_1.setScale(2, BigDecimal.ROUND_DOWN);
                    info_total.label += "\n二部合计：" + bigDecimal_group_2.setScale(2, BigDecimal.ROUND_DOWN);
                    info_total.label += "\n三部合计：" + bigDecimal_group_3.setScale(2, BigDecimal.ROUND_DOWN);
                    info_total.label += "\n四部合计：" + bigDecimal_group_4.setScale(2, BigDecimal.ROUND_DOWN);
                    info_total.label += "\n五部合计：" + bigDecimal_group_5.setScale(2, BigDecimal.ROUND_DOWN);
                    info_total.label += "\n岗位业务部合计：" + bigDecimal_group_6.setScale(2, BigDecimal.ROUND_DOWN);
                    info_total.type = 8;
                    data.add(info_total);
                    break;
                // Types 30 and 31 report three ratios per department: dnks, dnkp and num, each
                // divided by that department's divisor and shown as a percentage. The overall line
                // uses width "%3.1f" for its first ratio.
                case 30:
                case 31:
                    info_total.label = "全部合计：开锁 " + String.format("%3.1f", (total_dnks / 54908000 * 100)) + "%；开票"
                            + String.format("%.1f", (total_dnkp / 54908000 * 100)) + "%; 实收 "
                            + String.format("%.1f", (total / 54908000 * 100)) + "%";
                    info_total.label += "\n一部合计：开锁 " + String.format("%.1f", (total_group_1_dnks / 5830000 * 100)) + "%；开票"
                            + String.format("%.1f", (total_group_1_dnkp / 5830000 * 100)) + "%; 实收 "
                            + String.format("%.1f", (total_group_1 / 5830000 * 100)) + "%";
                    info_total.label += "\n二部合计：开锁 "+ String.format("%.1f", (total_group_2_dnks / 8162000 * 100)) + "%；开票"
                            + String.format("%.1f", (total_group_2_dnkp / 8162000 * 100)) + "%; 实收 "
                            + String.format("%.1f", (total_group_2 / 8162000 * 100)) + "%";
                    info_total.label += "\n三部合计：开锁 "+ String.format("%.1f", (total_group_3_dnks / 16504200 * 100)) + "%；开票"
                            + String.format("%.1f", (total_group_3_dnkp / 16504200 * 100)) + "%; 实收 "
                            + String.format("%.1f", (total_group_3 / 16504200 * 100)) + "%";
                    info_total.label += "\n四部合计：开锁 "+ String.format("%.1f", (total_group_4_dnks / 12221800 * 100)) + "%；开票"
                            + String.format("%.1f", (total_group_4_dnkp / 12221800 * 100)) + "%; 实收 "
                            + String.format("%.1f", (total_group_4 / 12221800 * 100)) + "%";
                    info_total.label += "\n五部合计：开锁 "+ String.format("%.1f", (total_group_5_dnks / 7208000 * 100)) + "%；开票"
                            + String.format("%.1f", (total_group_5_dnkp / 7208000 * 100)) + "%; 实收 "
                            + String.format("%.1f", (total_group_5 / 7208000 * 100)) + "%";
                    info_total.label += "\n岗位业务部合计：开锁 "+ String.format("%.1f", (total_group_6_dnks / 4982000 * 100)) + "%；开票"
                            + String.format("%.1f", (total_group_6_dnkp / 4982000 * 100)) + "%; 实收 "
                            + String.format("%.1f", (total_group_6 / 4982000 * 100)) + "%";
                    info_total.type = 8;
                    data.add(info_total);
                    break;
            }
        } else {
            // The placeholder row stands in for every data row when the response is empty. On a
            // later page it is appended after rows already shown, since page does not affect this
            // branch.
            ReportDetailItemInfo info = new ReportDetailItemInfo();
            info.label = "无数据";
            info.type = 7;
            data.add(info);
        }
    }


    /**
     * Builds one section per product in history_data: a title row, a column-header row chosen by
     * o_prod_id, and every row in list whose prod_id equals that o_prod_id. A section with no
     * matching rows gets a "无数据" row. It never clears data, so a second response in the same flow
     * adds a second full set of sections.
     */
    private void parseSpatialAnalysis(ArrayList<ReportDetailItemInfo> list) {
        // Contact data exists only after the contact-count response. Once present, it is also
        // merged into lists from the later product response, so products "1" and "2" keep their
        // rows.
        if (null != product_node_num_data) {
            if (null == list) {
                list = new ArrayList<>();
            }
            // For product "1" rows, the pro_type and node_num fields are stored in lock_num and
            // prod_node_num, the fields the adapter shows for every product row.
            for (SpatialAnalysisContactInfo info : product_node_num_data) {
                ReportDetailItemInfo item = new ReportDetailItemInfo();
                item.prod_id = "1";
                item.lock_num = info.pro_type;
                item.prod_node_num = info.node_num;
                list.add(item);
            }
            // Entered whenever product_node_num_data is non-null, so contact_num_data must then be
            // non-null too, or this loop throws NullPointerException.
            for (SpatialAnalysisContactInfo info : contact_num_data) {
                ReportDetailItemInfo item = new ReportDetailItemInfo();
                item.prod_id = "2";
                item.lock_num = info.contact_title;
                item.prod_node_num = info.contact_num;
                list.add(item);
            }
        }
        // Sections follow history_data's order, not the order of the rows in list.
        for (SpatialAnalysisInfo item : history_data) {
            ReportDetailItemInfo header_item = new ReportDetailItemInfo();
            // Products other than "1" and "2" get the "（未升级空间）" suffix on their title, matching
            // the map sent by getSpatialAnalysis.
            if (!(item.o_prod_id.equals("1") || item.o_prod_id.equals("2"))) {
                header_item.label = item.old_prod_name + "（未升级空间）";
            } else {
                header_item.label = item.old_prod_name;
            }
            header_item.type = 3;
            data.add(header_item);

            ReportDetailItemInfo list_item;
            // Switching on the String requires o_prod_id to be non-null. The equals calls above
            // already assume this.
            switch (item.o_prod_id) {
                case "1":
                    list_item = new ReportDetailItemInfo();
                    list_item.type = 6;
                    list_item.labels = new String[]{"产品类型", "节点数量"};
                    break;
                case "2":
                    list_item = new ReportDetailItemInfo();
                    list_item.type = 6;
                    list_item.labels = new String[]{"专业", "联系人数量"};
                    break;
                default:
                    list_item = new ReportDetailItemInfo();
                    list_item.type = 6;
                    list_item.labels = new String[]{"锁号", "节点数", "购买日期"};
                    break;
            }

            data.add(list_item);

            // Each section scans the whole list, so n products and m rows cost n × m comparisons.
            // Rows whose prod_id matches no selected product are never shown.
            if (null != list && list.size() > 0) {
                int index = 0;
                for (ReportDetailItemInfo info : list) {
                    // Every row in list needs a non-null prod_id. Merged rows get "1" or "2"
                    // above, and server rows carry whatever the response sets.
                    if (info.prod_id.equals(item.o_prod_id)) {
                        data.add(info);
                        index++;
                    }
                }
                // index counts the rows matched for this product. Zero means the list had rows but
                // none for it, which still gets the placeholder.
                if (index == 0) {
                    ReportDetailItemInfo info = new ReportDetailItemInfo();
                    info.label = "无数据";
                    info.type = 7;
                    data.add(info);
                }
            } else {
                ReportDetailItemInfo info = new ReportDetailItemInfo();
                info.label = "无数据";
                info.type = 7;
                data.add(info);
            }

        }
    }


    /**
     * Single entry point for every ReportModel response started by this presenter. The branch is
     * chosen by the result class.
     */
    @Override
    public void onSuccess(Object o) {
        // The superclass handles the result first. The parsing below runs only after that call
        // returns normally.
        super.onSuccess(o);
        if (o instanceof ReportListResult) {
            ReportListResult result = (ReportListResult) o;
            // The same ReportListResult class serves both modes. account_id alone decides whether
            // rows become report rows or product sections.
            if (TextUtils.isEmpty(account_id)) {
                parseDetail(result.listdata);
            } else {
                parseSpatialAnalysis(result.listdata);
            }
            // Only a non-empty response advances loadedPage and reports completion. An empty one
            // calls finish_load, so onLoadMore keeps asking for the same page.
            if (null != result.listdata && result.listdata.size() > 0) {
                // Recording page here, after a successful parse, makes the next onLoadMore request
                // page + 1. A failed or empty load leaves loadedPage unchanged.
                loadedPage = page;
                mView.OnLoadComplete();
            } else {
                mView.finish_load();
            }

        } else if (o instanceof SpatialAnalysisContactListResult) {
            // Response to getProductContactNum in the type 15 flow. Both lists are kept in fields
            // so parseSpatialAnalysis can merge them once the product data is in.
            SpatialAnalysisContactListResult result = (SpatialAnalysisContactListResult) o;
            product_node_num_data = result.product_node_num_data;
            contact_num_data = result.contact_num_data;
            // Continues the flow. Either a product request is sent, whose ReportListResult comes
            // back through the first branch, or the sections are built at once from the contact
            // data and finish_load is called.
            getSpatialAnalysis();
        }
    }
}
