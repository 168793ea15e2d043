// Stands in for the SIP SDK's video directions of a call.
package com.jaltatia.clientservices.call;

public enum VideoMode {
    DISABLE,
    SEND_RECEIVE,
    SEND_ONLY,
    RECEIVE_ONLY
}
