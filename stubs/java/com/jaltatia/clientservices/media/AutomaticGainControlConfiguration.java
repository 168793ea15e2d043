// Stands in for the SIP SDK's automatic gain control settings.
package com.jaltatia.clientservices.media;

public class AutomaticGainControlConfiguration {
    private final boolean limiterEnabled;
    private final int targetLeveldBOv;
    private final int digitalCompressionGaindB;

    public AutomaticGainControlConfiguration(boolean limiterEnabled, int targetLeveldBOv, int digitalCompressionGaindB) {
        this.limiterEnabled = limiterEnabled;
        this.targetLeveldBOv = targetLeveldBOv;
        this.digitalCompressionGaindB = digitalCompressionGaindB;
    }

    public boolean isLimiterEnabled() {
        return limiterEnabled;
    }

    public int getTargetLeveldBOv() {
        return targetLeveldBOv;
    }

    public int getDigitalCompressionGaindB() {
        return digitalCompressionGaindB;
    }
}
