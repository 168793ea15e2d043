// Stands in for the SIP SDK's echo cancellation modes: each value has the int the media engine uses.
package com.jaltatia.clientservices.media;

public enum EchoCancellationMode {
    OFF(0),
    SOFTWARE(1),
    HARDWARE(2);

    private final int value;

    EchoCancellationMode(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /** The value with this int; null when none has it. */
    public static EchoCancellationMode fromInt(int value) {
        for (EchoCancellationMode mode : values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        return null;
    }
}
