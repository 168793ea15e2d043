// Stands in for the SIP SDK type AudioDeviceManagerListener (the native SDK cannot be had): only what the SDK parts in src/main/java use.
package com.jaltatia.clientservices.media;

public interface AudioDeviceManagerListener {
    void onActiveDeviceChanged(AudioDevice device);
    void setSafeMute(boolean state);
}
