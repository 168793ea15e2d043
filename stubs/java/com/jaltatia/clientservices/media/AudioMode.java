// Stands in for the SIP SDK's audio modes (the android.media.AudioManager mode numbers): each value has the int the media engine uses.
package com.jaltatia.clientservices.media;

public enum AudioMode {
    NORMAL(0),
    RINGTONE(1),
    IN_CALL(2),
    IN_COMMUNICATION(3);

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
