/*
 * Static entry points for schedule and approval-form requests. They cover listing, viewing,
 * submitting, approving, rejecting, withdrawing and deleting forms and drafts, plus travel, hotel
 * and invoice operations. Each method builds a new ScheduleRequestData, turns int paging arguments
 * into strings with String.valueOf, and hands everything with the caller's NetCallback to the
 * request method of the same name. The class holds no fields and each call uses its own request
 * object, so the methods need no set order. Results reach the caller only through the callback,
 * since every method returns void.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.ScheduleRequestData;
import com.gardevik.api.result.DeptCallBackResult;
import com.gardevik.api.result.HuazhuListResult;
import com.gardevik.api.result.ScheduleApprovalListResult;
import com.gardevik.api.result.ScheduleBaseResult;
import com.gardevik.api.result.ScheduleDetailListResult;
import com.gardevik.api.result.ScheduleDetailResult;
import com.gardevik.api.result.ScheduleInfoResult;
import com.gardevik.api.result.ScheduleListResult;
import com.gardevik.api.result.ScheduleNextNodeListResult;
import com.gardevik.api.result.ScheduleStandardListResult;
import com.gardevik.api.result.WindowListResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.glodonmain.base.AbsBaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 日程相关
 *
 */

public class ScheduleModel extends AbsBaseModel{
    /**
     * 申请单列表
     *
     * @param apply_status 状态:10.全部(默认) 20.待审批 30.已通过 40.被拒绝 50.异常 60.草稿 70.等待审批
     * @param lsh          流水号（空为全部）
     * @param flow_id      流程id（空为全部）
     * @param page_size
     * @param page_num
     */
    public static void getScheduleList(String apply_status, String lsh, String flow_id, int page_size, int page_num, NetCallback<ScheduleListResult, String> callback) {
        // A new request object per call, so no request object is ever reused between list
        // requests.
        ScheduleRequestData requestData = new ScheduleRequestData();
        try {
            // Paging values go out as decimal strings, e.g. page_size 20 and page_num 1 become
            // "20" and "1"; apply_status, lsh and flow_id pass through unchanged, so a status code
            // is sent exactly as the caller wrote it.
            requestData.getScheduleList(apply_status, lsh, flow_id, String.valueOf(page_size), String.valueOf(page_num), callback);
        } catch (JSONException e) {
            // Only the trace is printed; this method neither rethrows nor calls the callback
            // itself, so a caller waiting on the callback gets no signal from here.
            e.printStackTrace();
        }
    }

