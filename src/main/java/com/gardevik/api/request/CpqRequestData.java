/*
 * Issues the CPQ calls for quotes, orders, contracts, invoice records and encryption-lock
 * applications, and every call carries an MD5 signature. Each public method builds its input and
 * computes a signature from the base CPQ URL, the endpoint path, the app key and either the JSON
 * body or the query text. It then passes the Retrofit call, together with that signature, to
 * request(). POST methods serialise a JSONObject once and use that single string both for the
 * signature and as the body. GET methods build their parameter text by hand as name=value pairs
 * joined by "&". request() attaches a listener typed with the expected result class and then hands
 * this object and the call to the shared request pool.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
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
import com.gardevik.common.Constant;
import com.gardevik.common.MD5Util;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * CPQ接口请求类（报价单、订单、合同、开票记录、加密锁）
 * <p>
 * 签名：POST 为 url + "&appKey=" + key + 请求体，GET 为 url + "&参数=值"... + "&appKey=" + key，
 * 取MD5大写，作为 g-signature 发送。
 */
public class CpqRequestData extends GardevikRequestData {
    /**
     * Key mixed into every signature text. It is only hashed and is never passed to a service
     * call, so changing it changes every digest this class produces.
     */
    private static final String APP_KEY = "YOUR_CPQ_APP_KEY";
    /**
     * Built from the same base URL constant that every signature starts with, so changing the base
     * in one place means changing it in both.
     */
    private APIService.CPQAPIService mAPIService;

