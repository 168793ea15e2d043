// Stands in for the SIP SDK's audio modes (the android.media.AudioManager mode numbers): each value has the int the media engine uses.
package com.jaltatia.clientservices.media;

import android.media.AudioManager;

public enum AudioMode {
    NORMAL(AudioManager.MODE_NORMAL),
    RINGTONE(AudioManager.MODE_RINGTONE),
    IN_CALL(AudioManager.MODE_IN_CALL),
    IN_COMMUNICATION(AudioManager.MODE_IN_COMMUNICATION);

    private final int value;

    AudioMode(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /** The value with this int; null when none has it. */
    public static AudioMode fromInt(int value) {
        for (AudioMode mode : values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        return null;
    }
}
