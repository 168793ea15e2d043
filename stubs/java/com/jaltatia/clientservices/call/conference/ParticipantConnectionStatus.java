// Stands in for the SIP SDK type ParticipantConnectionStatus (the native SDK cannot be had): only what the SDK parts in src/main/java use.
package com.jaltatia.clientservices.call.conference;

public enum ParticipantConnectionStatus {
    UNKNOWN;
}
