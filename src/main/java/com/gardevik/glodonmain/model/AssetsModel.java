/*
 * Static wrappers for asset handling: list and detail, appeals, transfers and returns with their
 * revoke, reject and agree steps, dropdown options, inventory checks and a lag feedback report.
 * Each call creates a fresh request object and returns void, leaving results to the NetCallback.
 * Inventory, confirm, uniqId appeal and feedback go through NewAssetsRequestData, and every other
 * method uses AssetsRequestData. Calls that submit data catch JSONException from the request
 * layer, print the trace and return normally.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.AssetsRequestData;
import com.gardevik.api.request.NewAssetsRequestData;
import com.gardevik.api.result.AssetsChangeListResult;
import com.gardevik.api.result.AssetsDetailResult;
import com.gardevik.api.result.AssetsInventoryDetailResult;
import com.gardevik.api.result.AssetsListResult;
import com.gardevik.api.result.AssetsSelectListResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 工控机model
 */
public class AssetsModel extends AbsBaseModel {

    /**
     * 获取工控机列表
     *
     * @param type
     * @param callback
     */
    public static void getAssetsList(int type, String asset_name, String asset_id, String asset_type,
                                     NetCallback<AssetsListResult, String> callback) {
        AssetsRequestData requestData = new AssetsRequestData();
        // Unlike the paged calls elsewhere, type stays an int here. The three filter strings pass
        // through unchanged, so null or empty filters reach the request layer as given.
        requestData.getAssetsList(type, asset_name, asset_id, asset_type, callback);
    }

    /**
     * 获取工控机详情
     *
     * @param callback
     */
    public static void getAssetsDetail(String asset_id, NetCallback<AssetsDetailResult, String> callback) {
        AssetsRequestData requestData = new AssetsRequestData();
        requestData.getAssetsDetail(asset_id, callback);
    }

