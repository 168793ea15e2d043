// Stands in for the SIP SDK's answer to "may this be done now": allowed, or denied with a reason.
package com.jaltatia.clientservices.common;

public class Capability {
    private final boolean allowed;
    private final String denialReason;

    public Capability(boolean allowed, String denialReason) {
        this.allowed = allowed;
        this.denialReason = denialReason;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public String getDenialReason() {
        return denialReason;
    }
}
