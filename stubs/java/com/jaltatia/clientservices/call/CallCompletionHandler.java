// Stands in for the SIP SDK type CallCompletionHandler (the native SDK cannot be had): only what the SDK parts in src/main/java use.
package com.jaltatia.clientservices.call;

public interface CallCompletionHandler {
    void onSuccess();

    void onError(CallException exception);
}
