/*
 * Registering the listener starts delivery of orientation events to onSensorChanged, and the
 * marker set by setCurrentMarker is the one turned. Each event's heading is shifted by the
 * screen's rotation and folded into -180 to 180 degrees. It is then passed to the marker only when
 * enough time has passed and the turn is large enough. lastTime and mAngle carry the last applied
 * update between events.
 */
package com.gardevik.common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

import com.amap.api.maps.model.Marker;

/**
 * Turns the current-location marker with the device's heading from the orientation sensor.
 */
public class SensorEventHelper implements SensorEventListener {
    private static final int TIME_SENSOR = 100;
    private final SensorManager mSensorManager;
    private final Sensor mSensor;
    private final Context mContext;
    private long lastTime = 0;
    private float mAngle;
    private Marker mMarker;

    public SensorEventHelper(Context context) {
        mContext = context;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // mSensor stays null when the manager or an orientation sensor is missing;
        // registerSensorListener then does nothing.
        mSensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public void registerSensorListener() {
        if (mSensor != null) {
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unRegisterSensorListener() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this, mSensor);
        }
    }

    public void setCurrentMarker(Marker marker) {
        mMarker = marker;
    }

    public Marker getCurrentMarker() {
        return mMarker;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // At most one update every 100 ms, and only for turns of 3 degrees or more.
        if (System.currentTimeMillis() - lastTime < TIME_SENSOR) {
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float x = event.values[0];
            // Adding the display rotation makes the heading relative to the screen, e.g. 350 with
            // the screen turned 90 gives 440, and 440 % 360 gives 80.
            x += getScreenRotationOnPhone();
            x %= 360.0F;
            // Java's % keeps the sign of x, so only the ends need folding, e.g. 270 becomes -90.
            if (x > 180.0F) {
                x -= 360.0F;
            } else if (x < -180.0F) {
                x += 360.0F;
            }
            // lastTime is not updated on this path, so the next event after a small turn is
            // checked again at once.
            if (Math.abs(mAngle - x) < 3.0f) {
                return;
            }
            // A NaN heading passes the check above, because a comparison with NaN is false, and is
            // stored as 0.
            mAngle = Float.isNaN(x) ? 0 : x;
            if (mMarker != null) {
                // The marker receives 360 minus the heading, e.g. heading 80 gives 280.
                mMarker.setRotateAngle(360 - mAngle);
            }
            // The 100 ms wait counts from the last applied turn, not from the last event.
            lastTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Maps the Surface rotation constants to degrees; ROTATION_270 gives -90, the same angle as
     * 270 after the modulo.
     */
    private int getScreenRotationOnPhone() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return -90;
            default:
                return 0;
        }
    }
}
