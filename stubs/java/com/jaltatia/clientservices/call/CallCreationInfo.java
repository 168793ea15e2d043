// Stands in for the SIP SDK's parameters of a new call: the number to call.
package com.jaltatia.clientservices.call;

public class CallCreationInfo {
    private final String remoteAddress;

    public CallCreationInfo(String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }
}
