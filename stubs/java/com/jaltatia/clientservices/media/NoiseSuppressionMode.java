// Stands in for the SIP SDK's noise suppression modes: each value has the int the media engine uses.
package com.jaltatia.clientservices.media;

public enum NoiseSuppressionMode {
    OFF(0),
    LOW(1),
    MODERATE(2),
    HIGH(3),
    VERY_HIGH(4);

    private final int value;

    NoiseSuppressionMode(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /** The value with this int; null when none has it. */
    public static NoiseSuppressionMode fromInt(int value) {
        for (NoiseSuppressionMode mode : values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        return null;
    }
}
