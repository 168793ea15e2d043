// Stands in for the SIP SDK's kinds of call.
package com.jaltatia.clientservices.call;

public enum CallType {
    SIP,
    CELLULAR
}
