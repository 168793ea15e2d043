// Stands in for the SIP SDK type AgentService (the native SDK cannot be had): only what the SDK parts in src/main/java use.
package com.jaltatia.clientservices.agent;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.List;
import java.util.ArrayList;
import com.jaltatia.clientservices.common.Disposable;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.call.Call;

public interface AgentService {
    AgentInformation getAgentInformation();

    AgentWorkMode getAgentWorkMode();

    AgentState getAgentState();

    void addListener(AgentServiceListener listener);

    void removeListener(AgentServiceListener listener);

    boolean isAgentServiceAvailable();

    void login(AgentServiceCompletionHandler onCompletion);

    void logout(int reasonCode, AgentServiceCompletionHandler onCompletion);

    void setAgentWorkMode(AgentWorkMode newWorkMode, int reasonCode, AgentServiceCompletionHandler onCompletion);

    void changeServiceObservingMode(ServiceObservingMode soMode, AgentServiceCompletionHandler onCompletion);

    List<Integer> getAllowedAuxiliaryWorkModeReasonCodes();

    void sendCallWorkCode(String workCode, AgentServiceCompletionHandler onCompletion);

    void addSkill(AgentSkill skill, String label, AgentFeatureButtonLampCompletionHandler onCompletion);

    void removeSkill(AgentSkill skill, String label, AgentFeatureButtonLampCompletionHandler onCompletion);

    List<QueueStatistics> getQueueStatisticsList();

    void startQueueStatisticsMonitoring(QueueStatistics queueStatistics, AgentServiceCompletionHandler onCompletion);

    void stopQueueStatisticsMonitoring(QueueStatistics queueStatistics, AgentServiceCompletionHandler onCompletion);

    void setQueueStatisticsRefreshInterval(int refreshInterval, AgentServiceCompletionHandler onCompletion);

    Capability getQueueStatisticsMonitoringCapability(int maxMonitoredNumberOfSkills);

    Capability getConsultSupervisorCapability();

    void consultSupervisor(SupervisorAssistCompletionHandler callback);

    void callSupervisor(int supervisor, SupervisorAssistCompletionHandler callback);

    Capability getCallSupervisorCapability(int supervisor);

    void startServiceObserving(String agentId, ServiceObservingType soType, int soLocation, AgentServiceCompletionHandler onCompletion);

    void stopServiceObserving(AgentServiceCompletionHandler onCompletion);

    Capability getServiceObservingCapability();

    Capability getChangeSkillCapability();

    Capability getSendCallWorkCodeCapability();

    void stopCoachingSession(AgentServiceCompletionHandler onCompletion);

    boolean isCoachingOptionEnabled();

    boolean isListenOnlyOptionEnabled();

    boolean isAgentFeatureAvailable(AgentFeatureType agentFeatureType);

    void setLabelForAgentFeature(AgentFeature agentFeature, String label, AgentServiceCompletionHandler onCompletion);

    List<AgentFeature> getAvailableAgentFeatures();

    boolean isAgentWorkModeAvailable(AgentWorkMode workMode);

    int getAutoLogoutReasonCode();

    void setAutoLogoutReasonCode(int reasonCode);

    Capability getForcedLogoutOverrideCapability();

    void setOverrideForcedLogout(AgentServiceCompletionHandler onCompletion);

}
