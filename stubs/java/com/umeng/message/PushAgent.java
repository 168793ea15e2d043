// Stand-in for Umeng push com.umeng.message.PushAgent (device registration and message routing).
// There is no push server: the registration id (device token) comes from a setting,
//   system property "umeng.push.device_token"
// register() reports it through onSuccess, or onFailure when the setting is missing. Messages are
// handed to the registered handlers: deliver(msg) passes a message to the message handler,
// click(msg) to the notification click handler. A notification message that the message handler
// leaves to the default shows a notification; tapping it hands the message to click(msg).
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;

public class PushAgent {
    public static final String PROP_DEVICE_TOKEN = "umeng.push.device_token";

    private static PushAgent instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String registrationId = "";
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
    private boolean started;
    private final Map<Integer, UMessage> shown = new HashMap<>();
    private int lastNotificationId;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        // one agent a process: a new application gets its own
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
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

    /** The default display of a notification message; a tap goes to click(msg). */
    void showNotification(UMessage msg) {
        int id = ++lastNotificationId;
        shown.put(id, msg);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("push", "Push", NotificationManager.IMPORTANCE_DEFAULT));
        Intent tap = new Intent(context, NotificationTapReceiver.class).putExtra(NotificationTapReceiver.EXTRA_ID, id);
        PendingIntent pending = PendingIntent.getBroadcast(context, id, tap, PendingIntent.FLAG_IMMUTABLE);
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        manager.notify("push", id, new Notification.Builder(context, "push")
                .setContentTitle(msg.title).setContentText(msg.text).setTicker(msg.ticker)
                .setSmallIcon(icon).setContentIntent(pending).setAutoCancel(true).build());
    }

    /** The user tapped the notification shown under this id. */
    void tapped(int id) {
        UMessage msg = shown.remove(id);
        if (msg != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel("push", id);
            click(msg);
        }
    }
}
