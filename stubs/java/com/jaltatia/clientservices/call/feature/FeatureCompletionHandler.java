// Stands in for the SIP SDK type FeatureCompletionHandler (the native SDK cannot be had): only what the SDK parts in src/main/java use.
package com.jaltatia.clientservices.call.feature;

public interface FeatureCompletionHandler {
    void onSuccess();

    void onError(FeatureException exception);
}
