/*
 * Turns push messages that carry a JSON custom payload into local chat notifications.
 * dealWithCustomMessage parses the payload into IMNotificationInfo and copies its page id, open id
 * and chat type into static fields of MainApplication. It then uses Environment.isAlive and
 * MainApplication.fromClazz to decide whether to post anything and which screen a tap should open.
 * notify builds and posts the notification, with a channel on Android 8.0 and later.
 */
package com.gardevik.glodonmain.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.gardevik.api.db.bean.IMNotificationInfo;
import com.gardevik.common.Environment;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.platform.view.activity.IMActivity;
import com.gardevik.glodonmain.platform.view.activity.IMGroupMessageActivity;
import com.gardevik.glodonmain.platform.view.activity.IMMessageActivity;
import com.gardevik.glodonmain.platform.view.activity.WelcomeActivity;
import com.google.gson.Gson;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

public class GardevikMessageHandler extends UmengMessageHandler {
    @Override
    public void dealWithCustomMessage(Context context, UMessage msg) {
        Gson gson = new Gson();
        // An empty or null custom payload is ignored entirely: no fields are updated and nothing
        // is shown.
        if (!TextUtils.isEmpty(msg.custom)) {
            IMNotificationInfo mNotificationInfo = gson.fromJson(msg.custom, IMNotificationInfo.class);
            // These static fields are written before the notify decision, so they change even when
            // no notification is posted because a chat screen is already showing.
            MainApplication.scheme_page_id = mNotificationInfo.getPage_id();
            MainApplication.scheme_other_id = mNotificationInfo.getOpen_id();
            MainApplication.scheme_chat_type = mNotificationInfo.getChat_type();
            if (Environment.isAlive) {
                // Screens are compared by simple class name. When fromClazz is one of the three
                // chat screens the message is dropped silently, and a null fromClazz counts as not
                // being on a chat screen.
                if (MainApplication.fromClazz == null || (!MainApplication.fromClazz.getSimpleName().equals(IMActivity.class.getSimpleName()) &&
                        !MainApplication.fromClazz.getSimpleName().equals(IMMessageActivity.class.getSimpleName()) &&
                        !MainApplication.fromClazz.getSimpleName().equals(IMGroupMessageActivity.class.getSimpleName()))) {
                    //create intent
                    Intent intent = new Intent(context, IMActivity.class);
                    notify(context,intent,mNotificationInfo);
                }
            } else {
                // When the app is not alive, a tap goes through WelcomeActivity instead of
                // IMActivity.
                Intent intent = new Intent(context, WelcomeActivity.class);
                notify(context,intent,mNotificationInfo);
            }
        }
    }

    private void notify(Context context,Intent intent,IMNotificationInfo mNotificationInfo) {

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
//创建PendingIntent
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);
        if (manager != null) {
            // From Android 8.0 a notification must name a channel, so the channel whose id is the
            // package name is created before posting. Creating it again on later messages with the
            // same id does not add a second channel.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                //高于8.0
                    Notification.Builder builder = new Notification.Builder(context);
                    // Chat type 0 gives the first title and any other value gives the
                    // group-message title; the channel name below makes the same choice, written
                    // as != 0.
                    builder.setContentTitle(mNotificationInfo.getChat_type()==0?"海螺传音":"群信息")
                            .setContentText(mNotificationInfo.getContent())
                            .setSmallIcon(R.mipmap.push)
                            .setContentIntent(pIntent)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setChannelId(context.getPackageName())
                            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                            .setAutoCancel(true);
                    NotificationChannel notificationChannel = new NotificationChannel(context.getPackageName(),
                            mNotificationInfo.getChat_type()!=0?"群信息":"海螺传音",
                            NotificationManager.IMPORTANCE_DEFAULT);
                    manager.createNotificationChannel(notificationChannel);
                    // Notification id 1 is fixed, so each new message replaces the previous
                    // notification instead of stacking.
                    manager.notify(1, builder.build());
            } else {
                //下于8.0
                Notification.Builder builder = new Notification.Builder(context);
                builder.setContentTitle(mNotificationInfo.getChat_type()!=0?"群信息":"海螺传音")
                        .setContentText(mNotificationInfo.getContent())
                        .setSmallIcon(R.mipmap.push)
                        .setContentIntent(pIntent)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                        .setAutoCancel(true);
                Notification notification = builder.build();
                manager.notify(1, notification);
            }
        }
    }
}
