// Stands in for the SIP SDK type AgentException (the native SDK cannot be had): only what the SDK parts in src/main/java use.
package com.jaltatia.clientservices.agent;

public class AgentException extends Exception {
    private final AgentError error;
    private final int protocolErrorCode;
    private final String protocolReasonPhrase;

    public AgentException(String message, AgentError error, int protocolErrorCode, String protocolReasonPhrase) {
        super(message);
        this.error = error;
        this.protocolErrorCode = protocolErrorCode;
        this.protocolReasonPhrase = protocolReasonPhrase;
    }

    public AgentError getError() {
        return error;
    }
}
