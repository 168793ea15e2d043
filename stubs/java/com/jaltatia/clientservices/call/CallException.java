// Stands in for the SIP SDK type CallException (the native SDK cannot be had): only what the SDK parts in src/main/java use.
package com.jaltatia.clientservices.call;

public class CallException extends Exception {
    private final CallError error;
    private final int protocolErrorCode;
    private final String protocolReasonPhrase;

    public CallException(String message, CallError error, int protocolErrorCode, String protocolReasonPhrase) {
        super(message);
        this.error = error;
        this.protocolErrorCode = protocolErrorCode;
        this.protocolReasonPhrase = protocolReasonPhrase;
    }

    public CallError getError() {
        return error;
    }
}
