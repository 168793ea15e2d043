// Stands in for the SIP SDK type ParticipantMediaStatus (the native SDK cannot be had): only what the SDK parts in src/main/java use.
package com.jaltatia.clientservices.call.conference;

public enum ParticipantMediaStatus {
    NO_MEDIA, SEND_ONLY, SEND_RECEIVE;
}
