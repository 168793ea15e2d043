// Stands in for the SIP SDK type UpdateFeatureLabelException (the native SDK cannot be had): only what the SDK parts in src/main/java use.
package com.jaltatia.clientservices.call.feature;

public class UpdateFeatureLabelException extends Exception {
    private final FeatureLabelError error;

    public UpdateFeatureLabelException(String message, FeatureLabelError error) {
        super(message);
        this.error = error;
    }

    public FeatureLabelError getError() {
        return error;
    }
}
