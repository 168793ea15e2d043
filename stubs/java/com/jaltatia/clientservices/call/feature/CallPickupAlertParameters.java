// Stands in for the SIP SDK type CallPickupAlertParameters (the native SDK cannot be had): only what the SDK parts in src/main/java use.
package com.jaltatia.clientservices.call.feature;

public class CallPickupAlertParameters {
}
