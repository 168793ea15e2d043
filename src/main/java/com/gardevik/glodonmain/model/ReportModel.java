/*
 * Static wrappers for report and analysis requests. Most methods create a new ReportRequestData
 * per call and pass branch codes, date strings and the callback through. The invoice and
 * completion methods at the end use ReportNewRequestData instead. Those methods, and
 * getSpatialAnalysis, wrap the call in a JSONException catch that prints the trace and returns
 * normally. getClientReportform is the only method that serializes an object, turning a
 * SpatialRequestInfo into JSON with Gson first. Nothing is shared between calls, and results
 * arrive only through the callback.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.db.bean.SpatialRequestInfo;
import com.gardevik.api.request.ReportNewRequestData;
import com.gardevik.api.request.ReportRequestData;
import com.gardevik.api.result.MineReportListResult;
import com.gardevik.api.result.ReportListResult;
import com.gardevik.api.result.SpatialAnalysisContactListResult;
import com.gardevik.api.result.SpatialAnalysisListResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.glodonmain.base.AbsBaseModel;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;

public class ReportModel extends AbsBaseModel {
    /**
     * Gson.toJson with SpatialRequestInfo.class serializes by that declared type, so fields that
     * exist only on a subclass of the passed object are not written. The request receives the
     * resulting JSON text rather than the object.
     */
    public static void getClientReportform(SpatialRequestInfo info, final NetCallback<MineReportListResult, String> callback) {
        ReportRequestData reportClientreportformRequestData = new ReportRequestData();
        // A new Gson is made on each call, so no serializer state is shared. With Gson's default
        // settings, null fields of info are left out of the JSON.
        Gson gson = new Gson();
        String infoNew = gson.toJson(info, SpatialRequestInfo.class);

            reportClientreportformRequestData.getClientReportform(infoNew, callback);


    }
    /**
     * Apart from the callback there are no parameters; no branch or date narrows this report.
     */
    public static void getStatisticalReport(final NetCallback<MineReportListResult, String> callback) {
        ReportRequestData reportStatisticalReportRequestData = new ReportRequestData();
        reportStatisticalReportRequestData.getStatisticalReport( callback);
    }
    /**
     * dateType is passed as given, and paging goes through as strings. For example, pageSize 20
     * and pageNum 3 are sent as "20" and "3".
     */
    public static void getBranchRankingReport(String dateType,int pageSize,int pageNum , final NetCallback<MineReportListResult, String> callback) {
        ReportRequestData reportBranchRankingReportRequestData = new ReportRequestData();
        reportBranchRankingReportRequestData.getBranchRankingReport(dateType,String.valueOf(pageSize),String.valueOf(pageNum), callback);
    }
    /**
     * A branchCode selects the branch. The methods from here through getLockValue follow the same
     * branch-keyed pattern and reply with ReportListResult.
     */
    public static void getArrears(String branchCode,final NetCallback<ReportListResult, String> callback) {
        ReportRequestData reportArrearsRequestData = new ReportRequestData();

            reportArrearsRequestData.getArrears(branchCode,  callback);


    }
    public static void getVisitStatistics(String branchCode,final NetCallback<ReportListResult, String> callback) {
        ReportRequestData reportArrearsRequestData = new ReportRequestData();

        reportArrearsRequestData.getVisitStatistics(branchCode,callback);


    }
    public static void getNewCustomerNum(String branchCode,final NetCallback<ReportListResult, String> callback) {
        ReportRequestData reportArrearsRequestData = new ReportRequestData();

        reportArrearsRequestData.getNewCustomerNum(branchCode,callback);


    }
    /**
     * dateMonth is not parsed or checked here; it goes to the request exactly as the caller
     * formatted it.
     */
    public static void getMonthCustomerNum(String branchCode,String dateMonth,final NetCallback<ReportListResult, String> callback) {
        ReportRequestData reportArrearsRequestData = new ReportRequestData();

        reportArrearsRequestData.getMonthCustomerNum(branchCode,dateMonth,callback);


    }
    /**
     * The day, month and year amount rankings (this method and the next two) differ only in which
     * request they call and which date string goes with branchCode.
     */
    public static void getDayAmountRank(String branchCode,String dateDay,final NetCallback<ReportListResult, String> callback) {
        ReportRequestData rexportDayAmountRankRequestData = new ReportRequestData();

        rexportDayAmountRankRequestData.getDayAmountRank(branchCode,dateDay,callback);


    }
    public static void getMonthAmountRank(String branchCode,String dateMonth,final NetCallback<ReportListResult, String> callback) {
        ReportRequestData rexportDayAmountRankRequestData = new ReportRequestData();

        rexportDayAmountRankRequestData.getMonthAmountRank(branchCode,dateMonth,callback);


    }
    public static void getYearAmountRank(String branchCode,String dateYear,final NetCallback<ReportListResult, String> callback) {
        ReportRequestData rexportDayAmountRankRequestData = new ReportRequestData();

        rexportDayAmountRankRequestData.getYearAmountRank(branchCode,dateYear,callback);


    }
    /**
     * The month and year action rankings follow the same pattern: branchCode plus one date string,
     * each sent untouched.
     */
    public static void getMonthActionRank(String branchCode,String dateMonth,final NetCallback<ReportListResult, String> callback) {
        ReportRequestData rexportDayAmountRankRequestData = new ReportRequestData();

        rexportDayAmountRankRequestData.getMonthActionRank(branchCode,dateMonth,callback);


    }
    public static void getYearActionRank(String branchCode,String dateYear,final NetCallback<ReportListResult, String> callback) {
        ReportRequestData rexportDayAmountRankRequestData = new ReportRequestData();

        rexportDayAmountRankRequestData.getYearActionRank(branchCode,dateYear,callback);


    }
    /**
     * The account rankings by month and year mirror the action rankings above, but they call their
     * own requests.
     */
    public static void getMonthAccountRank(String branchCode,String dateMonth,final NetCallback<ReportListResult, String> callback) {
        ReportRequestData rexportDayAmountRankRequestData = new ReportRequestData();

        rexportDayAmountRankRequestData.getMonthAccountRank(branchCode,dateMonth,callback);


    }
    public static void getYearAccountRank(String branchCode,String dateYear,final NetCallback<ReportListResult, String> callback) {
        ReportRequestData rexportDayAmountRankRequestData = new ReportRequestData();

        rexportDayAmountRankRequestData.getYearAccountRank(branchCode,dateYear,callback);


    }
    /**
     * This is the only branch-keyed report that pages. pageSize and pageNum become strings, so 50
     * and 1 are sent as "50" and "1", with no range check.
     */
    public static void getOverDueAction(String branchCode,int pageSize,int pageNum,final NetCallback<ReportListResult, String> callback) {
        ReportRequestData rexportDayAmountRankRequestData = new ReportRequestData();

        rexportDayAmountRankRequestData.getOverDueAction(branchCode,String.valueOf(pageSize),String.valueOf(pageNum),callback);


    }
    /**
     * Only branchCode is sent, and the reply has the same ReportListResult type as the other
     * branch reports.
     */
    public static void getActualReceived(String branchCode,final NetCallback<ReportListResult, String> callback) {
        ReportRequestData rexportDayAmountRankRequestData = new ReportRequestData();

        rexportDayAmountRankRequestData.getActualReceived(branchCode,callback);


    }
    public static void getLockValue(String branchCode,final NetCallback<ReportListResult, String> callback) {
        ReportRequestData rexportDayAmountRankRequestData = new ReportRequestData();

        rexportDayAmountRankRequestData.getLockValue(branchCode,callback);


    }
    /**
     * The list is requested with no input, unlike getSpatialAnalysis, which needs a mobile number
     * and product ids.
     */
    public static void getSpatialAnalysisList(final NetCallback<SpatialAnalysisListResult, String> callback) {
        ReportRequestData rexportSpatialAnalysisRequestData = new ReportRequestData();

        rexportSpatialAnalysisRequestData.getSpatialAnalysisList(callback);


    }
    /**
     * custMobile and the prodIds map are forwarded as given. A JSONException from
     * getSpatialAnalysis is printed and not rethrown, so callback is the only channel back to the
     * caller.
     */
    public static void getSpatialAnalysis(String custMobile, HashMap<String,String> prodIds, final NetCallback<ReportListResult, String> callback) {
        ReportRequestData rexportSpatialAnalysisRequestData = new ReportRequestData();
        try{
            rexportSpatialAnalysisRequestData.getSpatialAnalysis(custMobile,prodIds,callback);
        }catch (JSONException e){
            e.printStackTrace();
        }

    }
    /**
     * Contact counts for one prodId come back as SpatialAnalysisContactListResult, a result type
     * no other method in this class uses.
     */
    public static void getProductContactNum(String prodId, final NetCallback<SpatialAnalysisContactListResult, String> callback) {
        ReportRequestData rexportSpatialAnalysisRequestData = new ReportRequestData();

        rexportSpatialAnalysisRequestData.getProductContactNum(prodId,callback);


    }
    /**
     * Neither this method nor getBIMInvoiceArrears takes a branchCode, unlike getArrears, so no
     * branch filter is passed.
     */
    public static void getBIMArrears(final NetCallback<ReportListResult, String> callback) {
        ReportRequestData rexportSpatialAnalysisRequestData = new ReportRequestData();

        rexportSpatialAnalysisRequestData.getBIMArrears(callback);


    }
    public static void getBIMInvoiceArrears(final NetCallback<ReportListResult, String> callback) {
        ReportRequestData rexportSpatialAnalysisRequestData = new ReportRequestData();

        rexportSpatialAnalysisRequestData.getBIMInvoiceArrears(callback);


    }
    /**
     * The manager rankings by year, month and day (this method and the next two) take only a date
     * string and have no branch filter.
     */
    public static void getManagerRankYear(String dateYear, final NetCallback<ReportListResult, String> callback) {
        ReportRequestData rexportSpatialAnalysisRequestData = new ReportRequestData();

        rexportSpatialAnalysisRequestData.getManagerRankYear(dateYear,callback);


    }
    public static void getManagerRankMonth(String dateMonth, final NetCallback<ReportListResult, String> callback) {
        ReportRequestData rexportSpatialAnalysisRequestData = new ReportRequestData();

        rexportSpatialAnalysisRequestData.getManagerRankMonth(dateMonth,callback);


    }
    public static void getManagerRankDay(String dateDay, final NetCallback<ReportListResult, String> callback) {
        ReportRequestData rexportSpatialAnalysisRequestData = new ReportRequestData();

        rexportSpatialAnalysisRequestData.getManagerRankDay(dateDay,callback);


    }
    /**
     * The manager lock reports by year, month and day mirror the ranking trio above, each sending
     * its single date string unchanged.
     */
    public static void getManagerLockYear(String dateYear, final NetCallback<ReportListResult, String> callback) {
        ReportRequestData rexportSpatialAnalysisRequestData = new ReportRequestData();

        rexportSpatialAnalysisRequestData.getManagerLockYear(dateYear,callback);


    }
    public static void getManagerLockMonth(String dateMonth, final NetCallback<ReportListResult, String> callback) {
        ReportRequestData rexportSpatialAnalysisRequestData = new ReportRequestData();

        rexportSpatialAnalysisRequestData.getManagerLockMonth(dateMonth,callback);


    }
    public static void getManagerLockDay(String dateDay, final NetCallback<ReportListResult, String> callback) {
        ReportRequestData rexportSpatialAnalysisRequestData = new ReportRequestData();

        rexportSpatialAnalysisRequestData.getManagerLockDay(dateDay,callback);


    }
    /**
     * The sales rankings by year and month are keyed only by the date string, with nothing else
     * sent besides the callback.
     */
    public static void getSalesRankYear(String dateYear, final NetCallback<ReportListResult, String> callback) {
        ReportRequestData rexportSpatialAnalysisRequestData = new ReportRequestData();

        rexportSpatialAnalysisRequestData.getSalesRankYear(dateYear,callback);


    }
    public static void getSalesRankMonth(String dateMonth, final NetCallback<ReportListResult, String> callback) {
        ReportRequestData rexportSpatialAnalysisRequestData = new ReportRequestData();

        rexportSpatialAnalysisRequestData.getSalesRankMonth(dateMonth,callback);


    }
    /**
     * This is keyed by dateMonth like getSalesRankMonth, but it calls its own getSalesDraft
     * request.
     */
    public static void getSalesDraft(String dateMonth, final NetCallback<ReportListResult, String> callback) {
        ReportRequestData rexportSpatialAnalysisRequestData = new ReportRequestData();

        rexportSpatialAnalysisRequestData.getSalesDraft(dateMonth,callback);


    }
    /**
     * From here on, requests go through ReportNewRequestData, whose methods declare JSONException.
     * Each catch prints the trace and returns normally, which leaves callback as the caller's only
     * source of an outcome.
     */
    public static void getInvoiceYear(String dateYear, final NetCallback<ReportListResult, String> callback) {
        ReportNewRequestData reportNewRequestData = new ReportNewRequestData();

        try{
            reportNewRequestData.getInvoiceYear(dateYear,callback);
        }catch (JSONException e){
            e.printStackTrace();
        }


    }
    public static void getInvoiceMonth(String dateMonth, final NetCallback<ReportListResult, String> callback) {
        ReportNewRequestData reportNewRequestData = new ReportNewRequestData();
        try{
            reportNewRequestData.getInvoiceMonth(dateMonth,callback);
        }catch (JSONException e){
            e.printStackTrace();
        }

    }
    public static void getInvoiceDay(String dateDay, final NetCallback<ReportListResult, String> callback) {
        ReportNewRequestData reportNewRequestData = new ReportNewRequestData();
        try{
            reportNewRequestData.getInvoiceDay(dateDay,callback);
        }catch (JSONException e){
            e.printStackTrace();
        }

    }
    /**
     * The completion methods for year and month follow the invoice methods' pattern, using the
     * same result type and the same catch.
     */
    public static void getCompletionYear(String dateYear, final NetCallback<ReportListResult, String> callback) {
        ReportNewRequestData reportNewRequestData = new ReportNewRequestData();
        try{
            reportNewRequestData.getCompletionYear(dateYear,callback);
        }catch (JSONException e){
            e.printStackTrace();
        }

    }
    public static void getCompletionMonth(String dateMonth, final NetCallback<ReportListResult, String> callback) {
        ReportNewRequestData reportNewRequestData = new ReportNewRequestData();
        try{
            reportNewRequestData.getCompletionMonth(dateMonth,callback);
        }catch (JSONException e){
            e.printStackTrace();
        }

    }
}
