/*
 * Builds message ID strings from a fixed prefix ("U2-" or "GP-"), then the stored user_name and a
 * dash when that name is non-empty, then the current time in milliseconds. For example, user "bob"
 * at 1700000000000 gives "U2-bob-1700000000000", and no user name gives "U2-1700000000000".
 */
package com.quabelix.gardevik.im;

import android.text.TextUtils;

import com.gardevik.common.AppInfoUtils;

public class MsgUtils {

    public static String buildU2MsgId() {
        StringBuilder sb = new StringBuilder();
        sb.append("U2-");
        if (!TextUtils.isEmpty(AppInfoUtils.getInstance().getString("user_name"))) {
            sb.append(AppInfoUtils.getInstance().getString("user_name"));
            sb.append("-");
        }
        sb.append(System.currentTimeMillis());
        return sb.toString();
    }

    public static String buildGroupMsgId() {
        StringBuilder sb = new StringBuilder();
        sb.append("GP-");
        if (!TextUtils.isEmpty(AppInfoUtils.getInstance().getString("user_name"))) {
            sb.append(AppInfoUtils.getInstance().getString("user_name"));
            sb.append("-");
        }
        sb.append(System.currentTimeMillis());
        return sb.toString();
    }
}
