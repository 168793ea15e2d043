// Stands in for the SIP SDK type CallFeatureServiceListener (the native SDK cannot be had): only what the SDK parts in src/main/java use.
package com.jaltatia.clientservices.call.feature;

public interface CallFeatureServiceListener {
    void onAutoCallbackStatusChanged(CallFeatureServiceImpl callFeatureService, boolean enabled);
    void onBusyIndicatorChanged(CallFeatureServiceImpl callFeatureService, BusyIndicator busyIndicator);
    void onCallFeatureServiceAvailable(CallFeatureServiceImpl callFeatureService);
    void onCallFeatureServiceUnavailable(CallFeatureServiceImpl callFeatureService);
    void onCallForwardingBusyNoAnswerStatusChanged(CallFeatureServiceImpl callFeatureService, boolean enabled, String extension, String destination);
    void onCallForwardingStatusChanged(CallFeatureServiceImpl callFeatureService, boolean enabled, String extension, String destination);
    void onCallPickupAlertStatusChanged(CallFeatureServiceImpl callFeatureService, CallPickupAlertParameters callPickupAlertParameters);
    void onEC500StatusChanged(CallFeatureServiceImpl callFeatureService, boolean enabled);
    void onEnhancedCallForwardingStatusChanged(CallFeatureServiceImpl callFeatureService, String extension, EnhancedCallForwardingStatus enhancedCallForwardingStatus);
    void onFeatureCapabilityChanged(CallFeatureServiceImpl callFeatureService, FeatureType featureType);
    void onFeatureListChanged(CallFeatureServiceImpl callFeatureService);
    void onFeatureStatusChanged(CallFeatureServiceImpl callFeatureService, FeatureStatusParameters featureStatusParameters);
    void onIncomingTeamButtonCallAdded(CallFeatureServiceImpl callFeatureService, TeamButton teamButton, TeamButtonIncomingCall incomingCall);
    void onIncomingTeamButtonCallRemoved(CallFeatureServiceImpl callFeatureService, TeamButton teamButton, TeamButtonIncomingCall incomingCall);
    void onMaliciousCallTraceStatusChanged(CallFeatureServiceImpl callFeatureService, boolean isStatusOn);
    void onSendAllCallsStatusChanged(CallFeatureServiceImpl callFeatureService, boolean enabled, String extension);
    void onTeamButtonBusyStatusChanged(CallFeatureServiceImpl callFeatureService, TeamButton teamButton);
    void onTeamButtonForwardingStatusChanged(CallFeatureServiceImpl callFeatureService, TeamButton teamButton);
    void onTeamButtonsChanged(CallFeatureServiceImpl callFeatureService);
}
