// Stands in for the media engine's check of the device's own audio effects.
package com.jaltatia.clientservices.media;

import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;

class WebRtcAudioEffects {
    static boolean canUseAutomaticGainControl() {
        return AutomaticGainControl.isAvailable();
    }

    static boolean canUseAcousticEchoCanceler() {
        return AcousticEchoCanceler.isAvailable();
    }

    static boolean canUseNoiseSuppressor() {
        return NoiseSuppressor.isAvailable();
    }
}
