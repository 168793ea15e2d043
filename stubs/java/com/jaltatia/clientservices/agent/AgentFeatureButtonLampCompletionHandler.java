// Stands in for the SIP SDK type AgentFeatureButtonLampCompletionHandler (the native SDK cannot be had): only what the SDK parts in src/main/java use.
package com.jaltatia.clientservices.agent;

public interface AgentFeatureButtonLampCompletionHandler {
    void onSuccess(ButtonLampState state);

    void onError(ButtonLampState state, AgentException exception);
}
