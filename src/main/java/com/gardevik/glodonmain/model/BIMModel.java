/*
 * Static wrappers for the CRM field-work screens: visits, clients, contacts, business
 * opportunities, construction services, training, standard processes, value lists and the CRM
 * staff search. Every method builds a new BIMRequestData, forwards its arguments and returns void,
 * so replies come only through the NetCallback. Read calls pass ids or paging straight through.
 * Submit calls pass a map the caller has filled, catch JSONException, print it and return. Several
 * method names differ from the request methods they call, so trace a call by the request method's
 * name.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.BIMRequestData;
import com.gardevik.api.result.BIMBusinessDetailResult;
import com.gardevik.api.result.BIMClientDetailResult;
import com.gardevik.api.result.BIMContactsDetailResult;
import com.gardevik.api.result.BIMVisitDetailResult;
import com.gardevik.api.result.BIMVisitListResult;
import com.gardevik.api.result.CrmUserListResult;
import com.gardevik.api.result.MineBusinessListResult;
import com.gardevik.api.result.OtherServiceDetailResult;
import com.gardevik.api.result.ServiceVisitDetailResult;
import com.gardevik.api.result.ServiceVisitListResult;
import com.gardevik.api.result.TrainingInfoDetailResult;
import com.gardevik.api.result.ValueListResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import java.util.HashMap;

import org.json.JSONException;

public class BIMModel extends AbsBaseModel {

    /**
     * 获取拜访列表
     *
     * @param page_size
     * @param page_num
     * @param callback
     */
    public static void getVisitList(int page_size, int page_num,
                                    NetCallback<BIMVisitListResult, String> callback) {
        BIMRequestData requestData = new BIMRequestData();
        // Paging becomes strings, so 20 and 1 become "20" and "1", and no range check is made.
        requestData.getVisitList(String.valueOf(page_size), String.valueOf(page_num), callback);
    }

    /**
     * 拜访详情
     *
     * @param action_id
     * @param callback
     */
    public static void getBIMVisitDetail(String action_id,
                                         NetCallback<BIMVisitDetailResult, String> callback) {
        BIMRequestData requestData = new BIMRequestData();
        // getBIMVisitDetail maps to the request method getVisitDetail, and the BIM prefix is
        // dropped in the call.
        requestData.getVisitDetail(action_id, callback);
    }

    /**
     * 客户详情
     *
     * @param accnt_id
     * @param callback
     */
    public static void getBIMClientDetail(String accnt_id,
                                          NetCallback<BIMClientDetailResult, String> callback) {
        BIMRequestData requestData = new BIMRequestData();
        // Likewise, getBIMClientDetail calls getClientDetail with the account id unchanged.
        requestData.getClientDetail(accnt_id, callback);
    }


    /**
     * 提交客户信息
     *
     * @param paramData
     * @param callback
     */
    public static void setClientDetail(HashMap<String, String> paramData, NetCallback<BaseResult, String> callback) {
        BIMRequestData requestData = new BIMRequestData();
        try {
            // setClientDetail and changeClientDetail both take a String map and differ only in the
            // request method they call, so the same map can be sent through either.
            requestData.setClientDetail(paramData, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改客户信息
     *
     * @param callback
     */
    public static void changeClientDetail(HashMap<String, String> paramData, NetCallback<BaseResult, String> callback) {
        BIMRequestData requestData = new BIMRequestData();
        try {
            requestData.changeClientDetail(paramData, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交拜访信息
     *
     * @param paramData
     * @param callback
     */
    public static void setBIMVisitDetail(HashMap<String, Object> paramData, NetCallback<BaseResult, String> callback) {
        BIMRequestData requestData = new BIMRequestData();
        try {
            // Visit submission takes a HashMap<String, Object>, unlike the String maps of client,
            // contact and service submits, so non-string values can be supplied. It calls the
            // request layer's setVisitDetail.
            requestData.setVisitDetail(paramData, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交营建服务信息
     *
     * @param paramData
     * @param callback
     */
    public static void setServiceVisitDetail(HashMap<String, String> paramData, NetCallback<BaseResult, String> callback) {
        BIMRequestData requestData = new BIMRequestData();
        try {
            // Service, standard process and training submits share one pattern: a String map
            // forwarded to the request method of the same name, with JSONException printed and
            // swallowed.
            requestData.setServiceVisitDetail(paramData, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交标准工序信息
     *
     * @param paramData
     * @param callback
     */
    public static void setOtherServiceDetail(HashMap<String, String> paramData, NetCallback<BaseResult, String> callback) {
        BIMRequestData requestData = new BIMRequestData();
        try {
            requestData.setOtherServiceDetail(paramData, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交培训信息
     *
     * @param paramData
     * @param callback
     */
    public static void setTrainingInfoDetail(HashMap<String, String> paramData, NetCallback<BaseResult, String> callback) {
        BIMRequestData requestData = new BIMRequestData();
        try {
            requestData.setTrainingInfoDetail(paramData, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取我的商机列表
     *
     * @param accnt_id
     * @param page_size
     * @param page_num
     * @param callback
     */
    public static void getBusinessList(String accnt_id, String accnt_name, int page_size, int page_num,
                                       NetCallback<MineBusinessListResult, String> callback) {
        BIMRequestData requestData = new BIMRequestData();
        // Account id and name come before paging, which is stringified. Both filters pass through
        // unchanged, so null or empty values are left to the request layer.
        requestData.getBusinessList(accnt_id, accnt_name, String.valueOf(page_size), String.valueOf(page_num), callback);
    }

    /**
     * 获取我的商机详情
     *
     * @param opty_id
     * @param callback
     */
    public static void getBusinessDetail(String opty_id, NetCallback<BIMBusinessDetailResult, String> callback) {
        BIMRequestData requestData = new BIMRequestData();
        // Business detail by opty_id is parsed into BIMBusinessDetailResult, separate from the
        // list's MineBusinessListResult.
        requestData.getBusinessDetail(opty_id, callback);
    }

    /**
     * 提交商机阶段
     *
     * @param paramData
     * @param callback
     */
    public static void setBusinessDetail(HashMap<String, Object> paramData, NetCallback<BaseResult, String> callback) {
        BIMRequestData requestData = new BIMRequestData();
        try {
            // The business stage map is a HashMap<String, Object> like the visit map. A failure to
            // build JSON is printed, and the method returns.
            requestData.setBusinessDetail(paramData, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取联系人列表
     *
     * @param contacts_id
     * @param callback
     */
    public static void getContactsDetail(String contacts_id, NetCallback<BIMContactsDetailResult, String> callback) {
        BIMRequestData requestData = new BIMRequestData();
        // Fetches by a single contacts_id and parses the reply as BIMContactsDetailResult.
        requestData.getContactsDetail(contacts_id, callback);
    }

    /**
     * 提交联系人列表
     *
     * @param paramData
     * @param callback
     */
    public static void setContactsDetail(HashMap<String, String> paramData, NetCallback<BaseResult, String> callback) {
        BIMRequestData requestData = new BIMRequestData();
        try {
            requestData.setContactsDetail(paramData, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取集团客户
     *
     * @param callback
     */
    public static void getParentAccountList(NetCallback<ValueListResult, String> callback) {
        BIMRequestData requestData = new BIMRequestData();
        // Takes only the callback, and the reply is a ValueListResult, the same type
        // getServiceProductList uses.
        requestData.getParentAccountList(callback);
    }

    /**
     * 获取营建服务列表
     *
     * @param callback
     */
    public static void getServiceVisitList(NetCallback<ServiceVisitListResult, String> callback) {
        BIMRequestData requestData = new BIMRequestData();
        // The service, training and standard process lists all take no filter and share
        // ServiceVisitListResult as their reply type.
        requestData.getServiceVisitList(callback);
    }

    /**
     * 获取培训信息列表
     *
     * @param callback
     */
    public static void getTrainingInfoList(NetCallback<ServiceVisitListResult, String> callback) {
        BIMRequestData requestData = new BIMRequestData();
        requestData.getTrainingInfoList(callback);
    }

    /**
     * 获取标准工序列表
     *
     * @param callback
     */
    public static void getOtherServiceList(NetCallback<ServiceVisitListResult, String> callback) {
        BIMRequestData requestData = new BIMRequestData();
        requestData.getOtherServiceList(callback);
    }

    /**
     * 营建服务详情
     *
     * @param callback
     */
    public static void getServiceVisitDetail(String service_id, NetCallback<ServiceVisitDetailResult, String> callback) {
        BIMRequestData requestData = new BIMRequestData();
        // Service and training details are each fetched by their own id and parsed into their own
        // result types.
        requestData.getServiceVisitDetail(service_id, callback);
    }

    /**
     * 培训天数详情
     *
     * @param callback
     */
    public static void getTrainingInfoDetail(String train_id, NetCallback<TrainingInfoDetailResult, String> callback) {
        BIMRequestData requestData = new BIMRequestData();
        requestData.getTrainingInfoDetail(train_id, callback);
    }

    /**
     * 标准工序详情
     *
     * @param callback
     */
    public static void getOtherServiceDetail(String oaction_id, NetCallback<OtherServiceDetailResult, String> callback) {
        BIMRequestData requestData = new BIMRequestData();
        // Forwards oaction_id to the request method getOhterServiceDetail, and the reply is parsed
        // as OtherServiceDetailResult.
        requestData.getOhterServiceDetail(oaction_id, callback);
    }


    /**
     * 获取服务产品
     *
     * @param callback
     */
    public static void getServiceProductList(String accnt_id, NetCallback<ValueListResult, String> callback) {
        BIMRequestData requestData = new BIMRequestData();
        // Keyed by account id, and returns a ValueListResult like getParentAccountList.
        requestData.getServiceProductList(accnt_id, callback);
    }

    /**
     * 获取CRM员工列表
     *
     * @param page_size
     * @param page_num
     * @param callback
     */
    public static void getCRMUserList(String empname, int page_size, int page_num,
                                      NetCallback<CrmUserListResult, String> callback)
    {
        BIMRequestData requestData = new BIMRequestData();
        // The name filter goes first, then paging as strings, so page size 50 and page 1 become
        // "50" and "1". An empty empname is sent unchanged.
        requestData.getCRMUserList(empname,String.valueOf(page_size), String.valueOf(page_num), callback);

    }


}