    /**
     * 我审批过的列表
     *
     * @param page_size
     * @param page_num
     */
    public static void getFinishList(int page_size, int page_num, NetCallback<ScheduleListResult, String> callback) {
        ScheduleRequestData requestData = new ScheduleRequestData();
        try {
            // Only the two paging strings and the callback are passed; this list takes no filter
            // arguments.
            requestData.getFinishList(String.valueOf(page_size), String.valueOf(page_num), callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 待办列表
     *
     * @param page_size
     * @param page_num
     * @param callback
     */
    public static void getDoingList(int page_size, int page_num, NetCallback<ScheduleListResult, String> callback) {
        ScheduleRequestData requestData = new ScheduleRequestData();
        try {
            // Same paging-only shape as getFinishList, and it shares the ScheduleListResult
            // callback type with the other list calls in this class.
            requestData.getDoingList(String.valueOf(page_size), String.valueOf(page_num), callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 抄送列表
     *
     * @param page_size
     * @param page_num
     * @param callback
     */
    public static void getNoticeList(int page_size, int page_num, NetCallback<ScheduleListResult, String> callback) {
        ScheduleRequestData requestData = new ScheduleRequestData();
        try {
            // Paging-only like the two lists above; a negative or zero page value is forwarded as
            // text without any check here.
            requestData.getNoticeList(String.valueOf(page_size), String.valueOf(page_num), callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 出差改签列表
     *
     * @param page_size
     * @param page_num
     * @param callback
     */
    public static void getTravelChangeList(int page_size, int page_num, NetCallback<ScheduleListResult, String> callback) {
        ScheduleRequestData requestData = new ScheduleRequestData();
        try {
            // Same paging conversion as the other lists, e.g. page_num 3 becomes "3".
            requestData.getTravelChangeList(String.valueOf(page_size), String.valueOf(page_num), callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取单据列表
     *
     * @param lsh
     * @param page_size
     * @param page_num
     * @param callback
     */
    public static void getTravelList(String lsh, int page_size, int page_num, NetCallback<ScheduleListResult, String> callback) {
        ScheduleRequestData requestData = new ScheduleRequestData();
        try {
            // lsh is forwarded unchanged ahead of the paging strings; null or empty lsh is not
            // replaced here.
            requestData.getTravelList(lsh, String.valueOf(page_size), String.valueOf(page_num), callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 申请单详情
     *
     * @param params
     */
    public static void getScheduleDetail(HashMap<String, Object> params, NetCallback<ScheduleDetailResult, String> callback) {
        ScheduleRequestData requestData = new ScheduleRequestData();
        // The params map is handed over without conversion, so its keys and values must already be
        // in the form the request expects. There is no try block because this request method
        // declares no JSONException.
        requestData.getScheduleDetail(params, callback);
    }

    /**
     * 获取申请单审批流程记录
     *
     * @param work_id
     */
    public static void getScheduleApprovalRecordList(String work_id, NetCallback<ScheduleApprovalListResult, String> callback) {
        ScheduleRequestData requestData = new ScheduleRequestData();
        try {
            requestData.getScheduleApprovalRecordList(work_id, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取申请单审批流程记录详情(查询详细数据)
     *
     * @param flow_id  流程id
     * @param sub_id   子表id
     * @param data_id  数据id
     * @param page_size
     * @param page_num
     */
    public static void getScheduleDetailList(String data_id, String sub_id, String flow_id, int page_size, int page_num, NetCallback<ScheduleDetailListResult, String> callback) {
        ScheduleRequestData requestData = new ScheduleRequestData();
        try {
            requestData.getScheduleDetailList(data_id, sub_id, flow_id, String.valueOf(page_size), String.valueOf(page_num), callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 列表查询
     */

    public static void getWindowList(String type, HashMap<String, String> params, NetCallback<WindowListResult, String> callback) {
        ScheduleRequestData requestData = new ScheduleRequestData();
        // type and params are passed unchanged; this map holds only String values, unlike the
        // Object map taken by getScheduleDetail.
        requestData.getWindowList(type, params, callback);
    }


    /**
     * 新增/修改申请单  提交
     *
     * @param json
     */
    public static void setScheduleDetail(String json, NetCallback<ScheduleNextNodeListResult, String> callback) {
        ScheduleRequestData requestData = new ScheduleRequestData();
        // json is an already serialized form body, and this method does no parsing or checking of
        // it. The reply uses the next-node list type, the same one used by the withdraw,
        // send-back, reject, approve and draft calls below.
        requestData.setScheduleDetail(json, callback);
    }

    /**
     * 申请单撤回  提交
     *
     * @param work_id
     * @param callback
     */
    public static void setScheduleCancel(String work_id, NetCallback<ScheduleNextNodeListResult, String> callback) {
        ScheduleRequestData requestData = new ScheduleRequestData();
        try {
            // The form to withdraw is named by work_id alone; null or empty ids are not rejected
            // here.
            requestData.setScheduleCancel(work_id, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打回重新提交
     *
     * @param work_id
     * @param nextnode_id
     * @param callback
     */
    public static void setScheduleBack(String work_id, String nextnode_id, NetCallback<ScheduleNextNodeListResult, String> callback) {
        ScheduleRequestData requestData = new ScheduleRequestData();
        try {
            // work_id and nextnode_id are forwarded unchanged; unlike setScheduleReject, no
            // comment text is sent.
            requestData.setScheduleBack(work_id, nextnode_id, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 拒绝
     *
     * @param work_id
     * @param comment
     * @param nextnode_id
     * @param callback
     */
    public static void setScheduleReject(String work_id, String comment, String nextnode_id, NetCallback<ScheduleNextNodeListResult, String> callback) {
        ScheduleRequestData requestData = new ScheduleRequestData();
        try {
            // comment and nextnode_id are forwarded as given; null or empty values are not checked
            // here.
            requestData.setScheduleReject(work_id, comment, nextnode_id, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过
     *
     * @param work_id
     * @param flow_id
     * @param comment
     * @param nextnode_id
     * @param callback
     */
    public static void setScheduleAgree(String work_id, String flow_id, String comment, String nextnode_id, NetCallback<ScheduleNextNodeListResult, String> callback) {
        ScheduleRequestData requestData = new ScheduleRequestData();
        // Unlike reject and send-back, this also takes flow_id. Its request method declares no
        // JSONException, so there is no try block.
        requestData.setScheduleAgree(work_id, flow_id, comment, nextnode_id, callback);
    }

    /**
     * 草稿新增/修改
     *
     * @param json
     * @param callback
     */
    public static void setScheduleSave(String json, NetCallback<ScheduleNextNodeListResult, String> callback) {
        ScheduleRequestData requestData = new ScheduleRequestData();
        // Takes the same serialized json argument as setScheduleDetail but calls a separate
        // request method.
        requestData.setScheduleSave(json, callback);
    }

    /**
     * 删除草稿
     *
     * @param work_id
     * @param callback
     */
    public static void setScheduleClose(String work_id, NetCallback<ScheduleNextNodeListResult, String> callback) {
        ScheduleRequestData requestData = new ScheduleRequestData();
        try {
            // Deleting a draft needs only work_id.
            requestData.setScheduleClose(work_id, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 草稿获取
     *
     * @param lsh
     * @param flow_id
     * @param page_size
     * @param page_num
     */
    public static void getScheduleDrafts(String lsh, String flow_id, int page_size, int page_num, NetCallback<ScheduleListResult, String> callback) {
        ScheduleRequestData requestData = new ScheduleRequestData();
        try {
            // Same filter and paging shape as getScheduleList, minus apply_status.
            requestData.getScheduleDrafts(lsh, flow_id, String.valueOf(page_size), String.valueOf(page_num), callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 检测携程
     * @param callback
     */
    public static void checkCtripStatues(NetCallback<ScheduleNextNodeListResult, String> callback){
        ScheduleRequestData requestData = new ScheduleRequestData();
        // Takes no input besides the callback, and replies with the next-node list type.
        requestData.checkCtripStatues(callback);
    }

    /**
     * 检测用车
     * @param callback
     */
    public static void checkCarStatues(NetCallback<ScheduleNextNodeListResult, String> callback){
        ScheduleRequestData requestData = new ScheduleRequestData();
        // Same no-argument shape and reply type as checkCtripStatues.
        requestData.checkCarStatues(callback);
    }
    /**
     * 部门回调
     *
     * @param dept_id
     * @param callback
     */
    public static void getDeptCallBack(String dept_id, String flow_id, NetCallback<DeptCallBackResult, String> callback) {
        ScheduleRequestData requestData = new ScheduleRequestData();
        try {
            // dept_id and flow_id are forwarded unchanged; getUserCallBack mirrors this call with
            // an employee id and shares the DeptCallBackResult type.
            requestData.getDeptCallBack(dept_id, flow_id, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 个人回调
     *
     * @param emplid
     * @param callback
     */
    public static void getUserCallBack(String emplid, String flow_id, NetCallback<DeptCallBackResult, String> callback) {
        ScheduleRequestData requestData = new ScheduleRequestData();
        try {
            // emplid takes the place of dept_id, and everything else matches getDeptCallBack.
            requestData.getUserCallBack(emplid, flow_id, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据流水号获取审批单详情/申请单详情
     *
     * @param work_id
     * @param flow_id
     * @param callback
     */
    public static void getScheduleInfo(String work_id, String flow_id, NetCallback<ScheduleInfoResult, String> callback) {
        ScheduleRequestData requestData = new ScheduleRequestData();
        try {
            // Both ids are forwarded as given; the reply is a single ScheduleInfoResult, not a
            // paged list.
            requestData.getScheduleInfo(work_id, flow_id, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取出差标准
     *
     * @param flow_id
     * @param city_name
     * @param hotel_type
     * @param callback
     */
    public static void getTravelStandard(String flow_id, String city_name, String hotel_type, NetCallback<ScheduleStandardListResult, String> callback) {
        ScheduleRequestData requestData = new ScheduleRequestData();
        try {
            // city_name and hotel_type are sent as given; an empty or unknown city is not checked
            // here.
            requestData.getTravelStandard(flow_id, city_name,
                    hotel_type, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 已阅
     *
     * @param work_id
     * @param callback
     */
    public static void setScheduleRead(String work_id, NetCallback<ScheduleNextNodeListResult, String> callback) {
        ScheduleRequestData requestData = new ScheduleRequestData();
        try {
            // Marking a form read needs only work_id and replies with the next-node list type.
            requestData.setScheduleRead(work_id, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取华住信息
     *
     * @param page_size
     * @param page_num
     * @param callback
     */
    public static void getHuazhuInfo(int page_size, int page_num, NetCallback<HuazhuListResult, String> callback) {
        ScheduleRequestData requestData = new ScheduleRequestData();
        try {
            // Paging ints are converted the same way as in the schedule lists, e.g. 10 becomes
            // "10".
            requestData.getHuazhuInfo(String.valueOf(page_size), String.valueOf(page_num), callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 流程提交
     *
     * @param data
     * @param callback
     */
    public static void flowRequest(Map<String, Object> data, NetCallback<ScheduleBaseResult, String> callback) {
        ScheduleRequestData scheduleRequestData = new ScheduleRequestData();
        // The map's values are typed Object, so nested values may be passed; this method neither
        // validates nor copies the map.
        scheduleRequestData.flowRequest(data, callback);
    }

    /**
     * 第三方接口提交
     *
     * @param data
     * @param callback
     */
    public static void travelRequest(Map<String, Object> data, NetCallback<ScheduleBaseResult, String> callback) {
        ScheduleRequestData scheduleRequestData = new ScheduleRequestData();
        // Same map-and-callback shape as flowRequest but a different request method, and it shares
        // the ScheduleBaseResult reply type.
        scheduleRequestData.travelRequest(data, callback);
    }


    /**
     * 开启出差
     *
     * @param user_id
     * @param id
     * @param ccsq
     * @param callback
     */
    public static void startTravel(String user_id, String id, String ccsq, String[] fpIds, NetCallback<ScheduleBaseResult, String> callback) {
        ScheduleRequestData scheduleRequestData = new ScheduleRequestData();
        try {
            // fpIds is passed as the same array reference. checkStartTravel takes identical
            // arguments, so one set of values can serve both calls.
            scheduleRequestData.startTravel(user_id, id, ccsq, fpIds, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查开启出差
     *
     * @param user_id
     * @param id
     * @param ccsq
     * @param callback
     */
    public static void checkStartTravel(String user_id, String id, String ccsq, String[] fpIds, NetCallback<ScheduleBaseResult, String> callback) {
        ScheduleRequestData scheduleRequestData = new ScheduleRequestData();
        try {
            // Same arguments as startTravel, sent to the checking request method instead.
            scheduleRequestData.checkStartTravel(user_id, id, ccsq, fpIds, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 生成酒店
     *
     * @param data
     * @param callback
     */
    public static void updateHotel(Map<String, Object> data, NetCallback<ScheduleBaseResult, String> callback) {
        ScheduleRequestData scheduleRequestData = new ScheduleRequestData();
        // Map forwarded unchanged; this request method declares no JSONException.
        scheduleRequestData.updateHotel(data, callback);
    }


    /**
     * 获取差旅数据
     *
     * @param id
     * @param callback
     */
    public static void addOtherTravel(String id, ArrayList<String> fpids, NetCallback<ScheduleBaseResult, String> callback) {
        ScheduleRequestData scheduleRequestData = new ScheduleRequestData();
        try {
            // The fpids list is forwarded as the same reference alongside the id.
            scheduleRequestData.addOtherTravel(id, fpids, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入差旅数据
     *
     * @param id
     * @param callback
     */
    public static void addTravel(String id, String fpid, String xcmxid, String assignje, NetCallback<ScheduleBaseResult, String> callback) {
        ScheduleRequestData scheduleRequestData = new ScheduleRequestData();
        try {
            // assignje is a string, so any amount formatting is done by the caller before this
            // call.
            scheduleRequestData.addTravel(id, fpid, xcmxid, assignje, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 匹配差旅
     *
     * @param data
     * @param callback
     */
    public static void confirmMatch(Map<String, Object> data, NetCallback<ScheduleBaseResult, String> callback) {
        ScheduleRequestData scheduleRequestData = new ScheduleRequestData();
        // The map is forwarded as is; nothing here checks for missing keys.
        scheduleRequestData.confirmMatch(data, callback);

    }

    /**
     * 檢查发票
     *
     * @param data
     * @param callback
     */
    public static void checkData(Map<String, Object> data, NetCallback<ScheduleBaseResult, String> callback) {
        ScheduleRequestData scheduleRequestData = new ScheduleRequestData();
        // Map forwarded unchanged with no try block, since this request method declares no
        // JSONException.
        scheduleRequestData.checkData(data, callback);
    }

    /**
     * 上传发票
     *
     * @param pathList
     * @param data
     * @param callback
     */
    public static void uploadAnnex(ArrayList<String> pathList, Map<String, Object> data, NetCallback<ScheduleBaseResult, String> callback) {
        ScheduleRequestData scheduleRequestData = new ScheduleRequestData();
        // pathList and data are both forwarded; the paths are not checked for existence or
        // emptiness here.
        scheduleRequestData.uploadAnnex(pathList, data, callback);
    }

    /**
     * 查看附件
     *
     * @param data
     * @param callback
     */
    public static void reviewAnnex(Map<String, Object> data, NetCallback<ScheduleBaseResult, String> callback) {
        ScheduleRequestData scheduleRequestData = new ScheduleRequestData();
        // The map goes through unchanged, and the reply uses the same ScheduleBaseResult type as
        // the upload call.
        scheduleRequestData.reviewAnnex(data, callback);
    }


    /**
     * 删除发票
     *
     * @param id
     * @param xcmxid
     * @param callback
     */
    public static void removeInvoice(String id, String xcmxid, NetCallback<ScheduleBaseResult, String> callback) {
        ScheduleRequestData scheduleRequestData = new ScheduleRequestData();
        try {
            // Both id and xcmxid are forwarded; as elsewhere, a JSONException is only printed.
            scheduleRequestData.removeInvoice(id, xcmxid, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
