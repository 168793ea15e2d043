/*
 * Sends a set of reception requests, builds the two bottom-sheet choice lists, and shares or saves
 * a QR image over WeChat. Each request method does the same four things before it calls a model
 * with this presenter as the callback: it stores the request kind in curType, the endpoint choice
 * in otherApi, its arguments in params, and a marker in retryList. onSuccess reads curType to
 * route each result to the view. retryOnSessionTimeOut reads the same fields to resend the last
 * request. A getReceptionShare call must succeed before the three sharing methods run, because
 * they read the shareInfo that only that result sets.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.gardevik.api.db.bean.ReceptionVisitorInfo;
import com.gardevik.api.result.ReceptionBaseResult;
import com.gardevik.api.result.ReceptionVisitorResult;
import com.gardevik.api.result.ScheduleBaseResult;
import com.gardevik.common.ImageUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.selectdialog.SelectBean;
import com.gardevik.common.widget.selectdialog.SelectDialog;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.model.ReceptionModel;
import com.gardevik.glodonmain.model.ScheduleModel;
import com.gardevik.glodonmain.staff.view.viewImp.IReceptionWebView;
import com.gardevik.glodonmain.utils.WeixinUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class ReceptionWebViewPresenter extends AbsBasePresenter<IReceptionWebView> {

    /**
     * Set only when a GET_SHARE request succeeds. onShare, onShareImage and onDownLoadImage cast
     * its data to a LinkedTreeMap and read task_url, task_date or task_qrcord from it, so calling
     * any of them earlier throws a NullPointerException.
     */
    public ReceptionVisitorInfo shareInfo;
    /**
     * id is assigned by callers, not here; onDownLoadImage starts the saved QR file name with it.
     */
    public String cur_url, id, function;
    /**
     * Kept by uploadFile so that a session-timeout retry uploads the same files again.
     */
    public ArrayList<String> pathList;
    public String url;
    public boolean isCreate;

    /**
     * Arguments of the latest request, replaced by every request method. Retries reuse them, and
     * uploadFile sends them alongside the files.
     */
    public Map<String, Object> params;

    public ReceptionWebViewPresenter(final Context mContext, final Activity context, IReceptionWebView mViews) {
        super(mContext, context, mViews);
        // A missing extra gives false here and null for url.
        this.isCreate = context.getIntent().getBooleanExtra("is_create", false);
        this.url = context.getIntent().getStringExtra("url");
    }

    /**
     * Fills the picker with four entries in a fixed order: select_photo, select_album and
     * select_file in black, then a cancel entry in color_B42021. Only the cancel entry is marked
     * last.
     */
    public void initDialog(SelectDialog dialog) {
        ArrayList<SelectBean> data = new ArrayList<>();
        SelectBean bean = new SelectBean();
        bean.setText("拍照");
        bean.setText_color(mContext.getResources().getColor(R.color.black));
        bean.setText_size(16);
        bean.setId(R.id.select_photo);
        bean.setLast(false);
        data.add(bean);

        bean = new SelectBean();
        bean.setText("相册");
        bean.setText_color(mContext.getResources().getColor(R.color.black));
        bean.setText_size(16);
        bean.setId(R.id.select_album);
        bean.setLast(false);
        data.add(bean);

        bean = new SelectBean();
        bean.setText("从文件选择");
        bean.setText_color(mContext.getResources().getColor(R.color.black));
        bean.setText_size(16);
        bean.setId(R.id.select_file);
        bean.setLast(false);
        data.add(bean);

        bean = new SelectBean();
        bean.setText(mContext.getString(R.string.cancel));
        bean.setText_color(mContext.getResources().getColor(R.color.color_B42021));
        bean.setText_size(16);
        bean.setId(R.id.cancel);
        bean.setLast(true);
        data.add(bean);

        dialog.setSelectBtns(data);
    }

    /**
     * Same layout as initDialog, but with the ids select_url, select_qr and download_qr before the
     * cancel entry.
     */
    public void initShareDialog(SelectDialog shareDialog) {
        ArrayList<SelectBean> data = new ArrayList<>();
        SelectBean bean = new SelectBean();
        bean.setText("分享链接");
        bean.setText_color(mContext.getResources().getColor(R.color.black));
        bean.setText_size(16);
        bean.setId(R.id.select_url);
        bean.setLast(false);
        data.add(bean);

        bean = new SelectBean();
        bean.setText("分享二维码");
        bean.setText_color(mContext.getResources().getColor(R.color.black));
        bean.setText_size(16);
        bean.setId(R.id.select_qr);
        bean.setLast(false);
        data.add(bean);

        bean = new SelectBean();
        bean.setText("保存二维码到相册");
        bean.setText_color(mContext.getResources().getColor(R.color.black));
        bean.setText_size(16);
        bean.setId(R.id.download_qr);
        bean.setLast(false);
        data.add(bean);

        bean = new SelectBean();
        bean.setText(mContext.getString(R.string.cancel));
        bean.setText_color(mContext.getResources().getColor(R.color.color_B42021));
        bean.setText_size(16);
        bean.setId(R.id.cancel);
        bean.setLast(true);
        data.add(bean);

        shareDialog.setSelectBtns(data);
    }

    /**
     * curType and otherApi describe only the most recent request. If a new request starts before
     * the previous one answers, the older answer is routed by the newer type.
     */
    private int curType;
    private boolean otherApi;
    private String bpmId, bpmOperation;
    /**
     * Request kinds stored in curType and retryList. GET_SHARE is never queued itself, because
     * getBpmReception queues BPM_REQUEST for both kinds.
     */
    public final static int GET_DATA = 1;
    public final static int SUBMIT = 2;
    public final static int SAVE = 3;
    public final static int BPM_REQUEST = 4;
    public final static int REMOVE_FLOW = 5;
    public final static int UPLOAD_FILE = 6;
    public final static int GET_SHARE = 7;
    public final static int CHECK_QX = 8;

    public void requestReception(Map<String, Object> params) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        // Clearing the queue first leaves a single marker, so a session timeout triggers one
        // resend of this request.
        retryList.clear();
        retryList.add(GET_DATA);
        curType = GET_DATA;
        otherApi = false;
        this.params = params;
        ReceptionModel.receptionRequest(params, this);
    }

    public void requestOtherReception(Map<String, Object> params) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_DATA);
        curType = GET_DATA;
        // The same as requestReception except for otherApi. Setting it true sends retries through
        // ReceptionModel.otherRequest as well.
        otherApi = true;
        this.params = params;
        ReceptionModel.otherRequest(params, this);
    }

    public void checkQx(Map<String, Object> params) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(CHECK_QX);
        curType = CHECK_QX;
        otherApi = false;
        // user_id is put into the caller's own map, and only when route_address is exactly
        // "CHECK_QX"; other routes go out unchanged.
        if ("CHECK_QX".equals(params.get("route_address"))) {
            params.put("user_id", MainApplication.userInfo.emplid);
        }
        this.params = params;
        ReceptionModel.receptionRequest(params, this);
    }

    public void submit(Map<String, Object> params) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(SUBMIT);
        curType = SUBMIT;
        otherApi = false;
        this.params = params;
        ReceptionModel.receptionRequest(params, this);
    }

    public void save(Map<String, Object> params) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(SAVE);
        curType = SAVE;
        otherApi = false;
        this.params = params;
        ReceptionModel.receptionRequest(params, this);
    }

    /**
     * submitOther and saveOther mirror submit and save and differ only in otherApi and the model
     * method they call.
     */
    public void submitOther(Map<String, Object> params) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(SUBMIT);
        curType = SUBMIT;
        otherApi = true;
        this.params = params;
        ReceptionModel.otherRequest(params, this);
    }

    public void saveOther(Map<String, Object> params) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(SAVE);
        curType = SAVE;
        otherApi = true;
        this.params = params;
        ReceptionModel.otherRequest(params, this);
    }

    public void getBpmReception(Map<String, Object> params, String id, String operation) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(BPM_REQUEST);
        // getReceptionShare in any letter case selects GET_SHARE, so that a successful answer also
        // stores shareInfo. Every other operation is BPM_REQUEST.
        if (operation.equalsIgnoreCase("getReceptionShare")) {
            curType = GET_SHARE;
        } else {
            curType = BPM_REQUEST;
        }
        // Only these two operations, matched case-sensitively, get an operator field of
        // domain_account, a slash and empl_name. For example, account d1 and name N give "d1/N".
        // The field lands in the caller's map.
        if (operation.equals("receptionUserAdd") || operation.equals("receptionUserAction")) {
            params.put("operator", MainApplication.userInfo.domain_account + "/" + MainApplication.userInfo.empl_name);
        }
        this.params = params;
        // Stored so that a retry can repeat the workflow call with the same id and operation.
        bpmId = id;
        bpmOperation = operation;
        ReceptionModel.bpmReceptionRequest(params, id, operation, this);
    }

    public void removeFlow(String work_id) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.add(REMOVE_FLOW);
        curType = REMOVE_FLOW;
        // A fresh map replaces params. A later uploadFile therefore sends these removal fields
        // with its files, and a retry resends this exact map.
        params = new HashMap<>();
        params.put("route_address", "DELETE_SAVE_FLOW");
        params.put("work_id", work_id);
        params.put("user_id", MainApplication.userInfo.emplid);
        ScheduleModel.travelRequest(params, this);
    }

    public void uploadFile(ArrayList<String> pathList) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(UPLOAD_FILE);
        curType = UPLOAD_FILE;
        this.pathList = pathList;
        // Sends the files together with whatever params the previous request left, which is null
        // if no request has been made yet.
        ScheduleModel.uploadAnnex(pathList, params, this);
    }

    /**
     * Builds a WeChat webpage message from the stored share data, with a thumbnail decoded from a
     * raw resource. If reading that resource fails, thumb stays null and is still passed on.
     */
    public void onShare() {
        LinkedTreeMap<String, Object> map = (LinkedTreeMap<String, Object>) shareInfo.getData();
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = String.valueOf(map.get("task_url"));
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "【示例公司】访客信息登记";
        msg.description = map.get("task_date") + " 到访示例公司信息登记";
        Bitmap thumb = null;
        try (InputStream in = mContext.getResources().openRawResource(R.raw.ic_share_logo)) {
            thumb = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        msg.thumbData = ImageUtils.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = WeixinUtils.buildTransaction("webpage");
        req.message = msg;
        // WXSceneSession sends the message to a single chat rather than to moments or favorites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // 调用api接口，发送数据到微信
        MainApplication.wx_api.sendReq(req);
    }

    /**
     * Glide's submit().get() blocks until the QR bitmap arrives, so the load runs on a new thread.
     * Only the gallery save and the toasts are posted back to the UI thread.
     */
    public void onDownLoadImage() {
        LinkedTreeMap<String, Object> map = (LinkedTreeMap<String, Object>) shareInfo.getData();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap bitmap = Glide.with(mContext)
                            .asBitmap()
                            .load(map.get("task_qrcord"))
                            .submit()
                            .get();
                    UIHandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // The saved file name is id followed by the fixed suffix.
                            if (ImageUtils.saveImageToGallery(mContext, bitmap, id + "二维码.png")) {
                                GardeVikToast.getInstance().makeText(mContext, "保存图片成功", Toast.LENGTH_SHORT).show();
                            } else {
                                GardeVikToast.getInstance().makeText(mContext, "保存图片失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                } catch (Exception e) {
                    // A failed download shows the failure toast.
                    e.printStackTrace();
                    UIHandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            GardeVikToast.getInstance().makeText(mContext, "保存图片失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Sends the full QR bitmap bytes as the image and a 200x200 scaled copy as the thumbnail. A
     * load failure is only printed and shows no toast, unlike onDownLoadImage.
     */
    public void onShareImage() {
        LinkedTreeMap<String, Object> map = (LinkedTreeMap<String, Object>) shareInfo.getData();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap bitmap = Glide.with(mContext)
                            .asBitmap()
                            .load(map.get("task_qrcord"))
                            .submit()
                            .get();

                    WXImageObject imageObject = new WXImageObject();
                    imageObject.imageData = ImageUtils.bmpToByteArray(bitmap, false);
                    Bitmap thumb = ImageUtils.scaleBitmap(bitmap, 200, 200);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imageObject;
                    msg.thumbData = ImageUtils.bmpToByteArray(thumb, true);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = WeixinUtils.buildTransaction("image");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    MainApplication.wx_api.sendReq(req);

                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            // Each queued entry causes one resend. The polled value itself is ignored and curType
            // alone picks the endpoint, with otherApi choosing between the reception and other
            // endpoints.
            while (true) {
                retryList.pollFirst();
                // The branch order matters. REMOVE_FLOW and UPLOAD_FILE are tested before otherApi
                // because removeFlow and uploadFile leave that flag as the earlier request set it.
                if (curType == REMOVE_FLOW) {
                    ScheduleModel.travelRequest(params, this);
                } else if (curType == UPLOAD_FILE) {
                    ScheduleModel.uploadAnnex(pathList, params, this);
                } else if (curType == BPM_REQUEST || curType == GET_SHARE) {
                    // params already holds any operator field added earlier, so the resend matches
                    // the first call.
                    ReceptionModel.bpmReceptionRequest(params, bpmId, bpmOperation, this);
                } else if (otherApi) {
                    ReceptionModel.otherRequest(params, this);
                } else {
                    ReceptionModel.receptionRequest(params, this);
                }
                if (retryList.size() <= 0) {
                    break;
                }
            }
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof ReceptionBaseResult) {
            ReceptionBaseResult result = (ReceptionBaseResult) o;
            // status must be present as a Boolean, since unboxing a null fails. A true status
            // under a curType outside these four, such as BPM_REQUEST, reaches no view method.
            if ((Boolean) result.getDetail().get("status")) {
                if (curType == GET_DATA) {
                    // Hands the view the whole detail map as JSON.
                    mView.callBack(MainApplication.gson.toJson(result.getDetail()));
                } else if (curType == SUBMIT) {
                    mView.onSuccess(String.valueOf(result.getDetail().get("msg")));
                } else if (curType == SAVE) {
                    mView.saveSuccess();
                } else if (curType == CHECK_QX) {
                    mView.onCheckSuccess((Map<String, Object>) result.getDetail().get("data"));
                }
            } else {
                mView.RequestFailed((String) result.getDetail().get("msg"));
            }
        } else if (o instanceof ReceptionVisitorResult) {
            ReceptionVisitorResult result = (ReceptionVisitorResult) o;
            if (result.detail != null) {
                // Only status 200 counts as success; a null detail is dropped without telling the
                // view.
                if (result.detail.getStatus() == 200) {
                    if (curType == GET_SHARE) {
                        // Only the share call keeps the detail, because the sharing methods read
                        // from it.
                        shareInfo = result.detail;
                    }
                    mView.callBack(MainApplication.gson.toJson(result.detail));
                } else {
                    mView.RequestFailed(result.detail.getMessage());
                }
            }
        } else if (o instanceof ScheduleBaseResult) {
            ScheduleBaseResult result = (ScheduleBaseResult) o;
            // Any ScheduleBaseResult that does not follow an upload is treated as a successful
            // removal.
            if (curType == UPLOAD_FILE) {
                mView.callBack(MainApplication.gson.toJson(result.getData()));
            } else {
                mView.onRemoveSuccess();
            }
        }

    }
}
