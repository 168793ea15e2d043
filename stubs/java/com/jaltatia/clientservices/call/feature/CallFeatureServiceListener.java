// Stands in for the SIP SDK type CallFeatureServiceListener (the native SDK cannot be had): only what the SDK parts in src/main/java use.
package com.jaltatia.clientservices.call.feature;

public interface CallFeatureServiceListener {
    void onAutoCallbackStatusChanged(CallFeatureServiceImpl arg0, boolean arg1);
    void onBusyIndicatorChanged(CallFeatureServiceImpl arg0, BusyIndicator arg1);
    void onCallFeatureServiceAvailable(CallFeatureServiceImpl arg0);
    void onCallFeatureServiceUnavailable(CallFeatureServiceImpl arg0);
    void onCallForwardingBusyNoAnswerStatusChanged(CallFeatureServiceImpl arg0, boolean arg1, String arg2, String arg3);
    void onCallForwardingStatusChanged(CallFeatureServiceImpl arg0, boolean arg1, String arg2, String arg3);
    void onCallPickupAlertStatusChanged(CallFeatureServiceImpl arg0, CallPickupAlertParameters arg1);
    void onEC500StatusChanged(CallFeatureServiceImpl arg0, boolean arg1);
    void onEnhancedCallForwardingStatusChanged(CallFeatureServiceImpl arg0, String arg1, EnhancedCallForwardingStatus arg2);
    void onFeatureCapabilityChanged(CallFeatureServiceImpl arg0, FeatureType arg1);
    void onFeatureListChanged(CallFeatureServiceImpl arg0);
    void onFeatureStatusChanged(CallFeatureServiceImpl arg0, FeatureStatusParameters arg1);
    void onIncomingTeamButtonCallAdded(CallFeatureServiceImpl arg0, TeamButton arg1, TeamButtonIncomingCall arg2);
    void onIncomingTeamButtonCallRemoved(CallFeatureServiceImpl arg0, TeamButton arg1, TeamButtonIncomingCall arg2);
    void onMaliciousCallTraceStatusChanged(CallFeatureServiceImpl arg0, boolean arg1);
    void onSendAllCallsStatusChanged(CallFeatureServiceImpl arg0, boolean arg1, String arg2);
    void onTeamButtonBusyStatusChanged(CallFeatureServiceImpl arg0, TeamButton arg1);
    void onTeamButtonForwardingStatusChanged(CallFeatureServiceImpl arg0, TeamButton arg1);
    void onTeamButtonsChanged(CallFeatureServiceImpl arg0);
}
