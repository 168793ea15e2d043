package com.gardevik.common;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Facts about this device and the installed app, read through Environment.ApplicationContext.
 */
public class DeviceUtils {

    /**
     * The device identifier sent to the server. Apps cannot read the IMEI from Android 10 on, so
     * this is the ANDROID_ID; "" when it is not available.
     */
    @SuppressLint("HardwareIds")
    public static String getIMEI() {
        String id = Settings.Secure.getString(Environment.ApplicationContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The installed version code, or 0 when it cannot be read.
     */
    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The installed version name, or "" when it cannot be read.
     */
    public static String getVersion() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo() {
        try {
            return Environment.ApplicationContext.getPackageManager()
                    .getPackageInfo(Environment.ApplicationContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The device model, e.g. "Pixel 7".
     */
    public static String getDevice() {
        return Build.MODEL;
    }

    /**
     * The Android API level as text, e.g. "35".
     */
    public static String getSDK() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getBrand() {
        return Build.BRAND;
    }
}
