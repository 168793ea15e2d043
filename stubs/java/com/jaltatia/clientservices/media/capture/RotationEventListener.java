// Stands in for the SIP SDK type RotationEventListener (the native SDK cannot be had): only what the SDK parts in src/main/java use.
package com.jaltatia.clientservices.media.capture;

public interface RotationEventListener {
    void onRotationChanged(int displayRotationEnum);
}
