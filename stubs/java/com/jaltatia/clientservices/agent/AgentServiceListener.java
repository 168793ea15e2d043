// Stands in for the SIP SDK type AgentServiceListener (the native SDK cannot be had): only what the SDK parts in src/main/java use.
package com.jaltatia.clientservices.agent;

import java.util.List;
public interface AgentServiceListener {
    void onAgentAutoLoginSucceeded(AgentServiceImpl agentService);
    void onAgentAutoLogoutSucceeded(AgentServiceImpl agentService);
    void onAgentCapabilitiesChanged(AgentServiceImpl agentService);
    void onAgentFeatureListChanged(AgentServiceImpl agentService);
    void onAgentInformationUpdated(AgentServiceImpl agentService, AgentInformation agentInformation);
    void onAgentLoggedIn(AgentServiceImpl agentService);
    void onAgentLoggedOut(AgentServiceImpl agentService);
    void onAgentServiceAvailable(AgentServiceImpl agentService);
    void onAgentServiceObservingDisabled(AgentServiceImpl agentService);
    void onAgentServiceObservingEnabled(AgentServiceImpl agentService, String agentId, ServiceObservingType soType, ButtonLampState buttonState);
    void onAgentServiceUnavailable(AgentServiceImpl agentService);
    void onAgentStateChanged(AgentServiceImpl agentService, AgentState agentState);
    void onAgentWorkModeChanged(AgentServiceImpl agentService, AgentWorkMode mode, int reasonCode);
    void onQueueStatisticsListChanged(AgentServiceImpl agentService, List<QueueStatisticsImpl> queueStatisticsList);
    void onAgentAutoLoginFailed(AgentServiceImpl agentService, AgentException exception);
    void onAgentAutoLogoutFailed(AgentServiceImpl agentService, AgentException exception);
}
