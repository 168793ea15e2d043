package com.gardevik.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Runtime permission checks and requests. The answer comes back through the activity's or
 * fragment's onRequestPermissionsResult, which hands it to PermissionDoNext.
 */
public class PermissionUtils {

    /**
     * Implemented by the base screens: receives the result of a request made here.
     */
    public interface onRequestPermissionsResult {
        void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults);
    }

    /**
     * True only when every given permission is granted.
     */
    public static boolean CheckPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void RequestPermissions(Activity activity, int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void RequestPermissions(Fragment fragment, int requestCode, String... permissions) {
        fragment.requestPermissions(permissions, requestCode);
    }
}
