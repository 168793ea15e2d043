// Stands in for the SIP SDK's audio device errors.
package com.jaltatia.clientservices.media;

public enum AudioDeviceError {
    BLUETOOTH_SCO_FAILED
}
