// Stand-in for Umeng push com.umeng.message.PushAgent (device registration and message routing).
// There is no push server: the registration id (device token) comes from a setting,
//   system property "umeng.push.device_token"
// register() reports it through onSuccess, or onFailure when the setting is missing. Messages are
// handed to the registered handlers: deliver(msg) passes a message to the message handler,
// click(msg) to the notification click handler.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

public class PushAgent {
    public static final String PROP_DEVICE_TOKEN = "umeng.push.device_token";

    private static PushAgent instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String registrationId = "";
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
    private boolean started;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        final String token = System.getProperty(PROP_DEVICE_TOKEN);
        if (token != null && !token.isEmpty()) {
            registrationId = token;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (token == null || token.isEmpty()) {
                    callback.onFailure("-1", "no device token (setting " + PROP_DEVICE_TOKEN + " is not set)");
                } else {
                    callback.onSuccess(token);
                }
            }
        });
    }

    /** The id of the last successful registration, "" before one. */
    public String getRegistrationId() {
        return registrationId;
    }

    public void onAppStart() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return clickHandler;
    }

    /** A push message arrives: it goes to the message handler. */
    public void deliver(UMessage msg) {
        if (messageHandler != null) {
            messageHandler.handleMessage(context, msg);
        }
    }

    /** The user taps the notification of a message: it goes to the click handler. */
    public void click(UMessage msg) {
        if (clickHandler != null) {
            clickHandler.handleMessage(context, msg);
        }
    }
}
