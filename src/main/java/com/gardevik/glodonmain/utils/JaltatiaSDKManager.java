/*
 * Keeps one process-wide SIP client and at most one user on it, both built from settings read
 * through AppInfoUtils, and tracks live calls in a map keyed by call id. Set-up runs in order:
 * setupClientConfiguration creates the client, then setupUserConfiguration registers the account
 * and listens to its call service. Calls from createCall and from incoming calls enter the map,
 * onCallRemoved drops them, and shutdownClient clears everything.
 */
package com.gardevik.glodonmain.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.avayay.CallWrapper;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.CallServiceListener;
import com.jaltatia.clientservices.call.VideoMode;
import com.jaltatia.clientservices.client.Client;
import com.jaltatia.clientservices.client.ClientConfiguration;
import com.jaltatia.clientservices.user.User;
import com.jaltatia.clientservices.user.UserConfiguration;

/**
 * SIP电话SDK管理: one client and one user (the SIP account stored by CallUtils: address, port,
 * domain, extension, jaltatia_password), and the calls made with it, by call id.
 */
public class JaltatiaSDKManager implements CallServiceListener {
    /**
     * Created lazily by getInstance; later calls return it and ignore their context argument.
     */
    private static JaltatiaSDKManager instance;

    private final Context mContext;
    private Client mClient;
    private User mUser;
    private Class<?> callActivity; // 来电时打开的页面
    // 需要检查证书：未安装网络证书(ca_key)时不登录SIP
    private boolean needCheck;
    private final SparseArray<CallWrapper> callWrappers = new SparseArray<>();

    private JaltatiaSDKManager(Context context) {
        // The application context is kept, so the singleton does not hold the Activity passed in.
        mContext = context.getApplicationContext();
    }

    public static synchronized JaltatiaSDKManager getInstance(Context context) {
        if (instance == null) {
            instance = new JaltatiaSDKManager(context);
        }
        return instance;
    }

    public void setNeedCheck(boolean needCheck) {
        this.needCheck = needCheck;
    }

    /**
     * 初始化客户端; a client set up before is shut down first.
     */
    public void setupClientConfiguration(Application application) {
        // shutdownClient also drops the user and the call map, so calling this again starts from
        // nothing.
        if (mClient != null) {
            shutdownClient();
        }
        mClient = new Client(new ClientConfiguration(application.getFilesDir().getAbsolutePath()), application);
    }

    /**
     * 登录SIP账号; activity is opened for incoming calls. Without a client or an extension nothing
     * is set up, nor when the certificate is to be checked and is not installed.
     */
    public void setupUserConfiguration(Class<?> activity) {
        // Stored before the early returns, so the screen to open is updated even when no user is
        // set up.
        callActivity = activity;
        String extension = AppInfoUtils.getInstance().getString("extension");
        if (mClient == null || TextUtils.isEmpty(extension)) {
            return;
        }
        // With needCheck set and ca_key false, no user is created, and an existing user is left as
        // it was.
        if (needCheck && !AppInfoUtils.getInstance().getBoolean("ca_key")) {
            return;
        }
        if (mUser != null) {
            // The old user is unregistered only if it is still registered.
            delete(isUserLoggedIn());
        }
        UserConfiguration configuration = new UserConfiguration();
        configuration.setServerAddress(AppInfoUtils.getInstance().getString("address"));
        configuration.setServerPort(AppInfoUtils.getInstance().getInt("port", 0));
        configuration.setDomain(AppInfoUtils.getInstance().getString("domain"));
        configuration.setUserId(extension);
        configuration.setPassword(AppInfoUtils.getInstance().getString("jaltatia_password"));
        configuration.setCertificateCheck(needCheck);
        mUser = mClient.createUser(configuration);
        // The listener is added before start, so incoming calls received once the user is running
        // reach onIncomingCallReceived.
        mUser.getCallService().addListener(this);
        mUser.start();
    }

    public User getUser() {
        return mUser;
    }

    public boolean isUserLoggedIn() {
        return mUser != null && mUser.isRegistered();
    }

    /**
     * 创建呼叫; the call is started by the call screen.
     */
    public CallWrapper createCall(String number) {
        // Precondition: setupUserConfiguration must have created a user, since mUser is
        // dereferenced directly.
        Call call = mUser.getCallService().createCall();
        call.setRemoteAddress(number);
        CallWrapper wrapper = new CallWrapper(call);
        callWrappers.put(call.getCallId(), wrapper);
        return wrapper;
    }

    public CallWrapper getCallWrapperByCallId(int callId) {
        // Gives null for an id never stored or already removed by onCallRemoved or shutdownClient.
        return callWrappers.get(callId);
    }

    /**
     * 删除SIP账号; loggedIn: unregister first.
     */
    public void delete(boolean loggedIn) {
        if (mUser != null) {
            // The listener is removed first, so the departing user's call service no longer
            // reports to this manager.
            mUser.getCallService().removeListener(this);
            if (mClient != null) {
                mClient.removeUser(mUser, loggedIn);
            } else if (loggedIn) {
                mUser.stop();
            }
            mUser = null;
        }
    }

    public void shutdownClient() {
        if (mClient != null) {
            mClient.shutdown(true);
            mClient = null;
        }
        mUser = null;
        callWrappers.clear();
    }

    @Override
    public void onIncomingCallReceived(CallService callService, Call call) {
        CallWrapper wrapper = new CallWrapper(call);
        // The wrapper is stored before the screen opens, so the screen can look it up by the
        // call_id extra.
        callWrappers.put(call.getCallId(), wrapper);
        if (callActivity != null) {
            Intent intent = new Intent(mContext, callActivity);
            // NEW_TASK is required when starting an Activity from a non-Activity context;
            // SINGLE_TOP lets an instance already on top receive the intent instead of a new one
            // being created.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("type", "notification");
            intent.putExtra("call_id", call.getCallId());
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onCallCreated(CallService callService, Call call) {
    }

    @Override
    public void onIncomingCallUndelivered(CallService callService, Call call) {
    }

    @Override
    public void onCallRemoved(CallService callService, Call call) {
        callWrappers.remove(call.getCallId());
    }

    @Override
    public void onCallServiceCapabilityChanged(CallService callService) {
    }

    @Override
    public void onActiveCallChanged(CallService callService, Call call) {
    }

    @Override
    public void onStartCallRequestReceived(CallService callService, Call call, VideoMode videoMode) {
    }

    @Override
    public void onAcceptCallRequestReceived(CallService callService, Call call, VideoMode videoMode) {
    }
}
