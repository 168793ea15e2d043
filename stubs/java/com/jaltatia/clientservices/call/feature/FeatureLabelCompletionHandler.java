// Stands in for the SIP SDK type FeatureLabelCompletionHandler (the native SDK cannot be had): only what the SDK parts in src/main/java use.
package com.jaltatia.clientservices.call.feature;

public interface FeatureLabelCompletionHandler {
    void onSuccess();

    void onError(UpdateFeatureLabelException exception);
}
