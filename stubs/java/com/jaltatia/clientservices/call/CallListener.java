// Stands in for the SIP SDK's listener of one call's state changes.
package com.jaltatia.clientservices.call;

public interface CallListener {
    /** Dialing has begun. */
    void onCallStarted(Call call);

    /** The far end is ringing. */
    void onCallRemoteAlerting(Call call);

    /** The far end answered. */
    void onCallEstablished(Call call);

    void onCallEnded(Call call);
}
