// Stands in for the SIP SDK type ProxyServersNotConnectable (the native SDK cannot be had): only what the SDK parts in src/main/java use.
package com.jaltatia.clientservices.network.exceptions;

public class ProxyServersNotConnectable extends Exception {
    public ProxyServersNotConnectable(String message) {
        super(message);
    }
}
