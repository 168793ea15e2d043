/*
 * The AMap client is built once, lazily, on the first getLocation call, using the application
 * context. It gets one fixed forwarding listener. Later calls redirect fixes by replacing
 * mListener rather than re-registering with the client. stopLocation halts updates but keeps the
 * client, so the next getLocation restarts the same one.
 */
package com.gardevik.common;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * One location client for the whole app. Each getLocation call starts it and sends its fixes to
 * the given listener only, until stopLocation or the next getLocation call.
 */
public class LocationUtils {
    private static LocationUtils instance;
    private AMapLocationClient mLocationClient;
    private AMapLocationListener mListener;

    private LocationUtils() {
    }

    public static LocationUtils getInstance() {
        if (instance == null) {
            synchronized (LocationUtils.class) {
                if (instance == null) {
                    instance = new LocationUtils();
                }
            }
        }
        return instance;
    }

    public void getLocation(AMapLocationListener listener) {
        mListener = listener;
        try {
            if (mLocationClient == null) {
                mLocationClient = new AMapLocationClient(Environment.ApplicationContext);
                // The forwarder reads mListener at each fix, so a fix that arrives after
                // stopLocation has nulled it is dropped.
                mLocationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        if (mListener != null) {
                            mListener.onLocationChanged(aMapLocation);
                        }
                    }
                });
            }
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
        mListener = null;
    }
}
