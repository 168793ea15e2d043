// Part of the Umeng push stand-in (com.umeng.message): receives the tap on a notification that
// PushAgent showed and hands its message to the notification click handler.
package com.umeng.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationTapReceiver extends BroadcastReceiver {
    static final String EXTRA_ID = "com.umeng.message.notification_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAgent.getInstance(context).tapped(intent.getIntExtra(EXTRA_ID, 0));
    }
}
