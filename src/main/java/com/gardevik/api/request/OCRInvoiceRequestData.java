/*
 * Builds and sends the app's invoice requests: listing, uploading, recognising, checking, saving,
 * merging and updating invoices, managing folders and attachments, and fetching departments, buyer
 * names and manual-entry fields. Each public method builds a JSON body with org.json or Gson,
 * base64-encoding local files where needed. It then computes an upper-cased MD5Util digest over
 * the endpoint, the app key, the body and a fixed trailing segment, and passes key, body and
 * digest to the service created in the constructor. It registers a GardevikNetWorkListener that
 * wraps the caller's callback and the result class, then hands this instance and the Call to the
 * shared request pool.
 */
package com.gardevik.api.request;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.db.bean.OcrInvoiceInfo;
import com.gardevik.api.db.bean.OcrInvoiceSaveBean;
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
import com.gardevik.common.Constant;
import com.gardevik.common.FileUtils;
import com.gardevik.common.ImageUtils;
import com.gardevik.common.MD5Util;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 发票识别
 */
public class OCRInvoiceRequestData extends GardevikRequestData {

    /**
     * Service proxy that every request method uses to build its Call; it is created once per
     * instance, so every method on one instance shares it.
     */
    private APIService.OCRInvoiceAPIService mAPIService;

