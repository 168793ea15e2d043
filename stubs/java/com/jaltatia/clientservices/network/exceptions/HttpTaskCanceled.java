// Stands in for the SIP SDK type HttpTaskCanceled (the native SDK cannot be had): only what the SDK parts in src/main/java use.
package com.jaltatia.clientservices.network.exceptions;

public class HttpTaskCanceled extends Exception {
    public HttpTaskCanceled(String message) {
        super(message);
    }
}
