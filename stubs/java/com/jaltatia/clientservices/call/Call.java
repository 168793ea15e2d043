// Stands in for the SIP SDK's call (the native telephony stack cannot be had): a call to one
// remote address that goes through its CallState values and reports them to its CallListeners.
package com.jaltatia.clientservices.call;

public interface Call {
    int getCallId();

    String getRemoteAddress();

    void setRemoteAddress(String remoteAddress);

    CallState getState();

    /** Dials the remote address. */
    void start();

    /** Hangs up (or gives up dialing). */
    void end();

    void addListener(CallListener listener);

    void removeListener(CallListener listener);
}
