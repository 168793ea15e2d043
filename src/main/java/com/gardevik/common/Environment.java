package com.gardevik.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Process-wide state shared by the app and its libraries. ApplicationContext is set by the
 * application class at start, before anything reads it.
 */
public class Environment {
    @SuppressLint("StaticFieldLeak")
    public static Context ApplicationContext;

    /**
     * True while the app's screens are running: set by the welcome screen, cleared when the main
     * screen exits.
     */
    public static boolean isAlive = false;

    /**
     * Automatic re-logins tried since the last successful login.
     */
    public static int RETRY_LOGIN_TIMES = 0;

    /**
     * The device's primary ABI, e.g. "arm64-v8a" or "x86_64".
     */
    public static String CUP_ABI = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";

    /**
     * The installed version name, e.g. "2.3.1", or "" when it cannot be read.
     */
    public static String getVersion() {
        try {
            String name = ApplicationContext.getPackageManager()
                    .getPackageInfo(ApplicationContext.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
