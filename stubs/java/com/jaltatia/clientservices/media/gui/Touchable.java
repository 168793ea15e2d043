// Stands in for the SIP SDK's touch receiver of the video scene (time in seconds, surface height
// to turn view y into scene y).
package com.jaltatia.clientservices.media.gui;

import android.view.MotionEvent;

public interface Touchable {
    boolean onTouchEvent(double timeSeconds, MotionEvent event, int surfaceHeight);
}
