// Stands in for the SIP SDK's audio settings of VoIP calls (gain control, echo, noise).
package com.jaltatia.clientservices.media;

public class VoIPConfigurationAudio {
    private AutomaticGainControlMode mTransmitAutomaticGainControlMode;
    private AutomaticGainControlConfiguration mAutomaticGainControlConfiguration;
    private EchoCancellationMode mEchoCancellationMode;
    private EchoCancellationMobileMode mEchoCancellationMobileMode;
    private NoiseSuppressionMode mTransmitNoiseSuppressionMode;

    public AutomaticGainControlMode getTransmitAutomaticGainControlMode() {
        return mTransmitAutomaticGainControlMode;
    }

    public void setTransmitAutomaticGainControlMode(AutomaticGainControlMode value) {
        mTransmitAutomaticGainControlMode = value;
    }

    public AutomaticGainControlConfiguration getAutomaticGainControlConfiguration() {
        return mAutomaticGainControlConfiguration;
    }

    public void setAutomaticGainControlConfiguration(AutomaticGainControlConfiguration value) {
        mAutomaticGainControlConfiguration = value;
    }

    public EchoCancellationMode getEchoCancellationMode() {
        return mEchoCancellationMode;
    }

    public void setEchoCancellationMode(EchoCancellationMode value) {
        mEchoCancellationMode = value;
    }

    public EchoCancellationMobileMode getEchoCancellationMobileMode() {
        return mEchoCancellationMobileMode;
    }

    public void setEchoCancellationMobileMode(EchoCancellationMobileMode value) {
        mEchoCancellationMobileMode = value;
    }

    public NoiseSuppressionMode getTransmitNoiseSuppressionMode() {
        return mTransmitNoiseSuppressionMode;
    }

    public void setTransmitNoiseSuppressionMode(NoiseSuppressionMode value) {
        mTransmitNoiseSuppressionMode = value;
    }
}
