// Stands in for the SIP SDK type ServiceObservingType (the native SDK cannot be had): only what the SDK parts in src/main/java use.
package com.jaltatia.clientservices.agent;

public enum ServiceObservingType {
    
}
