// Stands in for the media engine's audio helper: platform version checks.
package com.jaltatia.clientservices.media;

import android.os.Build;

class WebRtcAudioUtils {
    static boolean runningOnJellyBeanOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
