// Stands in for the SIP SDK type CallFeatureService (the native SDK cannot be had): only what the SDK parts in src/main/java use.
package com.jaltatia.clientservices.call.feature;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.List;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.call.Call;

public interface CallFeatureService {
    void addListener(CallFeatureServiceListener listener);

    void removeListener(CallFeatureServiceListener listener);

    void invokeFeature(FeatureType featureType, FeatureCompletionHandler completionHandler);

    void invokeFeature(FeatureType featureType, FeatureInvocationParameters featureParams, FeatureCompletionHandler completionHandler);

    Capability getSendAllCallsCapability();

    boolean isSendAllCallsEnabled();

    void setSendAllCallsEnabled(boolean enabled, FeatureCompletionHandler completionHandler);

    Capability getCallForwardingCapability();

    boolean isCallForwardingEnabled();

    String getCallForwardingDestination();

    void setCallForwardingEnabled(boolean enabled, String destination, FeatureCompletionHandler completionHandler);

    Capability getCallForwardingBusyNoAnswerCapability();

    boolean isCallForwardingBusyNoAnswerEnabled();

    String getCallForwardingBusyNoAnswerDestination();

    void setCallForwardingBusyNoAnswerEnabled(boolean enabled, String destination, FeatureCompletionHandler completionHandler);

    Capability getEnhancedCallForwardingCapability();

    EnhancedCallForwardingStatus getEnhancedCallForwardingStatus();

    void setEnhancedCallForwardingStatus(EnhancedCallForwardingStatus enhancedcallForwardingStatus, FeatureCompletionHandler completionHandler);

    void unparkCall(FeatureCompletionHandler completionHandler);

    boolean canInvokeFeature(FeatureType featureType);

    boolean isFeatureAvailable(FeatureType featureType);

    Capability getFeatureCapability(FeatureType featureType);

    FeatureStatusParameters getFeatureStatus(FeatureType featureType, String extension);

    FeatureStatusParameters getFeatureStatusForFeatureParams(FeatureParameters featureParams);

    void priorityCall(String destination, FeatureCompletionHandler completionHandler);

    Capability getSendAllCallsCapability(String extension);

    boolean isSendAllCallsEnabled(String extension);

    void setSendAllCallsEnabled(String extension, boolean enabled, FeatureCompletionHandler completionHandler);

    Capability getCallForwardingCapability(String extension);

    boolean isCallForwardingEnabled(String extension);

    String getCallForwardingDestination(String extension);

    void setCallForwardingEnabled(String extension, boolean enabled, String destination, FeatureCompletionHandler completionHandler);

    Capability getCallForwardingBusyNoAnswerCapability(String extension);

    boolean isCallForwardingBusyNoAnswerEnabled(String extension);

    String getCallForwardingBusyNoAnswerDestination(String extension);

    void setCallForwardingBusyNoAnswerEnabled(String extension, boolean enabled, String destination, FeatureCompletionHandler completionHandler);

    Capability getEnhancedCallForwardingCapability(String extension);

    EnhancedCallForwardingStatus getEnhancedCallForwardingStatus(String extension);

    void setEnhancedCallForwardingStatus(String extension, EnhancedCallForwardingStatus enhancedcallForwardingStatus, FeatureCompletionHandler completionHandler);

    Capability getDirectedCallPickupCapability();

    void directedCallPickup(String extension, FeatureCompletionHandler completionHandler);

    Capability getGroupCallPickupCapability();

    void groupCallPickup(FeatureCompletionHandler completionHandler);

    Capability getExtendedGroupCallPickupCapability();

    void extendedGroupCallPickup(int groupNumber, FeatureCompletionHandler completionHandler);

    Capability getWhisperPageCapability();

    void whisperPage(String extension, FeatureCompletionHandler completionHandler);

    Capability getAutoCallbackCapability();

    boolean isAutoCallbackEnabled();

    void setAutoCallbackEnabled(boolean enabled, FeatureCompletionHandler completionHandler);

    Capability getBlockCallingPartyNumberCapability();

    void blockCallingPartyNumber(String extension, FeatureCompletionHandler completionHandler);

    Capability getUnblockCallingPartyNumberCapability();

    void unblockCallingPartyNumber(String extension, FeatureCompletionHandler completionHandler);

    Capability getMaliciousCallTraceCapability();

    boolean isMaliciousCallTraceActive();

    void activateMaliciousCallTrace(FeatureCompletionHandler completionHandler);

    Capability getNoHoldConferenceCapability();

    void makeNoHoldConference(String extension, FeatureCompletionHandler completionHandler);

    Capability getNoHoldConferenceCancelCapability();

    void cancelNoHoldConference(FeatureCompletionHandler completionHandler);

    String getNoHoldConferenceDestination();

    Capability getEC500Capability();

    void setEC500Enabled(boolean enabled, FeatureCompletionHandler completionHandler);

    boolean isEC500Enabled();

    Capability getPriorityCallCapability();

    Capability getExclusionCapability();

    void setExclusionEnabled(boolean enabled, FeatureCompletionHandler completionHandler);

    Capability getHuntGroupBusyPositionCapability(int position);

    void setHuntGroupBusyPositionEnabled(boolean enable, int position, FeatureCompletionHandler completionHandler);

    List<Autodial> getAvailableAutodials();

    void updateAutodial(Autodial autodial, UpdateAutodialCompletionHandler completionHandler);

    boolean isServiceAvailable();

    Capability getUnparkCallCapability();

    void unparkCall(String extension, FeatureCompletionHandler completionHandler);

    Capability getParkCallCapability();

    void parkCall(FeatureCompletionHandler completionHandler);

    List<FeatureStatusParameters> getAvailableFeatures();

    List<FeatureStatusParameters> getAvailableHuntGroupBusyPositionFeatures();

    List<BusyIndicator> getAvailableBusyIndicators();

    void completeCallPreemption(Call call, FeatureCompletionHandler completionHandler);

    void cancelExtendCall(FeatureCompletionHandler completionHandler);

    Capability getExtendCallCapability();

    void extendCall(FeatureCompletionHandler completionHandler);

    List<TeamButton> getTeamButtons();

    void setPersonalizedLabelForFeature(String extension, FeatureParameters featureParams, FeatureLabelCompletionHandler completionHandler);

}