    public OCRInvoiceRequestData() {
        super();
        // The service is bound to the same base URL that each method puts in front of its endpoint
        // path when it builds the signed text, so the two must stay in step.
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_GWT_BASE_URL, APIService.OCRInvoiceAPIService.class);
    }

    /**
     * 获取发票列表
     *
     * @param bxr              报销人
     * @param bxzt             报销状态
     * @param bxdh             报销单号
     * @param yxzgl            邮箱证管理
     * @param ylzds             预留字段
     * @param netCallback      网络回调
     */
    public void getInvoiceList(String bxr, String bxzt, String bxdh, String yxzgl,ArrayList<String> ylzds,ArrayList<String> diffYlzds,
                               NetCallback<OcrInvoiceListResult, String> netCallback) throws JSONException {
        // With Android's org.json, putting a null value removes the key, so a null bxr, bxzt, bxdh
        // or yxzgl is left out of the body rather than sent as null.
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("bxr", bxr);
        jsonParam.put("bxzt", bxzt);
        jsonParam.put("bxdh", bxdh);
        jsonParam.put("yxzgl", yxzgl);

        // A null list leaves "ylzds" out of the body, while an empty list sends "ylzds":[]; the
        // server sees these two cases differently.
        if (ylzds != null) {
            JSONArray jsonArray = new JSONArray();
            for(String ylzd : ylzds){
                jsonArray.put(ylzd);
            }
            jsonParam.put("ylzds", jsonArray);
        }

        // Same rule as for ylzds: a null diffYlzds omits the key, and a list such as ["a","b"]
        // becomes "diffYlzds":["a","b"].
        if (diffYlzds != null) {
            JSONArray jsonArray = new JSONArray();
            for(String ylzd : diffYlzds){
                jsonArray.put(ylzd);
            }
            jsonParam.put("diffYlzds", jsonArray);
        }



        // This one serialised string is both signed and sent as the body; serialising again could
        // change key order or spacing, and then the digest would no longer match the bytes sent.
        String strJsonParam = jsonParam.toString();

        // The full endpoint goes into the signed text, so a change to the base URL or to this path
        // also changes the digest.
        String api = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/invoice/queryV4";
        // The signed text is endpoint + "?appKey=" + key + "&" + raw JSON + "&" + trailing
        // segment; no URL encoding is applied, so the JSON appears exactly as it is sent.
        String url = api + "?appKey=YOUR_APP_KEY&" + strJsonParam + "&YOUR_APP_SECRET";
        // After this line the variable holds the digest, not an address; upper-casing turns any
        // letters in the digest to capitals, for example "ab12" becomes "AB12".
        url = MD5Util.encrypt(url).toUpperCase();

        // The JSON goes out as an application/json request body, and the digest travels separately
        // as a service argument.
        RequestBody body = RequestBody.create(strJsonParam, MediaType.parse("application/json"));

        // The app key is passed again as its own argument, with the body and the digest, so the
        // request carries the same key that was signed.
        Call<ResponseBody> call = mAPIService.getInvoiceList("YOUR_APP_KEY", body, url);
        // The listener is set on this instance before the instance goes to the pool; the listener
        // tells how the response is parsed, here into OcrInvoiceListResult, with String as the
        // second type argument.
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, OcrInvoiceListResult.class, String.class));
        // Passes this instance together with the Call to the shared pool; nothing is returned, and
        // results come only through the callback.
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 上传发票
     *
     * @param fileList    发票文件列表
     * @param bxr         报销人
     * @param yxzgl       邮箱证管理
     * @param netCallback 网络回调
     */
    public void uploadInvoice(ArrayList<HashMap<String, String>> fileList, String bxr, String yxzgl,
                              NetCallback<OcrInvoiceResultResult, String> netCallback) throws JSONException {
        // The whole upload, every file included, goes in one body under "imageDatas", so body size
        // grows with the number of files and their size.
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("bxr", bxr);

        JSONArray jsonArray = new JSONArray();
        // Each map must have non-null "filePath" and "fileType" entries: substring and
        // equalsIgnoreCase are called on them directly, so a missing entry throws a
        // NullPointerException.
        for (HashMap<String, String> map : fileList) {
            JSONObject jsonObject = new JSONObject();
            String filePath = map.get("filePath");
            String fileType = map.get("fileType");
            // The file name is the text after the last "/": "/sdcard/inv/a.pdf" gives lastIndexOf
            // 13, so the substring starts at 14 and yields "a.pdf"; a path with no "/" gives -1 +
            // 1 = 0, which keeps the whole path.
            jsonObject.put("fileName", filePath.substring(filePath.lastIndexOf("/") + 1));
            // The type match ignores case, but the lower-case literal is what gets sent, so "JPG"
            // goes out as "jpg"; jpg, jepg and jpeg are re-encoded as JPEG through ImageUtils, png
            // as PNG, and pdf and ofd are read as raw file bytes; any other type gets only a
            // fileName entry.
            if (fileType.equalsIgnoreCase("jpg")) {
                jsonObject.put("imageData", ImageUtils.imgToBase64(filePath, Bitmap.CompressFormat.JPEG));
                jsonObject.put("fileType", "jpg");
            } else if (fileType.equalsIgnoreCase("jepg")) {
                jsonObject.put("imageData", ImageUtils.imgToBase64(filePath, Bitmap.CompressFormat.JPEG));
                jsonObject.put("fileType", "jepg");
            } else if (fileType.equalsIgnoreCase("jpeg")) {
                jsonObject.put("imageData", ImageUtils.imgToBase64(filePath, Bitmap.CompressFormat.JPEG));
                jsonObject.put("fileType", "jpeg");
            } else if (fileType.equalsIgnoreCase("png")) {
                jsonObject.put("imageData", ImageUtils.imgToBase64(filePath, Bitmap.CompressFormat.PNG));
                jsonObject.put("fileType", "png");
            } else if (fileType.equalsIgnoreCase("pdf")) {
                jsonObject.put("imageData", FileUtils.fileToBase64(filePath));
                jsonObject.put("fileType", "pdf");
            } else if (fileType.equalsIgnoreCase("ofd")) {
                jsonObject.put("imageData", FileUtils.fileToBase64(filePath));
                jsonObject.put("fileType", "ofd");
            }
            // Every entry is added to the array, matched or not, so the array length always equals
            // fileList's size.
            jsonArray.put(jsonObject);
        }

        jsonParam.put("imageDatas", jsonArray);
        // TextUtils.isEmpty is true for both null and "", so yxzgl always appears in the body, as
        // "" when it is missing.
        jsonParam.put("yxzgl", (TextUtils.isEmpty(yxzgl) ? "" : yxzgl));

        String strJsonParam = jsonParam.toString();
        String api = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/invoice/uploadV3";
        String url = api + "?appKey=YOUR_APP_KEY&" + strJsonParam + "&YOUR_APP_SECRET";
        url = MD5Util.encrypt(url).toUpperCase();

        RequestBody body = RequestBody.create(strJsonParam, MediaType.parse("application/json"));

        Call<ResponseBody> call = mAPIService.uploadInvoice("YOUR_APP_KEY", body, url);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, OcrInvoiceResultResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 上传发票地址
     *
     * @param pdf_url     发票PDF地址列表
     * @param bxr         报销人
     * @param yxzgl       邮箱证管理
     * @param netCallback 网络回调
     */
    public void uploadUrlInvoice(ArrayList<String> pdf_url, String bxr, String yxzgl,
                              NetCallback<OcrInvoiceResultResult, String> netCallback) throws JSONException {
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("bxr", bxr);

        JSONArray jsonArray = new JSONArray();
        // Each address is added unchanged and in list order; an empty list sends "pdf_url":[], and
        // a null list throws before any request is made.
        for (String url : pdf_url) {
            jsonArray.put(url);
        }
        jsonParam.put("pdf_url", jsonArray);
        // Unlike the upload methods, yxzgl is not defaulted here, so a null value drops the key
        // from the body.
        jsonParam.put("yxzgl", yxzgl);
        String strJsonParam = jsonParam.toString();
        String api = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/invoice/uploadWeiXinCardPack";
        String url = api + "?appKey=YOUR_APP_KEY&" + strJsonParam + "&YOUR_APP_SECRET";
        url = MD5Util.encrypt(url).toUpperCase();

        RequestBody body = RequestBody.create(strJsonParam, MediaType.parse("application/json"));

        Call<ResponseBody> call = mAPIService.uploadUrlInvoice("YOUR_APP_KEY", body, url);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, OcrInvoiceResultResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 删除发票
     *
     * @param datas       删除发票集合
     * @param netCallback 网络回调
     */
    public void deleteInvoice(ArrayList<Map<String, String>> datas, NetCallback<OcrInvoiceBaseResult, String> netCallback) {
        // A fresh Gson with default settings is used for each call, so output follows Gson's
        // default field and map handling.
        Gson gson = new Gson();
        String strDatas = gson.toJson(datas);
        // The wrapper is built by string concatenation, so one map {"id":"1"} gives
        // {"datas":[{"id":"1"}]}; a null list serialises as null and gives {"datas":null}.
        String strJsonParam = "{\"datas\":" + strDatas + "}";
        String api = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/invoice/removeInvoices";
        String url = api + "?appKey=YOUR_APP_KEY&" + strJsonParam + "&YOUR_APP_SECRET";
        url = MD5Util.encrypt(url).toUpperCase();

        RequestBody body = RequestBody.create(strJsonParam, MediaType.parse("application/json"));

        Call<ResponseBody> call = mAPIService.deleteInvoice("YOUR_APP_KEY", body, url);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, OcrInvoiceBaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 变更明细
     *
     * @param datas       变更明细集合
     * @param netCallback 网络回调
     */
    public void changeInvoice(ArrayList<Map<String, String>> datas, NetCallback<OcrInvoiceBaseResult, String> netCallback) {
        // Gson serialises the list of maps in list order, and each map becomes one JSON object
        // inside "datas".
        Gson gson = new Gson();
        String strDatas = gson.toJson(datas);
        // The object is wrapped the same way as in deleteInvoice; only the endpoint and the
        // service method differ.
        String strJsonParam = "{\"datas\":" + strDatas + "}";
        String api = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/invoice/updateExpenseStatus";
        String url = api + "?appKey=YOUR_APP_KEY&" + strJsonParam + "&YOUR_APP_SECRET";
        url = MD5Util.encrypt(url).toUpperCase();

        RequestBody body = RequestBody.create(strJsonParam, MediaType.parse("application/json"));

        Call<ResponseBody> call = mAPIService.changeInvoice("YOUR_APP_KEY", body, url);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, OcrInvoiceBaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 发票更新
     *
     * @param datas       发票
     * @param netCallback 网络回调
     */
    public void updateInvoice(Object datas, NetCallback<OcrInvoiceBaseResult, String> netCallback) {
        // datas may be any object Gson can serialise, and its JSON form is used as-is for both the
        // signed text and the body.
        Gson gson = new Gson();
        // No wrapper is added here, so the top-level JSON shape is whatever datas serialises to.
        String strJsonParam = gson.toJson(datas);
        String api = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/invoice/update";
        String url = api + "?appKey=YOUR_APP_KEY&" + strJsonParam + "&YOUR_APP_SECRET";
        url = MD5Util.encrypt(url).toUpperCase();

        RequestBody body = RequestBody.create(strJsonParam, MediaType.parse("application/json"));

        Call<ResponseBody> call = mAPIService.updateInvoice("YOUR_APP_KEY", body, url);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, OcrInvoiceBaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 获取邮箱证管理列表
     *
     * @param bxr              报销人
     * @param bxzt             报销状态
     * @param netCallback      网络回调
     */
    public void getInvoiceYxzglList(String bxr, String bxzt,
                                    NetCallback<OcrInvoiceFolderResult, String> netCallback) throws JSONException {
        // Only the reimbursing person and status vary; bxdh and yxzgl are sent as empty strings,
        // so those keys are always present in this body.
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("bxr", bxr);
        jsonParam.put("bxzt", bxzt);
        // Fixed empty values keep the body's four keys the same shape as the invoice-list query.
        jsonParam.put("bxdh", "");
        jsonParam.put("yxzgl", "");

        String strJsonParam = jsonParam.toString();

        String api = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/invoice/queryYxzglV3";
        String url = api + "?appKey=YOUR_APP_KEY&" + strJsonParam + "&YOUR_APP_SECRET";
        url = MD5Util.encrypt(url).toUpperCase();

        RequestBody body = RequestBody.create(strJsonParam, MediaType.parse("application/json"));

        Call<ResponseBody> call = mAPIService.getInvoiceYxzglList("YOUR_APP_KEY", body, url);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, OcrInvoiceFolderResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 获取开票时间排序列表
     *
     * @param bxr              报销人
     * @param bxzt             报销状态
     * @param netCallback      网络回调
     */
    public void getInvoiceKqrqList(String bxr, String bxzt,
                                   NetCallback<OcrInvoiceDetailResult, String> netCallback) throws JSONException {
        // Builds the same four-key body as getInvoiceYxzglList but posts it to the sort-by-date
        // endpoint, and the response is parsed as OcrInvoiceDetailResult.
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("bxr", bxr);
        jsonParam.put("bxzt", bxzt);
        jsonParam.put("bxdh", "");
        jsonParam.put("yxzgl", "");

        String strJsonParam = jsonParam.toString();

        String api = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/invoice/query/sortbykqrq";
        String url = api + "?appKey=YOUR_APP_KEY&" + strJsonParam + "&YOUR_APP_SECRET";
        url = MD5Util.encrypt(url).toUpperCase();

        RequestBody body = RequestBody.create(strJsonParam, MediaType.parse("application/json"));

        Call<ResponseBody> call = mAPIService.getInvoiceKqrqList("YOUR_APP_KEY", body, url);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, OcrInvoiceDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 发票合并
     *
     * @param datas       发票集合
     * @param netCallback 网络回调
     */
    public void mergeInvoice(Map<String, Object> datas, NetCallback<OcrInvoiceMergeResult, String> netCallback) {
        // The caller's map is serialised as the entire body, so its keys must match what the merge
        // endpoint expects; this method adds nothing of its own.
        Gson gson = new Gson();
        String strJsonParam = gson.toJson(datas);
        String api = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/invoice/reimbursement";
        String url = api + "?appKey=YOUR_APP_KEY&" + strJsonParam + "&YOUR_APP_SECRET";
        url = MD5Util.encrypt(url).toUpperCase();

        RequestBody body = RequestBody.create(strJsonParam, MediaType.parse("application/json"));

        Call<ResponseBody> call = mAPIService.mergeInvoice("YOUR_APP_KEY", body, url);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, OcrInvoiceMergeResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 获取流程详情
     *
     * @param datas       流程提交集合
     * @param netCallback 网络回调
     */
    public void getFlowDetail(Map<String, Object> datas, NetCallback<OcrFlowDetailResult, String> netCallback) {
        // The map is sent unchanged, and the response is parsed into OcrFlowDetailResult.
        Gson gson = new Gson();
        String strJsonParam = gson.toJson(datas);
        String api = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/invoice/invoicesInItem";
        String url = api + "?appKey=YOUR_APP_KEY&" + strJsonParam + "&YOUR_APP_SECRET";
        url = MD5Util.encrypt(url).toUpperCase();

        RequestBody body = RequestBody.create(strJsonParam, MediaType.parse("application/json"));

        Call<ResponseBody> call = mAPIService.getFlowDetail("YOUR_APP_KEY", body, url);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, OcrFlowDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 获取部门列表
     *
     * @param datas       部门提交集合
     * @param netCallback 网络回调
     */
    public void getDeptList(Map<String, Object> datas, NetCallback<DeptResult, String> netCallback) {
        // The department query goes to a different endpoint family but uses the same signing and
        // sending steps as the invoice calls.
        Gson gson = new Gson();
        String strJsonParam = gson.toJson(datas);
        String api = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/dept/query";
        String url = api + "?appKey=YOUR_APP_KEY&" + strJsonParam + "&YOUR_APP_SECRET";
        url = MD5Util.encrypt(url).toUpperCase();

        RequestBody body = RequestBody.create(strJsonParam, MediaType.parse("application/json"));

        Call<ResponseBody> call = mAPIService.getDeptList("YOUR_APP_KEY", body, url);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, DeptResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 修改文件夹名称
     *
     * @param datas       文件夹集合
     * @param netCallback 网络回调
     */
    public void renameFolder(Map<String, Object> datas, NetCallback<OcrInvoiceBaseResult, String> netCallback) {
        // Renaming sends the caller's map as the whole body, and the response is parsed into
        // OcrInvoiceBaseResult.
        Gson gson = new Gson();
        String strJsonParam = gson.toJson(datas);
        String api = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/invoice/renamefolderV3";
        String url = api + "?appKey=YOUR_APP_KEY&" + strJsonParam + "&YOUR_APP_SECRET";
        url = MD5Util.encrypt(url).toUpperCase();

        RequestBody body = RequestBody.create(strJsonParam, MediaType.parse("application/json"));

        Call<ResponseBody> call = mAPIService.renameFolder("YOUR_APP_KEY", body, url);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, OcrInvoiceBaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 删除文件夹
     *
     * @param datas       文件夹提交集合
     * @param netCallback 网络回调
     */
    public void deleteFolder(Map<String, Object> datas, NetCallback<OcrInvoiceBaseResult, String> netCallback) {
        // The map is sent as-is to the folder-deletion endpoint, and the response is read as
        // OcrInvoiceBaseResult.
        Gson gson = new Gson();
        String strJsonParam = gson.toJson(datas);
        String api = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/invoice/delNotReimfolderV3";
        String url = api + "?appKey=YOUR_APP_KEY&" + strJsonParam + "&YOUR_APP_SECRET";
        url = MD5Util.encrypt(url).toUpperCase();

        RequestBody body = RequestBody.create(strJsonParam, MediaType.parse("application/json"));

        Call<ResponseBody> call = mAPIService.deleteFolder("YOUR_APP_KEY", body, url);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, OcrInvoiceBaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 添加文件夹
     *
     * @param bxr          报销人
     * @param folderName   文件夹名称
     * @param netCallback 网络回调
     */
    public void addFolder(String bxr, String folderName,
                          NetCallback<OcrInvoiceBaseResult, String> netCallback) throws JSONException {
        // Both values go into a fresh object, so a null folderName drops that key because of
        // org.json's null handling.
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("bxr", bxr);
        jsonParam.put("folderName", folderName);
        String strJsonParam = jsonParam.toString();

        String api = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/invoice/addfolderV3";
        String url = api + "?appKey=YOUR_APP_KEY&" + strJsonParam + "&YOUR_APP_SECRET";
        url = MD5Util.encrypt(url).toUpperCase();

        RequestBody body = RequestBody.create(strJsonParam, MediaType.parse("application/json"));

        Call<ResponseBody> call = mAPIService.addFolder("YOUR_APP_KEY", body, url);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, OcrInvoiceBaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 获取手工录入发票类型列表
     *
     * @param netCallback 网络回调
     */
    public void getHandWorkList(NetCallback<OcrInvoiceItemListResult, String> netCallback) {
        // This request sends no body, so the signed text contains no JSON.
        String api = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/inputInvoice/fplxlist";
        // Without a body, the signed text is just endpoint + "?appKey=" + key + "&" + trailing
        // segment.
        String url = api + "?appKey=YOUR_APP_KEY&YOUR_APP_SECRET";
        url = MD5Util.encrypt(url).toUpperCase();

        // The service method here takes only the key and the digest, since nothing else is sent.
        Call<ResponseBody> call = mAPIService.getHandWorkList("YOUR_APP_KEY", url);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, OcrInvoiceItemListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 获取手工录入发票
     * @param fplx      发票类型
     * @param netCallback 网络回调
     */
    public void getInputInvoice(String fplx, NetCallback<OcrInvoiceItemDetailResult, String> netCallback) {
        String api = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/inputInvoice/field";
        // fplx is put into the signed text as-is, with no encoding, so the value handed to the
        // service must be the same string or the digest will differ.
        String url = api + "?appKey=YOUR_APP_KEY&fplx="+ fplx+ "&YOUR_APP_SECRET";
        url = MD5Util.encrypt(url).toUpperCase();

        // fplx is also passed as its own argument, so the server receives the same value that was
        // signed.
        Call<ResponseBody> call = mAPIService.getInputInvoice("YOUR_APP_KEY", fplx, url);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, OcrInvoiceItemDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 获取购买方名称
     * @param name      购买方名称
     * @param netCallback 网络回调
     */
    public void getGMFMC(String name, NetCallback<OcrInvoiceGmfmcListResult, String> netCallback) {
        String api = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/inputInvoice/gmfmc";
        // As with fplx, the name is signed verbatim; a null name puts the text "null" into the
        // signed string through string concatenation.
        String url = api + "?appKey=YOUR_APP_KEY&name="+ name+ "&YOUR_APP_SECRET";
        url = MD5Util.encrypt(url).toUpperCase();
        // This call is issued straight after signing, with no body; the name and the digest are
        // the only request data.
        Call<ResponseBody> call = mAPIService.getGMFMC("YOUR_APP_KEY", name, url);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, OcrInvoiceGmfmcListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 发票识别
     *
     * @param fileType     文件类型
     * @param filePath     文件路径
     * @param bxr          报销人
     * @param yxzgl        邮箱证管理
     * @param netCallback 网络回调
     */
    public void discernInvoice(String filePath, String fileType, String bxr, String yxzgl,
                               NetCallback<OcrInvoiceResultResult, String> netCallback) throws JSONException {
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("bxr", bxr);

        // Same type dispatch as uploadInvoice, but the result goes straight into the top-level
        // body: a type outside the six matched ones leaves out both imageData and fileType, and a
        // null fileType throws.
        if (fileType.equalsIgnoreCase("jpg")) {
            jsonParam.put("imageData", ImageUtils.imgToBase64(filePath, Bitmap.CompressFormat.JPEG));
            jsonParam.put("fileType", "jpg");
        } else if (fileType.equalsIgnoreCase("jepg")) {
            jsonParam.put("imageData", ImageUtils.imgToBase64(filePath, Bitmap.CompressFormat.JPEG));
            jsonParam.put("fileType", "jepg");
        } else if (fileType.equalsIgnoreCase("jpeg")) {
            jsonParam.put("imageData", ImageUtils.imgToBase64(filePath, Bitmap.CompressFormat.JPEG));
            jsonParam.put("fileType", "jpeg");
        } else if (fileType.equalsIgnoreCase("png")) {
            jsonParam.put("imageData", ImageUtils.imgToBase64(filePath, Bitmap.CompressFormat.PNG));
            jsonParam.put("fileType", "png");
        } else if (fileType.equalsIgnoreCase("pdf")) {
            jsonParam.put("imageData", FileUtils.fileToBase64(filePath));
            jsonParam.put("fileType", "pdf");
        } else if (fileType.equalsIgnoreCase("ofd")) {
            jsonParam.put("imageData", FileUtils.fileToBase64(filePath));
            jsonParam.put("fileType", "ofd");
        }
        // Empty or null yxzgl becomes "", so the key is always sent.
        jsonParam.put("yxzgl", (TextUtils.isEmpty(yxzgl) ? "" : yxzgl));

        String strJsonParam = jsonParam.toString();
        // Posts to a different endpoint than uploadInvoice, and it takes a single file at the top
        // level instead of an "imageDatas" array.
        String api = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/invoice/uploadNoCheck";
        String url = api + "?appKey=YOUR_APP_KEY&" + strJsonParam + "&YOUR_APP_SECRET";
        url = MD5Util.encrypt(url).toUpperCase();

        RequestBody body = RequestBody.create(strJsonParam, MediaType.parse("application/json"));

        Call<ResponseBody> call = mAPIService.discernInvoice("YOUR_APP_KEY", body, url);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, OcrInvoiceResultResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 查验发票
     *
     * @param datas       发票信息
     * @param netCallback 网络回调
     */
    public void checkInvoice(OcrInvoiceInfo datas, NetCallback<OcrInvoiceCheckResult, String> netCallback) {
        // The OcrInvoiceInfo bean is serialised by Gson field by field, and that JSON is both
        // signed and sent.
        Gson gson = new Gson();
        String strJsonParam = gson.toJson(datas);
        String api = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/invoice/checkInvoice";
        String url = api + "?appKey=YOUR_APP_KEY&" + strJsonParam + "&YOUR_APP_SECRET";
        url = MD5Util.encrypt(url).toUpperCase();

        RequestBody body = RequestBody.create(strJsonParam, MediaType.parse("application/json"));

        Call<ResponseBody> call = mAPIService.checkInvoice("YOUR_APP_KEY", body, url);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, OcrInvoiceCheckResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**根据id查询发票信息*/
    public void queryInvoiceById(String fpId, NetCallback<OcrInvoiceInfoResult, String> netCallback) throws JSONException {
        // The id is sent under the lower-case key "fpid"; a null fpId drops the key, which leaves
        // the body as {}.
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("fpid", fpId);
        String strJsonParam = jsonParam.toString();

        String api = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/invoice/queryInvoiceById";
        String url = api + "?appKey=YOUR_APP_KEY&" + strJsonParam + "&YOUR_APP_SECRET";
        url = MD5Util.encrypt(url).toUpperCase();

        RequestBody body = RequestBody.create(strJsonParam, MediaType.parse("application/json"));

        Call<ResponseBody> call = mAPIService.queryInvoiceById("YOUR_APP_KEY", body, url);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, OcrInvoiceInfoResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }



    /**
     * 发票保存
     *
     * @param filePath    发票路径
     * @param datas       发票信息
     * @param netCallback 网络回调
     */
    public void saveInvoice(String filePath, String fileType,OcrInvoiceSaveBean datas, NetCallback<OcrInvoiceSaveResult, String> netCallback) {
        // The caller's bean is changed in place: fileType and imageData are set on it before
        // serialising, so the caller sees both after the call.
        Gson gson = new Gson();
        // fileType is stored exactly as given, so "JPG" stays "JPG"; the upload methods, by
        // contrast, send a lower-case literal.
        datas.setFileType(fileType);
        // A type outside the six matched ones leaves any imageData already on the bean as it was.
        if (fileType.equalsIgnoreCase("jpg")) {
            datas.setImageData(ImageUtils.imgToBase64(filePath, Bitmap.CompressFormat.JPEG));
        } else if (fileType.equalsIgnoreCase("jepg")) {
            datas.setImageData(ImageUtils.imgToBase64(filePath, Bitmap.CompressFormat.JPEG));
        } else if (fileType.equalsIgnoreCase("jpeg")) {
            datas.setImageData(ImageUtils.imgToBase64(filePath, Bitmap.CompressFormat.JPEG));
        } else if (fileType.equalsIgnoreCase("png")) {
            datas.setImageData(ImageUtils.imgToBase64(filePath, Bitmap.CompressFormat.PNG));
        } else if (fileType.equalsIgnoreCase("pdf")) {
            datas.setImageData(FileUtils.fileToBase64(filePath));
        } else if (fileType.equalsIgnoreCase("ofd")) {
            datas.setImageData(FileUtils.fileToBase64(filePath));
        }

        // Serialising happens after the bean is filled in, so the encoded file is part of both the
        // signed text and the body.
        String strJsonParam = gson.toJson(datas);
        String api = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/inputInvoice/saveInvoice";
        String url = api + "?appKey=YOUR_APP_KEY&" + strJsonParam + "&YOUR_APP_SECRET";
        url = MD5Util.encrypt(url).toUpperCase();

        RequestBody body = RequestBody.create(strJsonParam, MediaType.parse("application/json"));

        Call<ResponseBody> call = mAPIService.saveInvoice("YOUR_APP_KEY", body, url);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, OcrInvoiceSaveResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 删除附件
     *
     * @param data        附件提交集合
     * @param netCallback 网络回调
     */
    public void removeAttachment(Map<String, Object> data, NetCallback<BaseResult, String> netCallback) {
        // The map is serialised unchanged, and the reply is parsed into the plain BaseResult type.
        Gson gson = new Gson();
        String strJsonParam = gson.toJson(data);
        String api = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/invoice/attachment/del";
        String url = api + "?appKey=YOUR_APP_KEY&" + strJsonParam + "&YOUR_APP_SECRET";
        url = MD5Util.encrypt(url).toUpperCase();

        RequestBody body = RequestBody.create(strJsonParam, MediaType.parse("application/json"));

        Call<ResponseBody> call = mAPIService.removeAttachment("YOUR_APP_KEY", body, url);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, BaseResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 上传附件
     *
     * @param pathList    附件路径列表
     * @param data        附件提交集合
     * @param netCallback 网络回调
     */
    public void uploadAttachment(ArrayList<String> pathList, Map<String,Object> data, NetCallback<AttachmentDetailResult, String> netCallback) {
        // Each attachment becomes a map of fileName and fileInfo, and the list keeps the order of
        // pathList.
        ArrayList<Map<String,String>> attachmentArr = new ArrayList<>();
        for (String path : pathList) {
            Map<String,String> attachment = new HashMap<>();
            // The name is the part after the last "/": "/a/b/c.png" gives "c.png", and a path with
            // no "/" is used whole.
            String filename = path.substring(path.lastIndexOf("/") + 1);
            attachment.put("fileName", filename);
            // The check is contains and case-sensitive, so "scan.JPG" matches no image branch and
            // is read as raw bytes, while "x.jpg.pdf" contains ".jpg" and is re-encoded as JPEG.
            if (filename.contains(".jpg") || filename.contains(".jpeg") || filename.contains(".jepg")) {
                attachment.put("fileInfo", ImageUtils.imgToBase64(path, Bitmap.CompressFormat.JPEG));
            } else if (filename.contains(".png")) {
                attachment.put("fileInfo", ImageUtils.imgToBase64(path, Bitmap.CompressFormat.PNG));
            } else {//其他类型按原文件编码
                // Any name that is not matched, including upper-case image extensions, is
                // base64-encoded from its raw bytes.
                attachment.put("fileInfo", FileUtils.fileToBase64(path));
            }
            attachmentArr.add(attachment);
        }
        // The caller's map is changed in place: any existing "attachments" value is replaced, and
        // an unmodifiable map throws here before any request is made.
        data.put("attachments", attachmentArr);
        Gson gson = new Gson();
        // The attachments list is serialised inside the caller's map, so every file's base64 text
        // is part of both the digest input and the body.
        String strJsonParam = gson.toJson(data);
        String api = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/invoice/attachment/upload";
        String url = api + "?appKey=YOUR_APP_KEY&" + strJsonParam + "&YOUR_APP_SECRET";
        url = MD5Util.encrypt(url).toUpperCase();

        RequestBody body = RequestBody.create(strJsonParam, MediaType.parse("application/json"));

        Call<ResponseBody> call = mAPIService.uploadAttachment("YOUR_APP_KEY", body, url);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, AttachmentDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * 获取附件集合
     *
     * @param fpids      发票唯一标识
     * @param netCallback 网络回调
     */
    public void getAttachment(ArrayList<String> fpids,
                              NetCallback<AttachmentListResult, String> netCallback) throws JSONException {
        // The body has only the "fpids" array; an empty list gives {"fpids":[]}, and a null list
        // throws in the loop.
        JSONObject jsonParam = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // Ids are added in list order and not deduplicated, so repeated ids are sent repeatedly.
        for(String fpid : fpids){
            jsonArray.put(fpid);
        }
        jsonParam.put("fpids",jsonArray);

        String strJsonParam = jsonParam.toString();

        String api = Constant.GARDEVIK_GWT_BASE_URL + "mobilesoa/invoice/attachment/query";
        String url = api + "?appKey=YOUR_APP_KEY&" + strJsonParam + "&YOUR_APP_SECRET";
        url = MD5Util.encrypt(url).toUpperCase();

        RequestBody body = RequestBody.create(strJsonParam, MediaType.parse("application/json"));

        Call<ResponseBody> call = mAPIService.getAttachment("YOUR_APP_KEY", body, url);
        setOnNetworkListener(new GardevikNetWorkListener(netCallback, AttachmentListResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

}
