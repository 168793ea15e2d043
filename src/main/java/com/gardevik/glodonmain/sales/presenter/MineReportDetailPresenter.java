/*
 * Builds the rows of a report detail list from one of three sources, picked by intent extras: a
 * report passed in whole (statistical), a spatial-analysis request for an account, or a paged CRM
 * ranking request. Each source is parsed into the shared data list as ReportDetailItemInfo rows,
 * where type 1 is a column header, 2 a data row, 3 a text row, 5 a total and 6 a copy of the
 * user's own row. getData picks the source, network replies come back through onSuccess, and only
 * CRM mode pages, using page_num and loaded_page_num. initData must run first because it creates
 * the list.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.ReportDataInfo;
import com.gardevik.api.db.bean.ReportDetailItemInfo;
import com.gardevik.api.db.bean.ReportInfo;
import com.gardevik.api.db.bean.SpatialRequestInfo;
import com.gardevik.api.db.bean.SpatialSettingInfo;
import com.gardevik.api.result.MineReportListResult;
import com.gardevik.api.result.SpatialSettingListResult;
import com.gardevik.common.FileUtils;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.ReportModel;
import com.gardevik.glodonmain.sales.view.adapter.MineReportDetailAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IMineReportDetailView;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedList;

public class MineReportDetailPresenter extends AbsListPresenter<IMineReportDetailView> {
    public MineReportDetailAdapter adapter;
    private ArrayList<ReportDetailItemInfo> data;
    public ReportInfo info;
    public String detail_title;
    private SpatialRequestInfo request;

    /**
     * These tags are queued in retryList before each request so retryOnSessionTimeOut can tell
     * which request to send again.
     */
    private final int DATA_CRM = 1;//crm信息
    private final int DATA_SPATIAL_ANALYSIS = 2;//空间分析

    /**
     * page_num is the page being asked for and loaded_page_num the last page that returned rows.
     * Example: pages 1 and 2 loaded gives loaded 2, so load-more asks for page 3; if page 3 is
     * empty, loaded stays 2 and the next load-more asks for page 3 again.
     */
    private int page_num = 1;
    private int loaded_page_num = 0;
    private String account_id;
    private String type;

    public MineReportDetailPresenter(Context context, Activity activity, IMineReportDetailView mViews) {
        super(context, activity, mViews);
        // A non-null report_info selects statistical mode; otherwise a non-null account_id selects
        // spatial analysis; otherwise CRM mode uses detail_type.
        this.detail_title = activity.getIntent().getStringExtra("title");
        this.info = (ReportInfo) activity.getIntent().getSerializableExtra("report_info");

        //空间分析参数处理
        this.account_id = activity.getIntent().getStringExtra("account_id");

        //crm
        this.type = activity.getIntent().getStringExtra("detail_type");
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new MineReportDetailAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    private void parseStatisticalInfo() {
        // The header is added only for page 1, so later pages append their rows under the existing
        // header.
        if (page_num == 1) {
            ReportDetailItemInfo header = new ReportDetailItemInfo();
            header.type = 1;
            header.col1 = info.col1;
            header.col2 = info.col2;
            header.col3 = info.col3;
            data.add(header);
        }

        // data.size() == 1 means only the header just added is present, so an empty report gives
        // the no-data row; with earlier rows present it gives the all-loaded row instead.
        if (info.report_data.size() == 0 && data.size() == 1) {//无数据
            ReportDetailItemInfo item = new ReportDetailItemInfo();
            item.type = 3;
            item.name = "无数据";
            data.add(item);
        } else if (info.report_data.size() == 0 && data.size() > 1) {//加载完毕
            ReportDetailItemInfo item = new ReportDetailItemInfo();
            item.type = 3;
            item.name = "已加载全部数据";
            data.add(item);
        } else {
            for (ReportDataInfo reportDataInfo : info.report_data) {
                ReportDetailItemInfo itemInfo = new ReportDetailItemInfo();
                itemInfo.type = 2;
                itemInfo.col1 = reportDataInfo.col1;
                itemInfo.col2 = reportDataInfo.col2;
                itemInfo.col3 = reportDataInfo.col3;
                data.add(itemInfo);
            }
        }
    }

    private void parseCRMInfo(MineReportListResult result) {
        if (page_num == 1) {
            ReportDetailItemInfo header = new ReportDetailItemInfo();
            header.type = 1;
            header.col1 = "姓名";
            header.col2 = "产值";
            header.col3 = "排行";
            data.add(header);
        }

        // An empty page after the first adds nothing here; onSuccess then tells the view loading
        // is complete.
        if (result.listdata.size()==0){
            if (data.size() == 1){
                ReportDetailItemInfo item = new ReportDetailItemInfo();
                item.type = 3;
                item.name = "无数据";
                data.add(item);
            }
        }else {
            // values sums this page only, and a new total row is appended for each page. An amount
            // that Double.valueOf rejects (null or empty) is left out of the sum by the catch, but
            // its row still appears, with " " in col2.
            double values = 0;
            for (ReportInfo reportInfo : result.listdata) {
                ReportDetailItemInfo itemInfo = new ReportDetailItemInfo();
                itemInfo.type = 2;
                itemInfo.col1 = reportInfo.name;
                itemInfo.col2 = TextUtils.isEmpty(reportInfo.amount) ? " " : reportInfo.amount;
                itemInfo.col3 = reportInfo.rank;
                data.add(itemInfo);

                //统计总数
                try {
                    values += Double.valueOf(reportInfo.amount);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //预取me
                if (MainApplication.userInfo.empl_name.equals(reportInfo.name)) {
                    ReportDetailItemInfo me = new ReportDetailItemInfo();
                    me.col1 = itemInfo.col1;
                    me.col2 = itemInfo.col2;
                    me.col3 = itemInfo.col3;

                    me.type = 6;
                    data.add(0, me);
                }
            }

            // Grouping is turned off so the total has no separators, e.g. amounts "10" and "20.5"
            // give "30.5", and 1234567 gives "1234567" rather than "1,234,567".
            NumberFormat nf = NumberFormat.getInstance();
            nf.setGroupingUsed(false);
            ReportDetailItemInfo item_value = new ReportDetailItemInfo();
            item_value.type = 5;
            item_value.col1 = "产值汇总";
            item_value.col2 = null;
            item_value.col3 = nf.format(values) + "";
            data.add(item_value);
        }
    }

    /**
     * Each returned group becomes a type-3 title row, a type-1 header from that group's columns,
     * then its data rows or a no-data row; rows are appended, and only onRefresh clears them.
     */
    private void parseSAInfo(MineReportListResult result) {
        for (ReportInfo reportInfo : result.listdata) {
            //分类
            ReportDetailItemInfo itemInfo = new ReportDetailItemInfo();
            itemInfo.type = 3;
            itemInfo.name = reportInfo.name;
            data.add(itemInfo);

            //表头
            itemInfo = new ReportDetailItemInfo();
            itemInfo.type = 1;
            itemInfo.col1 = reportInfo.col1;
            itemInfo.col2 = reportInfo.col2;
            itemInfo.col3 = reportInfo.col3;
            data.add(itemInfo);

            if (reportInfo.report_data.size() == 0) {
                itemInfo = new ReportDetailItemInfo();
                itemInfo.type = 3;
                itemInfo.name = "无数据";
                data.add(itemInfo);
            } else {
                for (ReportDataInfo reportDataInfo : reportInfo.report_data) {
                    itemInfo = new ReportDetailItemInfo();
                    itemInfo.type = 2;
                    itemInfo.col1 = reportDataInfo.col1;
                    itemInfo.col2 = reportDataInfo.col2;
                    itemInfo.col3 = reportDataInfo.col3;
                    data.add(itemInfo);
                }
            }
        }
    }

    public void getData() {
        // Statistical mode needs no request: the passed-in report is parsed at once and the view
        // is told loading finished.
        if (info != null) {//统计报表
            parseStatisticalInfo();
            mView.finish_load();
        } else {
            if (account_id != null) {//空间分析
                request = new SpatialRequestInfo();
                request.accnt_id = account_id;

                //读取本地配置信息
                ArrayList<Integer> query_list = new ArrayList<>();
                FileReader fileReader = null;
                try {
                    // If the config file is missing or shorter than 10 bytes,
                    // MainApplication.saveSpatialAnalysis is called before the file is read.
                    File config = new File(FileUtils.getSavePath(mContext, 1) + "config.txt");
                    if (!config.exists() || config.length() < 10) {
                        MainApplication.saveSpatialAnalysis();
                    }
                    fileReader = new FileReader(config);
                    //解析数据
                    SpatialSettingListResult listResult = MainApplication.gson.fromJson(fileReader, SpatialSettingListResult.class);

                    // Every selected setting adds its position to query_list, except position 9.
                    // The loop variable hides the info field inside this loop.
                    for (SpatialSettingInfo info : listResult.listdata) {
                        if (info.isSelect() && info.position != 9) {
                            query_list.add(info.position);
                        }
                    }
                    request.query_list = query_list;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fileReader != null) {
                        try {
                            fileReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                getSpatialAnalysis();
            } else {//crm
                getCRMInfo();
            }
        }
    }

    private void getSpatialAnalysis() {
        if (retryList == null)
            retryList = new LinkedList<>();
        retryList.add(DATA_SPATIAL_ANALYSIS);
        // The tag is queued before sending so that a session timeout can resend this request.
        ReportModel.getClientReportform(request, this);
    }

    private void getCRMInfo() {
        if (retryList == null)
            retryList = new LinkedList<>();
        retryList.add(DATA_CRM);
        // The page size is Integer.MAX_VALUE and page_num is the page being asked for.
        ReportModel.getBranchRankingReport(type, Integer.MAX_VALUE, page_num, this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Drains retryList and resends one request per tag, using page_num and request as they
        // stand at retry time.
        if (retryList != null && retryList.size() > 0) {
            do {
                Object object = retryList.pollFirst();
                if (DATA_CRM == (int) object) {
                    ReportModel.getBranchRankingReport(type, Integer.MAX_VALUE, page_num, this);
                } else if (DATA_SPATIAL_ANALYSIS == (int) object) {
                    ReportModel.getClientReportform(request, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(final Object object) {
        super.onSuccess(object);

        if (object instanceof MineReportListResult) {
            final MineReportListResult result = (MineReportListResult) object;
            // The mode is chosen by account_id, as in getData.
            if (account_id != null) {//空间分析
                parseSAInfo(result);
                mView.finish_load();
            } else {//crm
                parseCRMInfo(result);
                // A non-empty page becomes the last loaded page; an empty page tells the view
                // there is no more data.
                if (result.listdata.size() > 0) {
                    loaded_page_num = page_num;
                    mView.finish_load();
                }
                else if (result.listdata.size() == 0 || page_num > 1) {
                    mView.OnLoadComplete();
                }
            }
        }
    }

    /**
     * Resets paging and clears all rows, then loads page 1 again.
     */
    public void onRefresh() {
        page_num = 1;
        loaded_page_num = 0;
        data.clear();
        getData();
    }

    public void onLoadMore() {
        // Statistical and spatial modes have a single page, so load-more completes at once.
        if (account_id != null || info != null) {
            mView.OnLoadComplete();
        } else {
            page_num = loaded_page_num + 1;
            getData();
        }
    }
}
