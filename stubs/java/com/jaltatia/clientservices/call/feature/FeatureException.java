// Stands in for the SIP SDK type FeatureException (the native SDK cannot be had): only what the SDK parts in src/main/java use.
package com.jaltatia.clientservices.call.feature;

public class FeatureException extends Exception {
    private final FeatureError error;

    public FeatureException(FeatureError error) {
        super(String.valueOf(error));
        this.error = error;
    }

    public FeatureException(String message, FeatureError error, int protocolErrorCode, String protocolReasonPhrase,
                            int protocolWarningCode, String protocolWarning) {
        super(message);
        this.error = error;
    }

    public FeatureError getError() {
        return error;
    }
}
