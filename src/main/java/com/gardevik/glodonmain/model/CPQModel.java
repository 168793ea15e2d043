/*
 * Static entry points for quotes, contracts, orders, approvals, account-lock applications,
 * approval assistants and logistics. Each method creates its own CpqRequestData, converts any int
 * paging arguments with String.valueOf, and forwards everything with the caller's typed
 * NetCallback, so calls share no state and need no set order. Where the request call can throw
 * JSONException, the exception is caught and printed here and never reaches the caller. The
 * remaining calls are made without a try block.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.CpqRequestData;
import com.gardevik.api.result.AssistantListResult;
import com.gardevik.api.result.CPQApproveListResult;
import com.gardevik.api.result.CPQListResult;
import com.gardevik.api.result.ContractDetailResult;
import com.gardevik.api.result.CpqApplyDetailResult;
import com.gardevik.api.result.CpqApprovalNodeListResult;
import com.gardevik.api.result.CpqInvoiceDetailResult;
import com.gardevik.api.result.CpqLockAccountDetailResult;
import com.gardevik.api.result.CpqLockAccountListResult;
import com.gardevik.api.result.CpqLockApprovalListResult;
import com.gardevik.api.result.OrderDetailResult;
import com.gardevik.api.result.QuoteBigListResult;
import com.gardevik.api.result.QuoteDetailResult;
import com.gardevik.api.result.QuoteProductListResult;
import com.gardevik.api.result.QuoteProductListResultV4;
import com.gardevik.api.result.SFLogisticsListResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import java.util.ArrayList;

import org.json.JSONException;

public class CPQModel extends AbsBaseModel {

    public static void getApprovalList(NetCallback<CPQApproveListResult, String> netCallback) {
        CpqRequestData cpqRequestData = new CpqRequestData();
        cpqRequestData.getApprovalList(netCallback);
    }

    /**
     * Takes the same status and paging arguments as getList plus query_criteria; PageSize is
     * converted before PageNum, so 10 and 2 become "10" and "2" in that order.
     */
    public static void getQuoteList(String user_oprId, String approve_type, String approve_status, int PageSize, int PageNum, String query_criteria, NetCallback<CPQListResult, String> netCallback) {
        CpqRequestData cpqRequestData = new CpqRequestData();

        try {
            cpqRequestData.getQuoteList(user_oprId, approve_type, approve_status, String.valueOf(PageSize), String.valueOf(PageNum), query_criteria, netCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike getQuoteList, no query string is sent; a JSONException while building the request is
     * printed, and the method returns normally.
     */
    public static void getList(String user_oprId, String approve_type, String approve_status, int PageSize, int PageNum, NetCallback<CPQListResult, String> netCallback) {
        CpqRequestData cpqRequestData = new CpqRequestData();

        try {
            cpqRequestData.getList(user_oprId, approve_type, approve_status, String.valueOf(PageSize), String.valueOf(PageNum), netCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void getRecordsList(String user_oprId, int PageSize, int PageNum, NetCallback<CPQListResult, String> netCallback) {
        CpqRequestData cpqRequestData = new CpqRequestData();

        try {
            cpqRequestData.getRecordsList(user_oprId, String.valueOf(PageSize), String.valueOf(PageNum), netCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void getRecordsDetail(String user_oprId, String id, String type, NetCallback<CpqInvoiceDetailResult, String> netCallback) {
        CpqRequestData cpqRequestData = new CpqRequestData();

        try {
            // The request receives id first and user_oprId second, the reverse of this method's
            // own parameter order, so callers pass user_oprId first and the model swaps them; type
            // goes last.
            cpqRequestData.getRecordsDetail(id,user_oprId,type,netCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * filter_condition sits between order_status and the paging values; all four strings are
     * forwarded unchanged.
     */
    public static void getOrderList(String user_oprId, String approve_status, String order_status, String filter_condition, int PageSize, int PageNum, NetCallback<CPQListResult, String> netCallback) {
        CpqRequestData cpqRequestData = new CpqRequestData();

        try {
            cpqRequestData.getOrderList(user_oprId, approve_status, order_status, filter_condition, String.valueOf(PageSize), String.valueOf(PageNum), netCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void getEffectQuoteList(String user_oprId, int page_size, int page_num, NetCallback<CPQListResult, String> netCallback) {

        CpqRequestData cpqRequestData=new CpqRequestData();

        try {
            // page_size and page_num keep the size-then-number order used by getQuoteList and
            // getOrderList.
            cpqRequestData.getEffectQuoteList(user_oprId,String.valueOf(page_size),String.valueOf(page_num),netCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void getQuoteDetail(String user_oprId, String quoteId, String isReview, String task_key, NetCallback<QuoteDetailResult, String> netCallback) {
        CpqRequestData cpqRequestData = new CpqRequestData();

        try {
            // isReview and task_key are strings passed through as given, with no check on their
            // values.
            cpqRequestData.getQuoteDetail(user_oprId, quoteId, isReview, task_key, netCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void checkOrgId(String orgId, NetCallback<BaseResult, String> netCallback) {

        CpqRequestData cpqRequestData = new CpqRequestData();
        cpqRequestData.checkOrgId(orgId, netCallback);

    }

    public static void getContractDetail(String user_oprId, String contract_id, String isReview, NetCallback<ContractDetailResult, String> netCallback) {
        CpqRequestData cpqRequestData = new CpqRequestData();

        try {
            cpqRequestData.getContractDetail(user_oprId, contract_id, isReview, netCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void getOrderDetail(String user_oprId, String order_id, String isReview, NetCallback<OrderDetailResult, String> netCallback) {

        CpqRequestData cpqRequestData = new CpqRequestData();

        try {
            cpqRequestData.getOrderDetail(user_oprId, order_id, isReview, netCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Here PageNum comes before PageSize, the opposite of getQuoteList and getOrderList;
     * getQuoteProductList(id, 1, 20, cb) sends "1" then "20", and swapping the ints at a call site
     * still compiles.
     */
    public static void getQuoteProductList(String quote_id, int PageNum, int PageSize, NetCallback<QuoteProductListResult, String> netCallback) {

        CpqRequestData cpqRequestData = new CpqRequestData();
        try {
            cpqRequestData.getQuoteProductList(quote_id, String.valueOf(PageNum), String.valueOf(PageSize), netCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * There is no try block, so the request method must not declare JSONException, or this call
     * would not compile; no paging values are taken.
     */
    public static void getQuoteProductListV4(String quote_id, String task_key, NetCallback<QuoteProductListResultV4, String> netCallback) {
        CpqRequestData cpqRequestData = new CpqRequestData();

        cpqRequestData.getQuoteProductListV4(quote_id,task_key,netCallback);
    }

    public static void getQuoteBigProductList(String quote_id, String isreview, int PageNum, int PageSize, NetCallback<QuoteBigListResult, String> netCallback) {
        CpqRequestData cpqRequestData = new CpqRequestData();

        try {
            // isreview sits before the page values, which again go number first, then size.
            cpqRequestData.getQuoteBigProductList(quote_id, isreview, String.valueOf(PageNum), String.valueOf(PageSize), netCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Distinct from getQuoteBigProductList above: it takes only quote_id, has no paging and is
     * typed to QuoteProductListResult rather than QuoteBigListResult.
     */
    public static void getBigQuoteProductList(String quote_id, NetCallback<QuoteProductListResult, String> netCallback) {
        CpqRequestData cpqRequestData = new CpqRequestData();

        cpqRequestData.getBigQuoteProductList(quote_id, netCallback);

    }

    public static void setProcess(String user_oprId, String approve_action, String approve_comments, String approval_type, String process_instance_id, String key, String quote_id, NetCallback<BaseResult, String> netCallback) {
        CpqRequestData cpqRequestData = new CpqRequestData();

        try {
            // Seven strings are forwarded by position in the order shown; since all are String,
            // mixing up approve_action, approval_type or key at a call site is not caught by the
            // compiler.
            cpqRequestData.setProcess(user_oprId, approve_action, approve_comments, approval_type, process_instance_id, key, quote_id, netCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void createContractAndOrder(String user_oprId, String quoteId, NetCallback<BaseResult, String> netCallback) {
        CpqRequestData cpqRequestData = new CpqRequestData();
        cpqRequestData.createContractAndOrder(user_oprId, quoteId, netCallback);
    }

    public static void retryLock(String order_id, NetCallback<BaseResult, String> netCallback) {
        CpqRequestData cpqRequestData = new CpqRequestData();
        cpqRequestData.retryLock(order_id, netCallback);
    }

    public static void getLockApprovalList(String user_oprId, String type_code, int PageNum, int PageSize, NetCallback<CpqLockApprovalListResult, String> netCallback) {

        CpqRequestData cpqRequestData = new CpqRequestData();
        try {
            // PageNum before PageSize, as in the quote product lists; type_code is forwarded as
            // given.
            cpqRequestData.getLockApprovalList(user_oprId,type_code,String.valueOf(PageNum),String.valueOf(PageSize),netCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Overloaded with the String version below; Java picks this one when an ArrayList<String> of
     * ids and a list-result callback are passed.
     */
    public static void search(ArrayList<String> encry_id_lists, int PageNum, int PageSize, NetCallback<CpqLockAccountListResult, String> netCallback) {

        CpqRequestData cpqRequestData = new CpqRequestData();

        try {
            cpqRequestData.search(encry_id_lists,String.valueOf(PageNum),String.valueOf(PageSize),netCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chosen for a single encry_apply_id; it is typed to a detail result rather than a list and,
     * unlike the list overload, has no try block.
     */
    public static void search(String encry_apply_id, int PageNum, int PageSize, NetCallback<CpqLockAccountDetailResult, String> netCallback) {
        CpqRequestData cpqRequestData = new CpqRequestData();

        cpqRequestData.search(encry_apply_id,String.valueOf(PageNum),String.valueOf(PageSize),netCallback);

    }

    public static void getApprovalNode(String encry_apply_id, NetCallback<CpqApprovalNodeListResult, String> netCallback) {
        CpqRequestData cpqRequestData = new CpqRequestData();

        cpqRequestData.getApprovalNode(encry_apply_id,netCallback);

    }

    public static void setLockApply(ArrayList<String> encry_id_lists, String LockStr, String InfoStr, NetCallback<CpqApplyDetailResult, String> netCallback) {

        CpqRequestData cpqRequestData=new CpqRequestData();

        try {
            // LockStr and InfoStr follow the id list as received; nothing here builds or checks
            // their contents.
            cpqRequestData.setLockApply(encry_id_lists,LockStr,InfoStr,netCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void submitApply(String encry_apply_id, String account_level, String apply_settings, NetCallback<BaseResult, String> netCallback) {

        CpqRequestData cpqRequestData=new CpqRequestData();

        try {
            // account_level and apply_settings are forwarded as strings with the apply id, and the
            // outcome comes back typed only as a BaseResult.
            cpqRequestData.submitApply(encry_apply_id,account_level,apply_settings,netCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keyed by task_id rather than the apply id that submitApply uses; approve_action,
     * approve_comments and account_level follow in that order.
     */
    public static void setLockApproval(String task_id, String approve_action, String approve_comments, String account_level,  NetCallback<BaseResult, String> netCallback) {

        CpqRequestData cpqRequestData=new CpqRequestData();

        try {
            cpqRequestData.setLockApproval(task_id,approve_action,approve_comments,account_level,netCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void getApprovalAssistant(String user_oprId, String order_id, NetCallback<AssistantListResult, String> netCallback) {

        CpqRequestData cpqRequestData=new CpqRequestData();
        cpqRequestData.getApprovalAssistant(user_oprId,order_id,netCallback);

    }

    public static void getLogistics(String order_num, NetCallback<SFLogisticsListResult, String> netCallback) {

        CpqRequestData cpqRequestData=new CpqRequestData();
        // Only order_num is sent, with a callback typed to SFLogisticsListResult.
        cpqRequestData.getLogistics(order_num,netCallback);

    }
}
