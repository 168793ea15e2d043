// Stands in for the SIP SDK type ButtonLampState (the native SDK cannot be had): only what the SDK parts in src/main/java use.
package com.jaltatia.clientservices.agent;

public enum ButtonLampState {
    
}
