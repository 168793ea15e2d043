// Stands in for the old Android support library's FragmentActivity (android.support.v4, not served), the type
// that zxing-android-embedded 3.5.0's IntentIntegrator names for support fragments; the app has no support fragments.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
