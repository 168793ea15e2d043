/*
 * Both click paths share saveScheme: the default launch and a custom action first copy the
 * message's extras into static fields of MainApplication, then bring up the app, so the start page
 * finds them set.
 */
package com.gardevik.glodonmain.utils;

import android.content.Context;
import android.content.Intent;

import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.platform.view.activity.WelcomeActivity;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * Description 点击推送通知: 把通知的extra记为跳转参数(page_id, open_id, html_text, 其余原样在scheme_map),
 * 再打开启动页, 由启动页按scheme_page_id打开对应界面
 **/

public class NotificationClickHandler extends UmengNotificationClickHandler {

    @Override
    public void launchApp(Context context, UMessage msg) {
        saveScheme(msg);
        // The default launch runs after saveScheme, so the fields are set before any screen
        // starts.
        super.launchApp(context, msg);
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        saveScheme(msg);
        Intent intent = new Intent(context, WelcomeActivity.class);
        // NEW_TASK is needed because the context here need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void saveScheme(UMessage msg) {
        MainApplication.scheme_map = msg.extra;
        MainApplication.scheme_page_id = msg.extra.get("page_id");
        MainApplication.scheme_other_id = msg.extra.get("open_id");
        MainApplication.scheme_html = msg.extra.get("html_text");
    }
}
