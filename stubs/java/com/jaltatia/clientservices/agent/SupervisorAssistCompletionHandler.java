// Stands in for the SIP SDK type SupervisorAssistCompletionHandler (the native SDK cannot be had): only what the SDK parts in src/main/java use.
package com.jaltatia.clientservices.agent;

import com.jaltatia.clientservices.call.Call;

public interface SupervisorAssistCompletionHandler {
    void onSuccess(Call call);

    void onError(AgentError error);
}
