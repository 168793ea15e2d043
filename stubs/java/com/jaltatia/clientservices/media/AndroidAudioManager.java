// Stands in for the SIP SDK's wrapper of android.media.AudioManager (mode, speaker, Bluetooth SCO,
// wired headset).
package com.jaltatia.clientservices.media;

import android.content.Context;
import android.media.AudioManager;

class AndroidAudioManager {
    private final AudioManager audioManager;

    AndroidAudioManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    int getMode() {
        return audioManager.getMode();
    }

    void setMode(int mode) {
        audioManager.setMode(mode);
    }

    boolean isSpeakerphoneOn() {
        return audioManager.isSpeakerphoneOn();
    }

    void setSpeakerphoneOn(boolean on) {
        audioManager.setSpeakerphoneOn(on);
    }

    boolean isBluetoothScoOn() {
        return audioManager.isBluetoothScoOn();
    }

    void setBluetoothScoOn(boolean on) {
        audioManager.setBluetoothScoOn(on);
    }

    boolean isBluetoothScoAvailableOffCall() {
        return audioManager.isBluetoothScoAvailableOffCall();
    }

    @SuppressWarnings("deprecation")
    boolean isWiredHeadsetOn() {
        return audioManager.isWiredHeadsetOn();
    }

    void startBluetoothSco() {
        audioManager.startBluetoothSco();
    }

    void stopBluetoothSco() {
        audioManager.stopBluetoothSco();
    }
}
