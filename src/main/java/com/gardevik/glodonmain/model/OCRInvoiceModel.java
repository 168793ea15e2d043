/*
 * Static entry points for the invoice OCR screens. Each method creates a fresh
 * OCRInvoiceRequestData, passes its arguments and the NetCallback straight through, and returns
 * void, so any reply reaches the caller only through that callback. The class keeps no fields, so
 * calls share no state here and no call order is enforced. Where the request method declares
 * JSONException, the wrapper catches it and prints the stack trace. The other wrappers have no try
 * block, so any unchecked exception reaches the caller.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.db.bean.OcrInvoiceInfo;
import com.gardevik.api.db.bean.OcrInvoiceSaveBean;
import com.gardevik.api.request.OCRInvoiceRequestData;
import com.gardevik.api.request.OcrInvoiceFolderResult;
import com.gardevik.api.result.AttachmentDetailResult;
import com.gardevik.api.result.AttachmentListResult;
import com.gardevik.api.result.DeptResult;
import com.gardevik.api.result.OcrFlowDetailResult;
import com.gardevik.api.result.OcrInvoiceBaseResult;
import com.gardevik.api.result.OcrInvoiceCheckResult;
import com.gardevik.api.result.OcrInvoiceDetailResult;
import com.gardevik.api.result.OcrInvoiceGmfmcListResult;
import com.gardevik.api.result.OcrInvoiceInfoResult;
import com.gardevik.api.result.OcrInvoiceItemDetailResult;
import com.gardevik.api.result.OcrInvoiceItemListResult;
import com.gardevik.api.result.OcrInvoiceListResult;
import com.gardevik.api.result.OcrInvoiceMergeResult;
import com.gardevik.api.result.OcrInvoiceResultResult;
import com.gardevik.api.result.OcrInvoiceSaveResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Declares no fields of its own. Every member is static and is used without creating an instance.
 */
public class OCRInvoiceModel extends AbsBaseModel {

    /**
     * 获取发票列表
     */
    public static void getInvoiceList(String bxr, int bxzt, String bxdh, String yxzgl, ArrayList<String> ylzds, ArrayList<String> diffYlzds, NetCallback<OcrInvoiceListResult, String> callback) {
        // No request object is reused between calls; each call builds and sends its own.
        OCRInvoiceRequestData request = new OCRInvoiceRequestData();
        try {
            // bxzt is turned into text before forwarding, so a status of 2 is sent as "2". The two
            // ylzds lists are forwarded as given.
            request.getInvoiceList(bxr, String.valueOf(bxzt), bxdh, yxzgl, ylzds, diffYlzds, callback);
        } catch (JSONException e) {
            // When JSON building fails, the caller gets no exception and this method makes no call
            // to the callback; the trace is only printed.
            e.printStackTrace();
        }
    }

