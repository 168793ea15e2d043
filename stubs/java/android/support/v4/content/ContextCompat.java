// Stands in for the old Android support library's ContextCompat (android.support.v4, not served), which
// zxing-android-embedded 3.5.0's CaptureManager calls; hands on to AndroidX.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission);
    }
}
