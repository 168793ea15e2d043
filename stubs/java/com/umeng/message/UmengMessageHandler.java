// Stand-in for Umeng push com.umeng.message.UmengMessageHandler: receives push messages; custom
// messages go to dealWithCustomMessage, notification messages to dealWithNotificationMessage, which
// by default shows the message as a notification.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void handleMessage(Context context, UMessage msg) {
        if (UMessage.DISPLAY_TYPE_CUSTOM.equals(msg.display_type)) {
            dealWithCustomMessage(context, msg);
        } else {
            dealWithNotificationMessage(context, msg);
        }
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public void dealWithNotificationMessage(Context context, UMessage msg) {
        PushAgent.getInstance(context).showNotification(msg);
    }
}
