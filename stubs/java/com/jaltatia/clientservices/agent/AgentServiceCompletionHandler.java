// Stands in for the SIP SDK type AgentServiceCompletionHandler (the native SDK cannot be had): only what the SDK parts in src/main/java use.
package com.jaltatia.clientservices.agent;

public interface AgentServiceCompletionHandler {
    void onSuccess();

    void onError(AgentException exception);
}
