// Stands in for the SIP SDK's automatic gain control modes: each value has the int the media engine uses.
package com.jaltatia.clientservices.media;

public enum AutomaticGainControlMode {
    OFF(0),
    ADAPTIVE_ANALOG(1),
    ADAPTIVE_DIGITAL(2),
    FIXED_DIGITAL(3);

    private final int value;

    AutomaticGainControlMode(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /** The value with this int; null when none has it. */
    public static AutomaticGainControlMode fromInt(int value) {
        for (AutomaticGainControlMode mode : values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        return null;
    }
}
