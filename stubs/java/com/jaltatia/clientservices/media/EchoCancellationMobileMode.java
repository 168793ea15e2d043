// Stands in for the SIP SDK's mobile echo cancellation modes: each value has the int the media engine uses.
package com.jaltatia.clientservices.media;

public enum EchoCancellationMobileMode {
    QUIET_EARPIECE_OR_HEADSET(0),
    EARPIECE(1),
    LOUD_EARPIECE(2),
    SPEAKERPHONE(3),
    LOUD_SPEAKERPHONE(4);

    private final int value;

    EchoCancellationMobileMode(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /** The value with this int; null when none has it. */
    public static EchoCancellationMobileMode fromInt(int value) {
        for (EchoCancellationMobileMode mode : values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        return null;
    }
}
