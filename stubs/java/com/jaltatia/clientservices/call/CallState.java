// Stands in for the SIP SDK's call states.
package com.jaltatia.clientservices.call;

public enum CallState {
    IDLE,
    INITIATING,
    ALERTING,
    ESTABLISHED,
    ENDED
}
