// Stands in for the SIP SDK type UpdateAutodialException (the native SDK cannot be had): only what the SDK parts in src/main/java use.
package com.jaltatia.clientservices.call.feature;

public class UpdateAutodialException extends Exception {
    private final AutodialError error;

    public UpdateAutodialException(String message, AutodialError error) {
        super(message);
        this.error = error;
    }

    public AutodialError getError() {
        return error;
    }
}
