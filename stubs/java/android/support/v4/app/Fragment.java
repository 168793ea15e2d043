// Stands in for the old Android support library's Fragment (android.support.v4, not served), the type that
// zxing-android-embedded 3.5.0's IntentIntegrator.forSupportFragment takes; the app has no support fragments,
// so this one is attached to no activity.
package android.support.v4.app;

import android.content.Intent;

public class Fragment {
    public FragmentActivity getActivity() {
        return null;
    }

    public void startActivity(Intent intent) {
        throw new IllegalStateException("Fragment " + this + " not attached to an activity");
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        throw new IllegalStateException("Fragment " + this + " not attached to an activity");
    }
}
