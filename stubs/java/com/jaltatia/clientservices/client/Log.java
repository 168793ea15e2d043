// Stands in for the SIP SDK's client log: messages go to android.util.Log under one tag.
package com.jaltatia.clientservices.client;

public class Log {
    private static final String TAG = "ClientServices";

    public static void d(String message) {
        android.util.Log.d(TAG, message);
    }

    public static void i(String message) {
        android.util.Log.i(TAG, message);
    }

    public static void w(String message) {
        android.util.Log.w(TAG, message);
    }

    public static void e(String message) {
        android.util.Log.e(TAG, message);
    }
}
