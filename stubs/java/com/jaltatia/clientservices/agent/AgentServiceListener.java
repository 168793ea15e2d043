// Stands in for the SIP SDK type AgentServiceListener (the native SDK cannot be had): only what the SDK parts in src/main/java use.
package com.jaltatia.clientservices.agent;

import java.util.List;
public interface AgentServiceListener {
    void onAgentAutoLoginSucceeded(AgentServiceImpl arg0);
    void onAgentAutoLogoutSucceeded(AgentServiceImpl arg0);
    void onAgentCapabilitiesChanged(AgentServiceImpl arg0);
    void onAgentFeatureListChanged(AgentServiceImpl arg0);
    void onAgentInformationUpdated(AgentServiceImpl arg0, AgentInformation arg1);
    void onAgentLoggedIn(AgentServiceImpl arg0);
    void onAgentLoggedOut(AgentServiceImpl arg0);
    void onAgentServiceAvailable(AgentServiceImpl arg0);
    void onAgentServiceObservingDisabled(AgentServiceImpl arg0);
    void onAgentServiceObservingEnabled(AgentServiceImpl arg0, String arg1, ServiceObservingType arg2, ButtonLampState arg3);
    void onAgentServiceUnavailable(AgentServiceImpl arg0);
    void onAgentStateChanged(AgentServiceImpl arg0, AgentState arg1);
    void onAgentWorkModeChanged(AgentServiceImpl arg0, AgentWorkMode arg1, int arg2);
    void onQueueStatisticsListChanged(AgentServiceImpl arg0, List<QueueStatisticsImpl> arg1);
    void onAgentAutoLoginFailed(AgentServiceImpl arg0, AgentException arg1);
    void onAgentAutoLogoutFailed(AgentServiceImpl arg0, AgentException arg1);
}
