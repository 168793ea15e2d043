/*
 * Drives the confirmation of a login by scanned QR code, sending the scanned key to a back end
 * chosen by the source extra. An empty source uses the user-account calls, oam or owa use
 * loginQrCode, it uses itLoginQrCode, and DGCAS uses a STOMP WebSocket. getInfo queries the code
 * first. For oam, owa and it, a successful query whose qrStatus is init or scanned triggers scan,
 * which marks the code scanned. login then reports success and unLogin reports cancellation.
 * cur_type records which step is pending so onSuccess can tell the view which step finished, and
 * retryList lets retryOnSessionTimeOut reissue that step.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.result.LoginResult;
import com.gardevik.api.result.QRLoginResult;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.Constant;
import com.gardevik.common.StompUtils;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.model.QRLoginModel;
import com.gardevik.glodonmain.staff.view.viewImp.IQRLoginView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONStringer;

public class QRLoginPresenter extends AbsBasePresenter<IQRLoginView> {

    public QRLoginPresenter(Context context, Activity activity, IQRLoginView mView) {
        super(context, activity, mView);

        // key is the value from the scanned code. It is sent to every back end and, for DGCAS, is
        // used as the channel id.
        key = activity.getIntent().getStringExtra("value_info");
        source = activity.getIntent().getStringExtra("source");
    }

    private final int GET_INFO = 1;
    private final int CONFIRM = 2;
    private final int SCANED = 3;
    private final int CANCEL = 4;

    /**
     * Each step overwrites cur_type before its request goes out, so onSuccess reads a result as
     * belonging to the step most recently started.
     */
    public int cur_type;

    private String key;
    public String source;
    /**
     * stomp is created in getInfo for the DGCAS source and login sends through it, so for DGCAS
     * getInfo must run before login.
     */
    private StompUtils stomp;

    public void getInfo() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_INFO);
        cur_type = GET_INFO;

        // 获取信息
        if (TextUtils.isEmpty(source)) {
            // With no source, the query goes through scanQrCode using the user's domain account.
            QRLoginModel.scanQrCode(MainApplication.userInfo.domain_account, key, this);
        } else if (source.equalsIgnoreCase("oam") || source.equalsIgnoreCase("owa")) {
            // oam and owa share one call. The first argument is the action: query here, update in
            // the later steps. The third argument is the status being reported, which is empty for
            // a query.
            QRLoginModel.loginQrCode("query", key, "", AppInfoUtils.getInstance().getString("password"), this);
        } else if(source.equalsIgnoreCase("it")) {
            QRLoginModel.itLoginQrCode("query", key, "", this);
        } else if (source.equalsIgnoreCase("DGCAS")) { // CAS
            // For DGCAS nothing is fetched. The socket is opened and the view is told the code is
            // ready at once, without waiting for onSuccess.
            stomp = new StompUtils(Constant.GARDEVIK_CAS_URL);
            stomp.createWebSocketConnection();

            mView.onResult();
        }
    }

    /**
     * Reports the code as scanned. source must be non-null here, and onSuccess calls this method
     * for oam, owa or it.
     */
    public void scan() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(SCANED);
        cur_type = SCANED;

        // 已扫描
        if (source.equalsIgnoreCase("oam") || source.equalsIgnoreCase("owa")) {
            QRLoginModel.loginQrCode("update", key, "scanned", AppInfoUtils.getInstance().getString("password"), this);
        } else if(source.equalsIgnoreCase("it")) {
            QRLoginModel.itLoginQrCode("update", key, "scanned", this);
        }
    }

    /**
     * Confirms the login on the back end that matches source. For oam, owa and it, the status sent
     * is succeeded.
     */
    public void login() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(CONFIRM);
        cur_type = CONFIRM;

        if (TextUtils.isEmpty(source)) {
            QRLoginModel.login(MainApplication.userInfo.domain_account, key, this);
        } else if (source.equalsIgnoreCase("oam") || source.equalsIgnoreCase("owa")) {
            QRLoginModel.loginQrCode("update", key, "succeeded", AppInfoUtils.getInstance().getString("password"), this);
        } else if(source.equalsIgnoreCase("it")) {
            QRLoginModel.itLoginQrCode("update", key, "succeeded", this);
        } else if (source.equalsIgnoreCase("DGCAS")) { // CAS
            try {
                Map<String, String> headers = new HashMap<>();
                // The STOMP frame carries the scanned key as channel id and the stored cid as
                // device id, and it is addressed to /qr/accept. The body is a JSON object whose
                // token field holds the stored cas_token.
                headers.put("QR_AUTHENTICATION_CHANNEL_ID", key);
                headers.put("QR_AUTHENTICATION_DEVICE_ID", AppInfoUtils.getInstance().getString("cid"));
                headers.put("destination", "/qr/accept");

                String cast_token = AppInfoUtils.getInstance().getString("cas_token");
                JSONStringer res_body = new JSONStringer().object()
                        .key("token").value(cast_token)
                        .endObject();

                stomp.send(headers, res_body.toString());

                // The socket is closed right after sending, and onConfirm is called without
                // waiting for any reply.
                stomp.rawDisconnect();

                mView.onConfirm();
            } catch (Exception e) {
                e.printStackTrace();
                closeStomp();
                mView.RequestFailed("登录失败");
            }
        }
    }

    private void closeStomp() {
        if (stomp != null) {
            stomp.rawDisconnect();
        }
    }

    /**
     * With no source, cancelling sends no request and just finishes the activity.
     */
    public void unLogin() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(CANCEL);
        cur_type = CANCEL;

        if (TextUtils.isEmpty(source)) {
            mActivity.finish();
        } else if (source.equalsIgnoreCase("oam") || source.equalsIgnoreCase("owa")) {
            QRLoginModel.loginQrCode("update", key, "cancelled", AppInfoUtils.getInstance().getString("password"), this);
        } else if(source.equalsIgnoreCase("it")) {
            QRLoginModel.itLoginQrCode("update", key, "cancelled", this);
        } else if (source.equalsIgnoreCase("DGCAS")) { // CAS
            // The socket is closed and the view is told at once, so a DGCAS cancellation makes no
            // request.
            closeStomp();
            mView.onCancel();
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Reissues each queued step with the same back end and the same status argument the
        // original call used. DGCAS and the empty-source cancel have no branch here, matching that
        // those paths make no model request.
        if (retryList != null && retryList.size() > 0) {
            do {
                int type = (Integer) retryList.pollFirst();

                if (type == GET_INFO) {
                    // 获取信息
                    if (TextUtils.isEmpty(source)) {
                        QRLoginModel.scanQrCode(MainApplication.userInfo.domain_account, key, QRLoginPresenter.this);
                    } else if (source.equalsIgnoreCase("oam") || source.equalsIgnoreCase("owa")) {
                        QRLoginModel.loginQrCode("query", key, "", AppInfoUtils.getInstance().getString("password"), QRLoginPresenter.this);
                    } else if(source.equalsIgnoreCase("it")) {
                        QRLoginModel.itLoginQrCode("query", key, "", this);
                    }
                } else if (type == CONFIRM) {
                    if (TextUtils.isEmpty(source)) {
                        QRLoginModel.login(MainApplication.userInfo.domain_account, key, QRLoginPresenter.this);
                    } else if (source.equalsIgnoreCase("oam") || source.equalsIgnoreCase("owa")) {
                        QRLoginModel.loginQrCode("update", key, "succeeded", AppInfoUtils.getInstance().getString("password"), QRLoginPresenter.this);
                    } else if(source.equalsIgnoreCase("it")) {
                        QRLoginModel.itLoginQrCode("update", key, "succeeded", this);
                    }
                } else if (type == SCANED) {
                    // 已扫描
                    if (source.equalsIgnoreCase("oam") || source.equalsIgnoreCase("owa")) {
                        QRLoginModel.loginQrCode("update", key, "scanned", AppInfoUtils.getInstance().getString("password"), QRLoginPresenter.this);
                    } else if(source.equalsIgnoreCase("it")) {
                        QRLoginModel.itLoginQrCode("update", key, "scanned", this);
                    }
                } else if (type == CANCEL) {
                    // 取消
                    if (source.equalsIgnoreCase("oam") || source.equalsIgnoreCase("owa")) {
                        QRLoginModel.loginQrCode("update", key, "cancelled", AppInfoUtils.getInstance().getString("password"), QRLoginPresenter.this);
                    } else if(source.equalsIgnoreCase("it")) {
                        QRLoginModel.itLoginQrCode("update", key, "cancelled", this);
                    }
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);

        // LoginResult is excluded, so results of that type produce no view callback from this
        // method.
        if (result instanceof BaseResult && !(result instanceof LoginResult)) {
            if (cur_type == GET_INFO) {
                if (TextUtils.isEmpty(source)) {
                    mView.onResult();
                } else if (source.equalsIgnoreCase("oam") || source.equalsIgnoreCase("owa") || source.equalsIgnoreCase("it")) {
                    if (result instanceof QRLoginResult) {
                        QRLoginResult loginResult = (QRLoginResult) result;

                        // A query reply is acted on only when its data has status success.
                        // Otherwise, or when qrStatus is missing or unrecognised, the view
                        // receives no callback.
                        String status = (String) loginResult.getData().get("status");

                        if (status != null && status.equalsIgnoreCase("success")) {
                            String qrStatus = (String) loginResult.getData().get("qrStatus");
                            if (qrStatus != null) {
                                // An init or scanned code is still open, so the flow moves on by
                                // calling scan. For example, a query returning qrStatus scanned
                                // sets cur_type to SCANED, and the next success calls onResult.
                                if (qrStatus.equalsIgnoreCase("init")
                                        || qrStatus.equalsIgnoreCase("scanned")) {
                                    scan();
                                } else if (qrStatus.equalsIgnoreCase("succeeded")) {
                                    mView.RequestFailed("二维码已登录");
                                } else if (qrStatus.equalsIgnoreCase("failed")) {
                                    mView.RequestFailed("扫描二维码失败");
                                } else if (qrStatus.equalsIgnoreCase("expired")) {
                                    mView.RequestFailed("二维码已过期");
                                } else if (qrStatus.equalsIgnoreCase("cancelled")) {
                                    mView.RequestFailed("二维码已取消");
                                }
                            }
                        }
                    }
                }
            } else {
                // After the query, each later step maps to one view callback: SCANED to onResult,
                // CANCEL to onCancel, and CONFIRM, the remaining case, to onConfirm.
                if (cur_type == SCANED) {
                    mView.onResult();
                } else if (cur_type == CANCEL) {
                    mView.onCancel();
                } else {
                    mView.onConfirm();
                }
            }
        }
    }
}