    /**
     * The service is created per instance through the shared GardevikNet factory. Nothing else is
     * initialised, so calls can be issued straight after construction.
     */
    public CpqRequestData() {
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_BASE_CPQ_URL, APIService.CPQAPIService.class);
    }

    /**
     * POST signature. The text is the base URL, then the path, then "&appKey=", then the key,
     * followed directly by the JSON with no separator; the result is hashed by MD5Util and
     * upper-cased. For "app/approve/list" the hashed text is base + "app/approve/list&appKey=" +
     * key + body. Any change to the JSON after signing, even in key order or spacing, produces a
     * different digest.
     */
    private static String signBody(String path, String json) {
        String sign = Constant.GARDEVIK_BASE_CPQ_URL + path + "&" + "appKey=" + APP_KEY + json;
        return MD5Util.encrypt(sign).toUpperCase();
    }

    /**
     * GET signature. The caller's query text goes between the path and the key, with each part
     * joined by "&". For retryLock with order_id "42" the hashed text is base +
     * "app/mobile/cpq/retryFailOrder&order_id=42&appKey=" + key. Values are concatenated exactly
     * as given, so a null value is signed as the text "null".
     */
    private static String signQuery(String path, String query) {
        String sign = Constant.GARDEVIK_BASE_CPQ_URL + path + "&" + query + "&" + "appKey=" + APP_KEY;
        return MD5Util.encrypt(sign).toUpperCase();
    }

    /**
     * Wraps JSON that has already been serialised as an application/json body. Callers pass the
     * same string they signed, so the body and the signature match.
     */
    private static RequestBody body(String json) {
        return RequestBody.create(MediaType.parse("application/json"), json);
    }

    /**
     * Common last step of every call. The callback's wildcard type is not checked against
     * resultClass here, so each caller has to pair the right result class with its callback.
     */
    private void request(Call<ResponseBody> call, NetCallback<?, ?> callback, Class<?> resultClass) {
        // The listener is attached before the pool receives this object, so it is already in place
        // when the call is handed over.
        setOnNetworkListener(new GardevikNetWorkListener(callback, resultClass, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 查询报价单类型
     */
    public void getApprovalList(NetCallback<CPQApproveListResult, String> callback) {
        // Signed without any query part: the text is base + path + "&appKey=" + key. Calling
        // signQuery with an empty query would not match, because it would produce "&&appKey=".
        String sign = MD5Util.encrypt(Constant.GARDEVIK_BASE_CPQ_URL + "app/approve/type/list" + "&" + "appKey=" + APP_KEY).toUpperCase();
        // The only argument is the signature; no body or parameters are sent.
        request(mAPIService.getApprovalList(sign), callback, CPQApproveListResult.class);
    }

    /**
     * 查询报价单列表
     */
    public void getQuoteList(String user_oprId, String approve_type, String approve_status, String page_size, String page_num,
                             String query_criteria, NetCallback<CPQListResult, String> callback) throws JSONException {
        // The keys are the service's field names, and every value, including page_size and
        // page_num, goes in as a string.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("user_oprId", user_oprId);
        jsonObject.put("approve_type", approve_type);
        jsonObject.put("approve_status", approve_status);
        jsonObject.put("page_size", page_size);
        jsonObject.put("page_num", page_num);
        jsonObject.put("query_criteria", query_criteria);
        // Serialised once, so the signature covers exactly the text placed in the body.
        String s = jsonObject.toString();
        // The path matches the endpoint that getQuoteList on the service calls; signing a
        // different path would give a different digest.
        String sign = signBody("app/approve/listByQueryCriteria", s);
        request(mAPIService.getQuoteList(body(s), sign), callback, CPQListResult.class);
    }

    /**
     * 查询审批列表
     */
    public void getList(String user_oprId, String approve_type, String approve_status, String page_size, String page_num,
                        NetCallback<CPQListResult, String> callback) throws JSONException {
        // Builds the same body as getQuoteList but without query_criteria, and signs it against
        // the plain list path.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("user_oprId", user_oprId);
        jsonObject.put("approve_type", approve_type);
        jsonObject.put("approve_status", approve_status);
        jsonObject.put("page_size", page_size);
        jsonObject.put("page_num", page_num);
        String s = jsonObject.toString();
        // The signing path differs from getQuoteList's, so the two endpoints cannot share a
        // signature even when their bodies match.
        String sign = signBody("app/approve/list", s);
        request(mAPIService.getList(body(s), sign), callback, CPQListResult.class);
    }

    /**
     * 查询我的开票记录列表
     */
    public void getRecordsList(String user_oprId, String page_size, String page_num, NetCallback<CPQListResult, String> callback) throws JSONException {
        // Carries only the user and paging, with both paging values sent as strings.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("user_oprId", user_oprId);
        jsonObject.put("page_size", page_size);
        jsonObject.put("page_num", page_num);
        String s = jsonObject.toString();
        String sign = signBody("app/approve/invoice/records", s);
        request(mAPIService.getRecordsList(body(s), sign), callback, CPQListResult.class);
    }

    /**
     * 查询发票详细信息
     */
    public void getRecordsDetail(String id, String user_oprId, String type, NetCallback<CpqInvoiceDetailResult, String> callback) throws JSONException {
        // Three fields taken straight from the arguments: the record id, the user and the type.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("user_oprId", user_oprId);
        jsonObject.put("type", type);
        String s = jsonObject.toString();
        // The reply is parsed as CpqInvoiceDetailResult, which is a different result class from
        // the one the list calls use.
        String sign = signBody("app/approve/invoice/detail", s);
        request(mAPIService.getRecordsDetail(body(s), sign), callback, CpqInvoiceDetailResult.class);
    }

    /**
     * 查询订单列表
     */
    public void getOrderList(String user_oprId, String approve_status, String order_status, String filter_condition,
                             String page_size, String page_num, NetCallback<CPQListResult, String> callback) throws JSONException {
        // Six string fields; filter_condition is placed between order_status and the paging
        // values.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("user_oprId", user_oprId);
        jsonObject.put("approve_status", approve_status);
        jsonObject.put("order_status", order_status);
        jsonObject.put("filter_condition", filter_condition);
        jsonObject.put("page_size", page_size);
        jsonObject.put("page_num", page_num);
        String s = jsonObject.toString();
        String sign = signBody("app/mobile/cpq/getOrderList", s);
        // Order lists are parsed into CPQListResult, the same result class used by the quote and
        // record lists.
        request(mAPIService.getOrderList(body(s), sign), callback, CPQListResult.class);
    }

    /**
     * 获取有效的报价单
     */
    public void getEffectQuoteList(String user_oprId, String page_size, String page_num, NetCallback<CPQListResult, String> callback) throws JSONException {
        // Carries only the user and paging; it takes no status or type filter.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("user_oprId", user_oprId);
        jsonObject.put("page_size", page_size);
        jsonObject.put("page_num", page_num);
        String s = jsonObject.toString();
        String sign = signBody("app/mobile/cpq/getEffectQuoteList", s);
        request(mAPIService.getEffectQuoteList(body(s), sign), callback, CPQListResult.class);
    }

    /**
     * 查询报价单详情
     */
    public void getQuoteDetail(String user_oprId, String quote_id, String isReview, String task_key,
                               NetCallback<QuoteDetailResult, String> callback) throws JSONException {
        // isReview and task_key travel alongside the ids, and the reply is parsed as
        // QuoteDetailResult.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("user_oprId", user_oprId);
        jsonObject.put("quote_id", quote_id);
        jsonObject.put("isReview", isReview);
        jsonObject.put("task_key", task_key);
        String s = jsonObject.toString();
        String sign = signBody("app/approve/quote/detail", s);
        request(mAPIService.getQuoteDetail(body(s), sign), callback, QuoteDetailResult.class);
    }

    /**
     * 校验组织ID
     */
    public void checkOrgId(String orgId, NetCallback<BaseResult, String> callback) {
        // orgId is part of the URL path, not the query. For orgId "77" the signed text is base +
        // "app/approve/quote/checkv4orgid/77&appKey=" + key.
        String sign = MD5Util.encrypt(Constant.GARDEVIK_BASE_CPQ_URL + "app/approve/quote/checkv4orgid/" + orgId + "&" + "appKey=" + APP_KEY).toUpperCase();
        // orgId is passed to the service separately, and it has to be the same value that went
        // into the signature.
        request(mAPIService.checkOrgId(orgId, sign), callback, BaseResult.class);
    }

    /**
     * 合同详情
     */
    public void getContractDetail(String user_oprId, String contract_id, String isReview, NetCallback<ContractDetailResult, String> callback) throws JSONException {
        // Same shape as getOrderDetail, but keyed by contract_id.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("user_oprId", user_oprId);
        jsonObject.put("contract_id", contract_id);
        jsonObject.put("isReview", isReview);
        String s = jsonObject.toString();
        String sign = signBody("app/approve/contract/detail", s);
        request(mAPIService.getContractDetail(body(s), sign), callback, ContractDetailResult.class);
    }

    /**
     * 查询订单详情
     */
    public void getOrderDetail(String user_oprId, String order_id, String isReview, NetCallback<OrderDetailResult, String> callback) throws JSONException {
        // The user, order_id and the isReview flag are each copied as given.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("user_oprId", user_oprId);
        jsonObject.put("order_id", order_id);
        jsonObject.put("isReview", isReview);
        String s = jsonObject.toString();
        String sign = signBody("app/approve/order/detail", s);
        request(mAPIService.getOrderDetail(body(s), sign), callback, OrderDetailResult.class);
    }

    /**
     * 简单报价区产品列表
     */
    public void getQuoteProductList(String quote_id, String page_num, String page_size, NetCallback<QuoteProductListResult, String> callback) throws JSONException {
        // Sends quote_id with paging values, written page_num first here.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("quote_id", quote_id);
        jsonObject.put("page_num", page_num);
        jsonObject.put("page_size", page_size);
        String s = jsonObject.toString();
        String sign = signBody("app/approve/quote/product/list", s);
        request(mAPIService.getQuoteProductList(body(s), sign), callback, QuoteProductListResult.class);
    }

    /**
     * 报价单产品列表V4
     */
    public void getQuoteProductListV4(String quote_id, String task_key, NetCallback<QuoteProductListResultV4, String> callback) {
        // Two query pairs, quote_id followed by task_key. For "Q1" and "T1" the query text is
        // "quote_id=Q1&task_key=T1".
        String sign = signQuery("app/approve/quote/product/list/v4", "quote_id=" + quote_id + "&" + "task_key=" + task_key);
        // The two values are passed to the service in the same order they appear in the signed
        // text.
        request(mAPIService.getQuoteProductListV4(quote_id, task_key, sign), callback, QuoteProductListResultV4.class);
    }

    /**
     * 复杂报价区产品列表
     */
    public void getQuoteBigProductList(String quote_id, String isreview, String page_num, String page_size,
                                       NetCallback<QuoteBigListResult, String> callback) throws JSONException {
        // The key here is lower-case isreview, unlike the isReview key used by the detail calls,
        // and it is sent exactly as written.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("quote_id", quote_id);
        jsonObject.put("isreview", isreview);
        jsonObject.put("page_num", page_num);
        jsonObject.put("page_size", page_size);
        String s = jsonObject.toString();
        String sign = signBody("app/approve/bigCust/cpq/quote/product", s);
        request(mAPIService.getQuoteBigProductList(body(s), sign), callback, QuoteBigListResult.class);
    }

    /**
     * 复杂报价区（有价格）
     */
    public void getBigQuoteProductList(String quote_id, NetCallback<QuoteProductListResult, String> callback) {
        // A GET with quote_id as its only query pair, so the signed text is base + path +
        // "&quote_id=" + id + "&appKey=" + key.
        String sign = signQuery("app/approve/bigCust/quote/product/list", "quote_id=" + quote_id);
        request(mAPIService.getBigQuoteProductList(quote_id, sign), callback, QuoteProductListResult.class);
    }

    /**
     * 报价单 同意/回退/否决
     */
    public void setProcess(String user_oprId, String approve_action, String approve_comments, String approval_type,
                           String process_instance_id, String key, String quote_id, NetCallback<BaseResult, String> callback) throws JSONException {
        // All seven values are copied into the body. approve_comments is free text, and because it
        // sits inside the signed JSON the signature covers it as well.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("user_oprId", user_oprId);
        jsonObject.put("approve_action", approve_action);
        jsonObject.put("approve_comments", approve_comments);
        jsonObject.put("approval_type", approval_type);
        jsonObject.put("process_instance_id", process_instance_id);
        jsonObject.put("key", key);
        jsonObject.put("quote_id", quote_id);
        String s = jsonObject.toString();
        String sign = signBody("app/approve/process", s);
        // The reply is parsed as the plain BaseResult, so no extra payload is read back.
        request(mAPIService.setProcess(body(s), sign), callback, BaseResult.class);
    }

    /**
     * 创建合同及订单
     */
    public void createContractAndOrder(String user_oprId, String quoteId, NetCallback<BaseResult, String> callback) {
        // The query keys are camelCase, userOprId and quoteId, even though the parameter is named
        // user_oprId. The signed text uses these key names.
        String sign = signQuery("app/mobile/cpq/createContractAndOrder", "userOprId=" + user_oprId + "&" + "quoteId=" + quoteId);
        request(mAPIService.createContractAndOrder(user_oprId, quoteId, sign), callback, BaseResult.class);
    }

    /**
     * 重试失败订单
     */
    public void retryLock(String order_id, NetCallback<BaseResult, String> callback) {
        // A single query pair, order_id.
        String sign = signQuery("app/mobile/cpq/retryFailOrder", "order_id=" + order_id);
        request(mAPIService.retryLock(order_id, sign), callback, BaseResult.class);
    }

    /**
     * 查询加密锁审批列表
     */
    public void getLockApprovalList(String user_oprId, String type_code, String page_num, String page_size,
                                    NetCallback<CpqLockApprovalListResult, String> callback) throws JSONException {
        // The body carries the user, type_code and paging values, all as strings.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("user_oprId", user_oprId);
        jsonObject.put("type_code", type_code);
        jsonObject.put("page_num", page_num);
        jsonObject.put("page_size", page_size);
        String s = jsonObject.toString();
        String sign = signBody("app/mobile/cpq/encryLock/getApproveData", s);
        request(mAPIService.getLockApprovalList(body(s), sign), callback, CpqLockApprovalListResult.class);
    }

    /**
     * 根据序列号查询加密锁客户信息
     */
    public void search(ArrayList<String> encry_id_lists, String page_num, String page_size,
                       NetCallback<CpqLockAccountListResult, String> callback) throws JSONException {
        // The ids are wrapped in a JSONArray so they serialise as a JSON array; an empty list
        // becomes [].
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("encry_id_lists", new JSONArray(encry_id_lists));
        jsonObject.put("page_num", page_num);
        jsonObject.put("page_size", page_size);
        String s = jsonObject.toString();
        // Both the list of ids and the paging values are part of the signed body.
        String sign = signBody("app/mobile/cpq/encrtyLock/getCustomersBySerialNum", s);
        request(mAPIService.search(body(s), sign), callback, CpqLockAccountListResult.class);
    }

    /**
     * 加密锁操作记录查询
     */
    public void search(String apply_id, String page, String page_size, NetCallback<CpqLockAccountDetailResult, String> callback) {
        // This search overload is chosen when the first argument is a String. It is a GET whose
        // query lists apply_id, page and page_size in that order.
        String sign = signQuery("app/mobile/cpq/encryLock/getEncryLockView",
                "apply_id=" + apply_id + "&" + "page=" + page + "&" + "page_size=" + page_size);
        // The same three values are passed to the service call in the order they were signed.
        request(mAPIService.search(apply_id, page, page_size, sign), callback, CpqLockAccountDetailResult.class);
    }

    /**
     * 查询申请单的审批流程节点
     */
    public void getApprovalNode(String encry_apply_id, NetCallback<CpqApprovalNodeListResult, String> callback) {
        // A single query pair, encry_apply_id.
        String sign = signQuery("app/mobile/cpq/encryLock/getEncryLockProcesses", "encry_apply_id=" + encry_apply_id);
        request(mAPIService.getApprovalNode(encry_apply_id, sign), callback, CpqApprovalNodeListResult.class);
    }

    /**
     * 保存加密锁申请单（启用或停用所选的锁）
     */
    public void setLockApply(ArrayList<String> encry_id_lists, String user_oprId, String operation,
                             NetCallback<CpqApplyDetailResult, String> callback) throws JSONException {
        // The selected lock ids are sent as a JSON array, together with the user and the operation
        // value.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("encry_id_lists", new JSONArray(encry_id_lists));
        jsonObject.put("user_oprId", user_oprId);
        jsonObject.put("operation", operation);
        String s = jsonObject.toString();
        String sign = signBody("app/mobile/cpq/encryLock/insertLockApplyRecord", s);
        // The reply is parsed as CpqApplyDetailResult, unlike the BaseResult used by submitApply.
        request(mAPIService.setLockApply(body(s), sign), callback, CpqApplyDetailResult.class);
    }

    /**
     * 提交加密锁申请单
     */
    public void submitApply(String encry_apply_id, String user_oprId, String comments, NetCallback<BaseResult, String> callback) throws JSONException {
        // Three fields: the application id, the user and the submitter's comments.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("encry_apply_id", encry_apply_id);
        jsonObject.put("user_oprId", user_oprId);
        jsonObject.put("comments", comments);
        String s = jsonObject.toString();
        String sign = signBody("app/mobile/cpq/encryLock/submitLockApply", s);
        request(mAPIService.submitApply(body(s), sign), callback, BaseResult.class);
    }

    /**
     * 同意/拒绝加密锁申请单
     */
    public void setLockApproval(String task_id, String approve_action, String approve_comments, String user_oprId,
                                NetCallback<BaseResult, String> callback) throws JSONException {
        // task_id identifies the approval step, and approve_action and approve_comments travel
        // alongside the user.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("task_id", task_id);
        jsonObject.put("approve_action", approve_action);
        jsonObject.put("approve_comments", approve_comments);
        jsonObject.put("user_oprId", user_oprId);
        String s = jsonObject.toString();
        String sign = signBody("app/mobile/cpq/encryLock/approveLockOperation", s);
        request(mAPIService.setLockApproval(body(s), sign), callback, BaseResult.class);
    }

    /**
     * 报价单审批建议
     */
    public void getApprovalAssistant(String user_oprId, String quote_id, NetCallback<AssistantListResult, String> callback) {
        // Two query pairs, user_oprId followed by quote_id. For "u1" and "Q1" the query text is
        // "user_oprId=u1&quote_id=Q1".
        String sign = signQuery("app/mobile/cpq/approve/result", "user_oprId=" + user_oprId + "&" + "quote_id=" + quote_id);
        request(mAPIService.getApprovalAssistant(user_oprId, quote_id, sign), callback, AssistantListResult.class);
    }

    /**
     * 加密锁申请单发货物流信息
     */
    public void getLogistics(String logistics_number, NetCallback<SFLogisticsListResult, String> callback) {
        // A single query pair, logistics_number, and the reply is parsed as SFLogisticsListResult.
        String sign = signQuery("app/mobile/cpq/order/invoice/logistics", "logistics_number=" + logistics_number);
        request(mAPIService.getLogistics(logistics_number, sign), callback, SFLogisticsListResult.class);
    }
}