    /**
     * 上传发票
     */
    public static void uploadInvoice(ArrayList<HashMap<String, String>> fileList, String bxr, String yxzgl, NetCallback<OcrInvoiceResultResult, String> callback) {
        OCRInvoiceRequestData request = new OCRInvoiceRequestData();
        try {
            // fileList, bxr and yxzgl are forwarded unchanged, and the reply is parsed as
            // OcrInvoiceResultResult.
            request.uploadInvoice(fileList, bxr, yxzgl, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a list of strings named url where uploadInvoice takes file maps. Otherwise it has the
     * same result type and JSONException handling.
     */
    public static void uploadUrlInvoice(ArrayList<String> url, String bxr, String yxzgl, NetCallback<OcrInvoiceResultResult, String> callback) {
        OCRInvoiceRequestData request = new OCRInvoiceRequestData();
        try {
            request.uploadUrlInvoice(url, bxr, yxzgl, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除发票
     */
    public static void deleteInvoice(ArrayList<Map<String,String>> datas, NetCallback<OcrInvoiceBaseResult, String> callback) {
        OCRInvoiceRequestData request = new OCRInvoiceRequestData();
        // Nothing is caught here, so an unchecked exception from the request propagates to the
        // caller.
        request.deleteInvoice(datas, callback);
    }

    /**
     * 移动发票
     */
    public static void changeInvoice(ArrayList<Map<String, String>> datas, NetCallback<OcrInvoiceBaseResult, String> callback) {
        OCRInvoiceRequestData request = new OCRInvoiceRequestData();
        // Uses the same list-of-maps shape and callback type as deleteInvoice; only the request
        // method called differs.
        request.changeInvoice(datas,callback);
    }

    /**
     * 更新发票
     */
    public static void updateInvoice(Object datas, NetCallback<OcrInvoiceBaseResult, String> callback) {
        OCRInvoiceRequestData request = new OCRInvoiceRequestData();
        // datas is typed Object, so its shape is not checked at compile time; the request method
        // receives whatever the caller passes.
        request.updateInvoice(datas, callback);
    }

    /**
     * 获取发票夹列表
     */
    public static void getInvoiceYxzglList(String bxr, String bxzt, NetCallback<OcrInvoiceFolderResult, String> callback) {
        OCRInvoiceRequestData request = new OCRInvoiceRequestData();
        try {
            // bxzt is already a String here, unlike in getInvoiceList, which takes an int and
            // converts it.
            request.getInvoiceYxzglList(bxr, bxzt, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same arguments and error handling as getInvoiceYxzglList, but the reply is parsed as
     * OcrInvoiceDetailResult instead of OcrInvoiceFolderResult.
     */
    public static void getInvoiceKqrqList(String bxr, String bxzt, NetCallback<OcrInvoiceDetailResult, String> callback) {
        OCRInvoiceRequestData request = new OCRInvoiceRequestData();
        try {
            request.getInvoiceKqrqList(bxr, bxzt, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 合并发票
     */
    public static void mergeInvoice(Map<String, Object> datas, NetCallback<OcrInvoiceMergeResult, String> callback) {
        OCRInvoiceRequestData request = new OCRInvoiceRequestData();
        // The merge, flow detail, department list, rename and delete folder wrappers all take a
        // Map<String, Object> of request fields and forward it without reading any key.
        request.mergeInvoice(datas, callback);
    }

    /**
     * 获取流程表单信息
     */
    public static void getFlowDetail(Map<String, Object> datas, NetCallback<OcrFlowDetailResult, String> callback) {
        OCRInvoiceRequestData request = new OCRInvoiceRequestData();
        request.getFlowDetail(datas, callback);
    }

    /**
     * 获取部门列表
     */
    public static void getDeptList(Map<String, Object> datas, NetCallback<DeptResult, String> callback) {
        OCRInvoiceRequestData request = new OCRInvoiceRequestData();
        request.getDeptList(datas, callback);
    }

    /**
     * 重命名发票夹
     */
    public static void renameFolder(Map<String, Object> datas, NetCallback<OcrInvoiceBaseResult, String> callback) {
        OCRInvoiceRequestData request = new OCRInvoiceRequestData();
        request.renameFolder(datas, callback);
    }

    /**
     * 删除发票夹
     */
    public static void deleteFolder(Map<String, Object> datas, NetCallback<OcrInvoiceBaseResult, String> callback) {
        OCRInvoiceRequestData request = new OCRInvoiceRequestData();
        request.deleteFolder(datas, callback);
    }

    /**
     *新建发票夹
     */
    public static void addFolder(String bxr, String folderName, NetCallback<OcrInvoiceBaseResult, String> callback) {
        OCRInvoiceRequestData request = new OCRInvoiceRequestData();
        try {
            // The folder name arrives as a plain String, whereas renameFolder and deleteFolder
            // take a map.
            request.addFolder(bxr, folderName, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取手工录入发票列表
     */
    public static void getHandWorkList(NetCallback<OcrInvoiceItemListResult, String> callback) {
        OCRInvoiceRequestData request = new OCRInvoiceRequestData();
        // Takes no query arguments; only the callback is forwarded.
        request.getHandWorkList(callback);
    }

    /**
     * 获取手工录入发票
     */
    public static void getInputInvoice(String fplx, NetCallback<OcrInvoiceItemDetailResult, String> callback) {
        OCRInvoiceRequestData request = new OCRInvoiceRequestData();
        // fplx is forwarded as is, with nothing caught around the call.
        request.getInputInvoice(fplx, callback);

    }

    /**
     * Forwards the name string and parses the reply as OcrInvoiceGmfmcListResult, with nothing
     * caught.
     */
    public static void getGMFMC(String name, NetCallback<OcrInvoiceGmfmcListResult, String> callback) {
        OCRInvoiceRequestData request = new OCRInvoiceRequestData();
        request.getGMFMC(name, callback);
    }

    /**
     * 发票识别
     */
    public static void discernInvoice(String filePath, String fileType, String bxr, String yxzgl, NetCallback<OcrInvoiceResultResult, String> callback) {
        OCRInvoiceRequestData request = new OCRInvoiceRequestData();
        try {
            // Takes one filePath and fileType plus bxr and yxzgl. It returns the same
            // OcrInvoiceResultResult type as both upload methods.
            request.discernInvoice(filePath, fileType, bxr, yxzgl, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查验发票
     */
    public static void checkInvoice(OcrInvoiceInfo info, NetCallback<OcrInvoiceCheckResult, String> callback) {
        OCRInvoiceRequestData request = new OCRInvoiceRequestData();
        // The whole OcrInvoiceInfo bean is handed over, so the request code decides which of its
        // fields are sent.
        request.checkInvoice(info, callback);
    }

    /**
     * 查询发票信息
     */
    public static void queryInvoiceById(String fpid, NetCallback<OcrInvoiceInfoResult, String> callback) {
        OCRInvoiceRequestData request = new OCRInvoiceRequestData();
        try {
            // A single fpid string selects the invoice, and the reply is parsed as
            // OcrInvoiceInfoResult.
            request.queryInvoiceById(fpid, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存发票信息
     */
    public static void saveInvoice(String filePath, String fileType, OcrInvoiceSaveBean info, NetCallback<OcrInvoiceSaveResult, String> callback) {
        OCRInvoiceRequestData request = new OCRInvoiceRequestData();
        // Pairs filePath and fileType with the OcrInvoiceSaveBean in a single request call, with
        // no try block.
        request.saveInvoice(filePath, fileType, info, callback);
    }

    /**
     * 移除附件
     */
    public static void removeAttachment(Map<String, Object> data, NetCallback<BaseResult, String> callback) {
        OCRInvoiceRequestData request = new OCRInvoiceRequestData();
        // Replies come back as the plain BaseResult rather than an OCR-specific result type.
        request.removeAttachment(data, callback);
    }

    /**
     * 上传附件
     */
    public static void uploadAttachment(ArrayList<String> pathList, Map<String, Object> data, NetCallback<AttachmentDetailResult, String> callback) {
        OCRInvoiceRequestData request = new OCRInvoiceRequestData();
        // Both the pathList and the data map are forwarded unchanged in one call.
        request.uploadAttachment(pathList, data, callback);
    }

    /**
     * 获取附件
     */
    public static void getAttachment(ArrayList<String> fpids, NetCallback<AttachmentListResult, String> callback) {
        OCRInvoiceRequestData request = new OCRInvoiceRequestData();
        try {
            // fpids is forwarded as a list. A JSONException while building the request is only
            // printed.
            request.getAttachment(fpids, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
