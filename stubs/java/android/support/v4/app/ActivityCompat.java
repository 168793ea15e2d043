// Stands in for the old Android support library's ActivityCompat (android.support.v4, not served), which
// zxing-android-embedded 3.5.0's CaptureManager calls; hands on to AndroidX.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
