// Stands in for the SIP SDK's audio device manager base: the routing operations a device manager
// offers, and the reports it makes (kept here as the last known state instead of going to native).
package com.jaltatia.clientservices.media;

import java.util.ArrayList;
import java.util.List;

abstract class AudioDeviceManager {
    private static final Logger log = Logger.getInstance(AudioDeviceManager.class);

    private AudioDevice lastActiveDevice;
    private List<AudioDevice> lastDevices = new ArrayList<AudioDevice>();
    private AudioDeviceError lastError;

    abstract boolean shutdown();

    abstract void setMode(AudioMode mode);

    abstract AudioMode getMode();

    abstract List<AudioDevice> getDevices();

    abstract AudioDevice getActiveDevice();

    abstract AudioDevice getUserRequestedDevice();

    abstract boolean setUserRequestedDevice(AudioDevice newDevice);

    public abstract boolean yieldBluetooth();

    public abstract boolean setYieldBluetoothOnPhoneCall(boolean yieldBluetoothOnPhoneCall);

    public abstract boolean isYieldBluetoothOnPhoneCall();

    abstract void onCodecTypeChanged(boolean isWideband);

    abstract void setRecordingStateOn(boolean state, int sessionId);

    abstract void setPlaybackStateOn(boolean state, int sessionId);

    protected void onAudioDeviceChanged(AudioDevice device) {
        lastActiveDevice = device;
        log.logI("onAudioDeviceChanged", "{0}", device);
    }

    protected void onAudioDeviceListChanged(List<AudioDevice> devices, boolean activeDeviceChanged) {
        lastDevices = new ArrayList<AudioDevice>(devices);
        log.logI("onAudioDeviceListChanged", "{0} active changed: {1}", devices, activeDeviceChanged);
    }

    protected void onAudioDeviceError(AudioDeviceError error) {
        lastError = error;
        log.logE("onAudioDeviceError", "{0}", error);
    }
}
