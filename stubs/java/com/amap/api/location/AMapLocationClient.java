// Stand-in for AMap com.amap.api.location.AMapLocationClient (the GPS/network locator).
// The position comes from a setting instead of a device:
//   system property "amap.location"          = "latitude,longitude[,accuracy-metres]"
//   system property "amap.location.address"  = address text (optional)
//   system property "amap.location.aoi"      = area-of-interest name (optional)
//   system property "amap.location.city"     = city (optional)
// Without "amap.location" every request fails with error code 12 (no location available), as a
// phone without location access does. Fixes are delivered on the main thread: once when the
// option says onceLocation, otherwise every interval until stopLocation().
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    public static final String PROP_LOCATION = "amap.location";
    public static final String PROP_ADDRESS = "amap.location.address";
    public static final String PROP_AOI = "amap.location.aoi";
    public static final String PROP_CITY = "amap.location.city";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private AMapLocation lastKnown;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = locate();
            if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                lastKnown = location;
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            for (AMapLocationListener l : new ArrayList<>(listeners)) {
                l.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public static void setApiKey(String key) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void startLocation() {
        handler.removeCallbacks(tick);
        started = true;
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public boolean isStarted() {
        return started;
    }

    public AMapLocation getLastKnownLocation() {
        return lastKnown;
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    /** Builds the fix the settings describe, or a failed fix when there is none. */
    static AMapLocation locate() {
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        String value = System.getProperty(PROP_LOCATION);
        String[] parts = value == null ? new String[0] : value.split(",");
        try {
            if (parts.length < 2) {
                throw new NumberFormatException("no location");
            }
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            location.setAccuracy(parts.length > 2 ? Float.parseFloat(parts[2].trim()) : 30f);
        } catch (NumberFormatException e) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            location.setErrorInfo("no location available (setting " + PROP_LOCATION + " is not set)");
            return location;
        }
        location.setAddress(System.getProperty(PROP_ADDRESS, ""));
        location.setAoiName(System.getProperty(PROP_AOI, ""));
        location.setCity(System.getProperty(PROP_CITY, ""));
        return location;
    }
}