    /**
     * 申诉
     *
     * @param appeal
     * @param callback
     */
    public static void setAppeal(String asset_id, String appeal, String back_page, NetCallback<BaseResult, String> callback) {
        AssetsRequestData requestData = new AssetsRequestData();
        try {
            // back_page travels along with the appeal text. A JSONException while building the
            // body is printed and not rethrown, so the caller gets no error from this method.
            requestData.setAppeal(asset_id, appeal, back_page, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 转岗
     *
     * @param to_empid
     * @param callback
     */
    public static void setAssetsChange(String asset_id, String back_page,
                                       String to_empid, String reason,
                                       NetCallback<BaseResult, String> callback) {
        AssetsRequestData requestData = new AssetsRequestData();
        try {
            // Arguments go over in the order asset, back page, target employee, reason, matching
            // the request method. Since all four are strings, swapping them would compile but send
            // the wrong fields.
            requestData.setAssetsChange(asset_id, back_page, to_empid, reason, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取下拉框
     *
     * @param req_type
     * @param callback
     */
    public static void getAssetsSelect(String req_type, NetCallback<AssetsSelectListResult, String> callback) {
        AssetsRequestData requestData = new AssetsRequestData();
        // The single string is the only input, and no default is applied when it is null or empty.
        requestData.getAssetsSelect(req_type, callback);
    }

    /**
     * 获取申诉列表
     *
     * @param callback
     */
    public static void getAssetsAppeal(NetCallback<AssetsListResult, String> callback) {
        AssetsRequestData requestData = new AssetsRequestData();
        // Takes no filter: the appeal list is requested with the callback alone and parsed as
        // AssetsListResult, the same type getAssetsList uses.
        requestData.getAssetsAppeal(callback);
    }

    /**
     * 资产退库
     *
     * @param asset_id
     * @param back_page
     * @param back_type
     * @param failure_desc
     * @param back_reason
     * @param callback
     */
    public static void setBack(String asset_id, String back_page,
                               String back_type, String failure_desc, String back_reason,
                               NetCallback<BaseResult, String> callback) {
        AssetsRequestData requestData = new AssetsRequestData();
        try {
            // The five strings are forwarded in declaration order. failure_desc and back_reason
            // are not checked, so empty text is sent as is.
            requestData.setBack(asset_id, back_page, back_type, failure_desc, back_reason, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取我的资产转岗未处理详情列表
     *
     * @param callback
     */
    public static void getAssetsChangeDetail(String seq_nbr, NetCallback<AssetsChangeListResult, String> callback) {
        AssetsRequestData requestData = new AssetsRequestData();
        // The transfer detail calls are keyed by seq_nbr and the return detail calls by back_nbr,
        // and all four share AssetsChangeListResult as their reply type.
        requestData.getAssetsChangeDetail(seq_nbr, callback);
    }

    /**
     * 获取我的资产转岗已处理详情列表
     *
     * @param callback
     */
    public static void getMyAssetsChangeDetail(String seq_nbr, NetCallback<AssetsChangeListResult, String> callback) {
        AssetsRequestData requestData = new AssetsRequestData();
        requestData.getMyAssetsChangeDetail(seq_nbr, callback);
    }

    /**
     * 获取我的资产退岗未处理详情列表
     *
     * @param callback
     */
    public static void getAssetsBackDetail(String back_nbr, NetCallback<AssetsChangeListResult, String> callback) {
        AssetsRequestData requestData = new AssetsRequestData();
        requestData.getAssetsBackDetail(back_nbr, callback);
    }

    /**
     * 获取我的资产退岗已处理详情列表
     *
     * @param callback
     */
    public static void getMyAssetsBackDetail(String back_nbr, NetCallback<AssetsChangeListResult, String> callback) {
        AssetsRequestData requestData = new AssetsRequestData();
        requestData.getMyAssetsBackDetail(back_nbr, callback);
    }

    /**
     * 资产管理撤销转岗
     *
     * @param asset_id
     * @param seq_nbr
     * @param callback
     */
    public static void revokeChange(String asset_id, String seq_nbr, NetCallback<BaseResult, String> callback) {
        AssetsRequestData requestData = new AssetsRequestData();
        try {
            // Revoking a transfer needs both asset_id and seq_nbr, while revokeBack below pairs
            // asset_id with back_nbr instead.
            requestData.revokeChange(asset_id, seq_nbr, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 资产管理撤销退岗
     *
     * @param asset_id
     * @param back_nbr
     * @param callback
     */
    public static void revokeBack(String asset_id, String back_nbr, NetCallback<BaseResult, String> callback) {
        AssetsRequestData requestData = new AssetsRequestData();
        try {
            requestData.revokeBack(asset_id, back_nbr, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 员工驳回资产转岗
     *
     * @param asset_id
     * @param seq_nbr
     * @param comments
     * @param callback
     */
    public static void rejectChang(String asset_id, String seq_nbr, String comments, NetCallback<BaseResult, String> callback) {
        AssetsRequestData requestData = new AssetsRequestData();
        try {
            // Both reject calls send the asset id, a number and comments. rejectChang uses the
            // transfer seq_nbr and rejectBack the return back_nbr.
            requestData.rejectChang(asset_id, seq_nbr, comments, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 被转人驳回转岗
     *
     * @param asset_id
     * @param back_nbr
     * @param comments
     * @param callback
     */
    public static void rejectBack(String asset_id, String back_nbr, String comments, NetCallback<BaseResult, String> callback) {
        AssetsRequestData requestData = new AssetsRequestData();
        try {
            requestData.rejectBack(asset_id, back_nbr, comments, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 被转人同意转岗
     *
     * @param paramData
     * @param callback
     */
    public static void agreeChange(HashMap<String, Object> paramData, NetCallback<BaseResult, String> callback) {
        AssetsRequestData requestData = new AssetsRequestData();
        try {
            // agreeChange and agreeBack take HashMap<String, Object> rather than String maps, so
            // values of any type can be placed in the body. Each forwards the map to the request
            // method of the same name.
            requestData.agreeChange(paramData, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 被转人同意转岗
     *
     * @param paramData
     * @param callback
     */
    public static void agreeBack(HashMap<String, Object> paramData, NetCallback<BaseResult, String> callback) {
        AssetsRequestData requestData = new AssetsRequestData();
        try {
            // Same handling as agreeChange, but routed to the request layer's agreeBack.
            requestData.agreeBack(paramData, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取待盘点资产
     *
     * @param callback
     */
    public static void getAssetsInventoryList(NetCallback<AssetsInventoryDetailResult, String> callback) {
        NewAssetsRequestData requestData = new NewAssetsRequestData();
        // Inventory calls use NewAssetsRequestData, and this one takes nothing but the callback.
        requestData.getAssetsInventoryList(callback);
    }

    /**
     * 确认资产
     *
     * @param uniqId
     * @param asset_code
     * @param lastRegisterSn
     * @param callback
     */
    public static void confirmAssets(String uniqId, String asset_code,String lastRegisterSn, NetCallback<BaseResult, String> callback) {
        NewAssetsRequestData requestData = new NewAssetsRequestData();
        try {
            // uniqId, asset_code and lastRegisterSn are forwarded in that order, and a
            // JSONException is printed and swallowed.
            requestData.confirmAssets(uniqId, asset_code,lastRegisterSn, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 申诉资产
     *
     * @param uniqId
     * @param appealContent
     * @param callback
     */
    public static void appealAssets(String uniqId, String appealContent, NetCallback<BaseResult, String> callback) {
        NewAssetsRequestData requestData = new NewAssetsRequestData();
        try {
            // This appeal carries only the uniqId and content, unlike setAppeal, which also sends
            // back_page through AssetsRequestData.
            requestData.appealAssets(uniqId, appealContent, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 反馈 卡顿
     *
     * @param domain   服务器地址
     * @param callback
     */
    public static void feedBacklAssets(String domain, String content,NetCallback<BaseResult, String> callback) {
        NewAssetsRequestData requestData = new NewAssetsRequestData();
        try {
            // The server address and the free-text content are both forwarded unchanged. Errors
            // building the JSON body are printed and not rethrown.
            requestData.feedBacklAssets(domain, content,callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
