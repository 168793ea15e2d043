/*
 * Connects the call feature service interface to native code. Nearly every public method is a
 * native method, while the Java side keeps a set of listeners and turns calls coming up from
 * native code into listener events or completion-handler results. The mNativeStorage field records
 * whether a native counterpart exists: the two invokeFeature overloads check it and report an
 * INTERNAL error to the handler when it is zero. Overloads without an extension forward a null
 * extension to their native overloads. Operations that take a completion handler pass that handler
 * down to native code, and the private callbacks at the end receive it back and call onSuccess or
 * onError on it.
 */
package com.jaltatia.clientservices.call.feature;

import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.common.Capability;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Package-private, so code outside this package reaches it only through the CallFeatureService
 * interface.
 */
class CallFeatureServiceImpl implements CallFeatureService
{
    /**
     * Handle for the native counterpart; zero means none is attached. No Java code in this class
     * ever assigns it after this initializer, so a nonzero value can only be set from the native
     * side. hasNativeInterface reads it.
     */
    private long mNativeStorage = 0;
    /**
     * A copy-on-write set ignores duplicate registrations. Each callback loop iterates over a
     * snapshot taken when the loop starts, so a listener may add or remove listeners during
     * dispatch without a ConcurrentModificationException. The loops then run on the old snapshot,
     * so a listener removed mid-loop still receives the current event.
     */
    private CopyOnWriteArraySet<CallFeatureServiceListener> mListeners = new CopyOnWriteArraySet<CallFeatureServiceListener>();

    // CallFeatureServiceImpl native methods

    private native void dispose();

    // Public interface methods

    @Override
    public void addListener(CallFeatureServiceListener listener)
    {
        // Registering a listener that equals one already present leaves the set unchanged, so a
        // listener is notified once per event, not once per registration.
        mListeners.add(listener);
    }

    @Override
    public void removeListener(CallFeatureServiceListener listener)
    {
        // Removing a listener that was never added has no effect.
        mListeners.remove(listener);
    }

    /**
     * Runs a feature that needs no extra parameters. Native code sees the request only when a
     * native counterpart exists.
     */
    @Override
    public void invokeFeature(FeatureType featureType, FeatureCompletionHandler completionHandler)
    {
        // Guards the native call: with mNativeStorage at 0, nativeInvokeFeature is never called
        // and the failure is reported synchronously, before this method returns.
        if (hasNativeInterface())
        {
            nativeInvokeFeature(featureType, completionHandler);
        }
        else
        {
            // The handler receives a FeatureException wrapping FeatureError.INTERNAL only. If the
            // handler is null, reportError drops the error and the caller learns nothing.
            reportError(completionHandler, FeatureError.INTERNAL);
        }
    }

    private native void nativeInvokeFeature(FeatureType featureType, FeatureCompletionHandler completionHandler);

    /**
     * Same as the overload above, but it also passes a FeatureInvocationParameters object through
     * to native code.
     */
    @Override
    public void invokeFeature(FeatureType featureType, FeatureInvocationParameters featureParams, FeatureCompletionHandler completionHandler)
    {
        // Same guard as the parameterless overload: a zero handle yields an immediate INTERNAL
        // error instead of a native call.
        if (hasNativeInterface())
        {
            nativeInvokeFeatureWithParams(featureType, featureParams, completionHandler);
        }
        else
        {
            reportError(completionHandler, FeatureError.INTERNAL);
        }
    }

    private native void nativeInvokeFeatureWithParams(FeatureType featureType, FeatureInvocationParameters featureParams, FeatureCompletionHandler completionHandler);

    // Overloads without an extension, forwarding a null extension

    @Override
    public Capability getSendAllCallsCapability()
    {
        // Each overload in this group forwards null as the extension to the matching native
        // overload that takes one, so what a null extension selects is decided entirely on the
        // native side.
        return getSendAllCallsCapability(null);
    }

    @Override
    public boolean isSendAllCallsEnabled()
    {
        return isSendAllCallsEnabled(null);
    }

    @Override
    public void setSendAllCallsEnabled(boolean enabled, FeatureCompletionHandler completionHandler)
    {
        setSendAllCallsEnabled(null, enabled, completionHandler);
    }

    @Override
    public Capability getCallForwardingCapability()
    {
        return getCallForwardingCapability(null);
    }

    @Override
    public boolean isCallForwardingEnabled()
    {
        return isCallForwardingEnabled(null);
    }

    @Override
    public String getCallForwardingDestination()
    {
        return getCallForwardingDestination(null);
    }

    @Override
    public void setCallForwardingEnabled(boolean enabled, String destination, FeatureCompletionHandler completionHandler)
    {
        setCallForwardingEnabled(null, enabled, destination, completionHandler);
    }

    @Override
    public Capability getCallForwardingBusyNoAnswerCapability()
    {
        return getCallForwardingBusyNoAnswerCapability(null);
    }

    @Override
    public boolean isCallForwardingBusyNoAnswerEnabled()
    {
        return isCallForwardingBusyNoAnswerEnabled(null);
    }

    @Override
    public String getCallForwardingBusyNoAnswerDestination()
    {
        return getCallForwardingBusyNoAnswerDestination(null);
    }

    @Override
    public void setCallForwardingBusyNoAnswerEnabled(boolean enabled, String destination, FeatureCompletionHandler completionHandler)
    {
        setCallForwardingBusyNoAnswerEnabled(null, enabled, destination, completionHandler);
    }

    @Override
    public Capability getEnhancedCallForwardingCapability()
    {
        return getEnhancedCallForwardingCapability(null);
    }

    @Override
    public EnhancedCallForwardingStatus getEnhancedCallForwardingStatus()
    {
        return getEnhancedCallForwardingStatus(null);
    }

    @Override
    public void setEnhancedCallForwardingStatus(EnhancedCallForwardingStatus enhancedcallForwardingStatus, FeatureCompletionHandler completionHandler)
    {
        setEnhancedCallForwardingStatus(null, enhancedcallForwardingStatus, completionHandler);
    }

    @Override
    public void unparkCall(FeatureCompletionHandler completionHandler)
    {
        // Like the status overloads above, this passes a null extension; the handler goes through
        // unchanged to the native unparkCall.
        unparkCall(null, completionHandler);
    }

    // Feature invocation functions

    @Override
    public native boolean canInvokeFeature(FeatureType featureType);

    @Override
    public native boolean isFeatureAvailable(FeatureType featureType);

    @Override
    public native Capability getFeatureCapability(FeatureType featureType);

    /**
     * Looks up feature status by feature type plus extension. The overload below takes a single
     * FeatureParameters object instead.
     */
    @Override
    public native FeatureStatusParameters getFeatureStatus(FeatureType featureType, String extension);

    @Override
    public native FeatureStatusParameters getFeatureStatusForFeatureParams(FeatureParameters featureParams);

    @Override
    public native void priorityCall(String destination, FeatureCompletionHandler completionHandler);

    // Set/Unset Features

    @Override
    public native Capability getSendAllCallsCapability(String extension);

    @Override
    public native boolean isSendAllCallsEnabled(String extension);

    /**
     * Completion for this and the other set methods with a FeatureCompletionHandler arrives
     * through onFeatureInvocationSuccess or onFeatureInvocationFailed, which take that same
     * handler type.
     */
    @Override
    public native void setSendAllCallsEnabled(String extension, boolean enabled, FeatureCompletionHandler completionHandler);

    @Override
    public native Capability getCallForwardingCapability(String extension);

    @Override
    public native boolean isCallForwardingEnabled(String extension);

    @Override
    public native String getCallForwardingDestination(String extension);

    @Override
    public native void setCallForwardingEnabled(String extension, boolean enabled, String destination, FeatureCompletionHandler completionHandler);

    @Override
    public native Capability getCallForwardingBusyNoAnswerCapability(String extension);

    @Override
    public native boolean isCallForwardingBusyNoAnswerEnabled(String extension);

    @Override
    public native String getCallForwardingBusyNoAnswerDestination(String extension);

    @Override
    public native void setCallForwardingBusyNoAnswerEnabled(String extension, boolean enabled, String destination, FeatureCompletionHandler completionHandler);

    @Override
    public native Capability getEnhancedCallForwardingCapability(String extension);

    @Override
    public native EnhancedCallForwardingStatus getEnhancedCallForwardingStatus(String extension);

    @Override
    public native void setEnhancedCallForwardingStatus(String extension, EnhancedCallForwardingStatus enhancedcallForwardingStatus, FeatureCompletionHandler completionHandler);

    @Override
    public native Capability getDirectedCallPickupCapability();

    @Override
    public native void directedCallPickup(String extension, FeatureCompletionHandler completionHandler);

    @Override
    public native Capability getGroupCallPickupCapability();

    @Override
    public native void groupCallPickup(FeatureCompletionHandler completionHandler);

    @Override
    public native Capability getExtendedGroupCallPickupCapability();

    /**
     * The group number is passed to native code as a plain int, with no range check on the Java
     * side.
     */
    @Override
    public native void extendedGroupCallPickup(int groupNumber, FeatureCompletionHandler completionHandler);

    @Override
    public native Capability getWhisperPageCapability();

    @Override
    public native void whisperPage(String extension, FeatureCompletionHandler completionHandler);

    @Override
    public native Capability getAutoCallbackCapability();

    @Override
    public native boolean isAutoCallbackEnabled();

    @Override
    public native void setAutoCallbackEnabled(boolean enabled, FeatureCompletionHandler completionHandler);

    @Override
    public native Capability getBlockCallingPartyNumberCapability();

    @Override
    public native void blockCallingPartyNumber(String extension, FeatureCompletionHandler completionHandler);

    @Override
    public native Capability getUnblockCallingPartyNumberCapability();

    @Override
    public native void unblockCallingPartyNumber(String extension, FeatureCompletionHandler completionHandler);

    @Override
    public native Capability getMaliciousCallTraceCapability();

    @Override
    public native boolean isMaliciousCallTraceActive();

    @Override
    public native void activateMaliciousCallTrace(FeatureCompletionHandler completionHandler);

    @Override
    public native Capability getNoHoldConferenceCapability();

    @Override
    public native void makeNoHoldConference(String extension, FeatureCompletionHandler completionHandler);

    @Override
    public native Capability getNoHoldConferenceCancelCapability();

    @Override
    public native void cancelNoHoldConference(FeatureCompletionHandler completionHandler);

    @Override
    public native String getNoHoldConferenceDestination();

    @Override
    public native Capability getEC500Capability();

    @Override
    public native void setEC500Enabled(boolean enabled, FeatureCompletionHandler completionHandler);

    @Override
    public native boolean isEC500Enabled();

    @Override
    public native Capability getPriorityCallCapability();

    @Override
    public native Capability getExclusionCapability();

    @Override
    public native void setExclusionEnabled(boolean enabled, FeatureCompletionHandler completionHandler);

    @Override
    public native Capability getHuntGroupBusyPositionCapability(int position);

    /**
     * Enables or disables the hunt group busy state for one position.
     * getHuntGroupBusyPositionCapability queries the capability of a given position.
     */
    @Override
    public native void setHuntGroupBusyPositionEnabled(boolean enable, int position, FeatureCompletionHandler completionHandler);

    @Override
    public native List<Autodial> getAvailableAutodials();

    /**
     * Uses its own handler type. The callbacks taking UpdateAutodialCompletionHandler are
     * onUpdateAutodialSuccess and onUpdateAutodialFailure.
     */
    @Override
    public native void updateAutodial(final Autodial autodial, final UpdateAutodialCompletionHandler completionHandler);

    @Override
    public native boolean isServiceAvailable();

    @Override
    public native Capability getUnparkCallCapability();

    @Override
    public native void unparkCall(String extension, FeatureCompletionHandler completionHandler);

    @Override
    public native Capability getParkCallCapability();

    @Override
    public native void parkCall(FeatureCompletionHandler completionHandler);

    @Override
    public native List<FeatureStatusParameters> getAvailableFeatures();

    @Override
    public native List<FeatureStatusParameters> getAvailableHuntGroupBusyPositionFeatures();

    /**
     * Returns BusyIndicator values. Changes to a single indicator are announced separately through
     * onBusyIndicatorChanged.
     */
    @Override
    public native List<BusyIndicator> getAvailableBusyIndicators();

    /**
     * The callbacks taking a FeatureCompletionHandler with a preemption-specific failure message
     * are onCompleteCallPreemptionSuccess and onCompleteCallPreemptionFailure.
     */
    @Override
    public native void completeCallPreemption(Call call, FeatureCompletionHandler completionHandler);

    @Override
    public native void cancelExtendCall(FeatureCompletionHandler completionHandler);

    @Override
    public native Capability getExtendCallCapability();

    @Override
    public native void extendCall(FeatureCompletionHandler completionHandler);

    @Override
    public native List<TeamButton> getTeamButtons();

    /**
     * Uses FeatureLabelCompletionHandler. The matching callbacks are onSetPersonalizedLabelSuccess
     * and onSetPersonalizedLabelFailure.
     */
    @Override
    public native void setPersonalizedLabelForFeature(String extension,  FeatureParameters featureParams,  FeatureLabelCompletionHandler completionHandler);

    // End of Public interface methods

    private boolean hasNativeInterface()
    {
        // True once the handle is nonzero. Only the invokeFeature overloads consult it.
        return mNativeStorage != 0;
    }

    /**
     * Builds the exception from the error value alone, so unlike native-reported failures it
     * carries no protocol error or warning codes.
     */
    private void reportError(FeatureCompletionHandler completionHandler, FeatureError error)
    {
        // Avoid a null dereference if no handler was given.
        if (completionHandler != null)
        {
            // The error is delivered on the calling thread, inside the invokeFeature call.
            completionHandler.onError(new FeatureException(error));
        }
    }

    // Callbacks from native code
    @SuppressWarnings("unused") // Used from native code
    private void onCallFeatureServiceAvailable()
    {
        // Every listener registered when the loop starts is called in insertion order, with this
        // service passed as the source.
        for (CallFeatureServiceListener listener : mListeners)
        {
            listener.onCallFeatureServiceAvailable(this);
        }
    }

    /**
     * Mirror of the availability callback, fanned out the same way.
     */
    @SuppressWarnings("unused") // Used from native code
    private void onCallFeatureServiceUnavailable()
    {
        for (CallFeatureServiceListener listener : mListeners)
        {
            listener.onCallFeatureServiceUnavailable(this);
        }
    }

    /**
     * Carries no data. Listeners that need the new list would call getAvailableFeatures
     * themselves.
     */
    @SuppressWarnings("unused") // Used from native code
    private void onFeatureListChanged()
    {
        for (CallFeatureServiceListener listener : mListeners)
        {
            listener.onFeatureListChanged(this);
        }
    }

    /**
     * Passes the feature type whose capability changed, so listeners can re-query just that
     * feature.
     */
    @SuppressWarnings("unused") // Used from native code
    private void onFeatureCapabilityChanged(FeatureType featureType)
    {
        for (CallFeatureServiceListener listener : mListeners)
        {
            listener.onFeatureCapabilityChanged(this, featureType);
        }
    }

    /**
     * Forwards the status object unchanged to every listener.
     */
    @SuppressWarnings("unused") // Used from native code
    private void onFeatureStatusChanged(FeatureStatusParameters featureStatusParameters)
    {
        for (CallFeatureServiceListener listener : mListeners)
        {
            listener.onFeatureStatusChanged(this, featureStatusParameters);
        }
    }

    // FeatureCompletionHandler
    @SuppressWarnings("unused") // Used from native code
    private void onFeatureInvocationFailed(FeatureType featureType, String extension, FeatureError error, int protocolErrorCode, String protocolReasonPhrase, int protocolWarningCode, String protocolWarning, FeatureCompletionHandler completionHandler)
    {
        // A null handler means the result is discarded. Only error and the protocol fields reach
        // the exception; featureType and extension are not part of it.
        if (completionHandler != null)
        {
            // Null strings print as "null" in the message. For example, a null protocolWarning
            // ends the text with "Warning:null", while the raw fields are still passed separately
            // to the exception.
            completionHandler.onError(new FeatureException("Feature failed: " + error.toString() + " Error:" + protocolReasonPhrase + " Warning:" + protocolWarning, error, protocolErrorCode, protocolReasonPhrase, protocolWarningCode, protocolWarning));
        }
    }

    @SuppressWarnings("unused") // Used from native code
    private void onFeatureInvocationSuccess(FeatureInvocation invocationInfo, FeatureCompletionHandler completionHandler)
    {
        // The handler's onSuccess takes no arguments, so invocationInfo is not passed on to it.
        if (completionHandler != null)
        {
            completionHandler.onSuccess();
        }
    }

    // CallFeatureServiceListener
    @SuppressWarnings("unused") // Used from native code
    private void onSendAllCallsStatusChanged(boolean enabled, String extension)
    {
        // The extension is forwarded as received, so listeners can tell which extension's setting
        // changed.
        for (CallFeatureServiceListener listener : mListeners)
        {
            listener.onSendAllCallsStatusChanged(this, enabled, extension);
        }
    }

    @SuppressWarnings("unused") // Used from native code
    private void onCallForwardingStatusChanged(boolean enabled, String extension, String destination)
    {
        // Listeners receive the new state together with the forwarding destination for that
        // extension.
        for (CallFeatureServiceListener listener : mListeners)
        {
            listener.onCallForwardingStatusChanged(this, enabled, extension, destination);
        }
    }

    @SuppressWarnings("unused") // Used from native code
    private void onCallForwardingBusyNoAnswerStatusChanged(boolean enabled, String extension, String destination)
    {
        // Same shape as plain call forwarding, but reported through the busy/no-answer listener
        // method.
        for (CallFeatureServiceListener listener : mListeners)
        {
            listener.onCallForwardingBusyNoAnswerStatusChanged(this, enabled, extension, destination);
        }
    }

    @SuppressWarnings("unused") // Used from native code
    private void onEnhancedCallForwardingStatusChanged(boolean enabled, String extension, EnhancedCallForwardingStatus enhancedCallForwardingStatusChanged)
    {
        // Listeners receive the extension and the status object. The enabled argument is not part
        // of the listener call.
        for (CallFeatureServiceListener listener : mListeners)
        {
            listener.onEnhancedCallForwardingStatusChanged(this, extension, enhancedCallForwardingStatusChanged);
        }
    }

    @SuppressWarnings("unused") // Used from native code
    private void onCallPickupAlertStatusChanged(CallPickupAlertParameters callPickupAlertParameters)
    {
        // Forwards the pickup alert parameters unchanged to each listener.
        for (CallFeatureServiceListener listener : mListeners)
        {
            listener.onCallPickupAlertStatusChanged(this, callPickupAlertParameters);
        }
    }

    @SuppressWarnings("unused") // Used from native code
    private void onEC500StatusChanged(boolean enabled)
    {
        // Reports only the new on/off state, with no extension.
        for (CallFeatureServiceListener listener : mListeners)
        {
            listener.onEC500StatusChanged(this, enabled);
        }
    }

    @SuppressWarnings("unused") // Used from native code
    private void onAutoCallbackStatusChanged(boolean enabled)
    {
        // Same pattern as EC500: a single boolean per change.
        for (CallFeatureServiceListener listener : mListeners)
        {
            listener.onAutoCallbackStatusChanged(this, enabled);
        }
    }

    @SuppressWarnings("unused") // Used from native code
    private void onBusyIndicatorChanged(BusyIndicator busyIndicator)
    {
        // Each call carries one indicator. Listeners that track a list must merge it themselves,
        // for example by matching on equals.
        for (CallFeatureServiceListener listener : mListeners)
        {
            listener.onBusyIndicatorChanged(this, busyIndicator);
        }
    }

    @SuppressWarnings("unused") // Used from native code
    private void onUpdateAutodialSuccess(UpdateAutodialCompletionHandler completionHandler)
    {
        // Success for an autodial update, routed to the handler given to updateAutodial; a null
        // handler is skipped.
        if (completionHandler != null)
        {
            completionHandler.onSuccess();
        }
    }

    @SuppressWarnings("unused") // Used from native code
    private void onUpdateAutodialFailure(AutodialError error, UpdateAutodialCompletionHandler completionHandler)
    {
        if (completionHandler != null)
        {
            // The message holds only the error text, and the error value is also attached to the
            // exception for programmatic checks.
            completionHandler.onError(new UpdateAutodialException("Update autodial failed: " + error.toString(), error));
        }
    }

    @SuppressWarnings("unused") // Used from native code
    private void onCompleteCallPreemptionSuccess(FeatureCompletionHandler completionHandler)
    {
        // Success for completeCallPreemption, delivered only if a handler was given.
        if (completionHandler != null)
        {
            completionHandler.onSuccess();
        }
    }

    @SuppressWarnings("unused") // Used from native code
    private void onCompleteCallPreemptionFailure(FeatureError error, int protocolErrorCode, String protocolReasonPhrase, int protocolWarningCode, String protocolWarning, FeatureCompletionHandler completionHandler)
    {
        if (completionHandler != null)
        {
            // Same fields and layout as onFeatureInvocationFailed, but with a message prefix that
            // names call preemption.
            completionHandler.onError(new FeatureException("Complete call preemption failed: " + error.toString() + " Error:" + protocolReasonPhrase + " Warning:" + protocolWarning, error, protocolErrorCode, protocolReasonPhrase, protocolWarningCode, protocolWarning));
        }
    }

    @SuppressWarnings("unused") // Used from native code
    private void onSetPersonalizedLabelSuccess(FeatureLabelCompletionHandler completionHandler)
    {
        // Success for setPersonalizedLabelForFeature, with the same null-handler rule as the other
        // callbacks.
        if (completionHandler != null)
        {
            completionHandler.onSuccess();
        }
    }

    @SuppressWarnings("unused") // Used from native code
    private void onSetPersonalizedLabelFailure(FeatureLabelError error, FeatureLabelCompletionHandler completionHandler)
    {
        if (completionHandler != null)
        {
            // Wraps the label error in UpdateFeatureLabelException. The message prefix has a space
            // before its colon.
            completionHandler.onError(new UpdateFeatureLabelException("Set personalized label failed : " + error.toString(), error));
        }
    }

    @SuppressWarnings("unused") // Used from native code
    private void onTeamButtonsChanged()
    {
        // Carries no data; listeners re-read the list through getTeamButtons.
        for (CallFeatureServiceListener listener : mListeners)
        {
            listener.onTeamButtonsChanged(this);
        }
    }

    @SuppressWarnings("unused") // Used from native code
    private void onTeamButtonBusyStatusChanged(TeamButton teamButton)
    {
        // Passes the team button whose busy state changed.
        for (CallFeatureServiceListener listener : mListeners)
        {
            listener.onTeamButtonBusyStatusChanged(this, teamButton);
        }
    }

    @SuppressWarnings("unused") // Used from native code
    private void onIncomingTeamButtonCallAdded(TeamButton teamButton, TeamButtonIncomingCall teamButtonCallAdded)
    {
        // Forwards both the team button and the incoming call that was added to it.
        for (CallFeatureServiceListener listener : mListeners)
        {
            listener.onIncomingTeamButtonCallAdded(this, teamButton, teamButtonCallAdded);
        }
    }

    @SuppressWarnings("unused") // Used from native code
    private void onIncomingTeamButtonCallRemoved(TeamButton teamButton, TeamButtonIncomingCall teamButtonCallRemoved)
    {
        // Counterpart of the add callback, with the removed call.
        for (CallFeatureServiceListener listener : mListeners)
        {
            listener.onIncomingTeamButtonCallRemoved(this, teamButton, teamButtonCallRemoved);
        }
    }

    @SuppressWarnings("unused") // Used from native code
    private void onTeamButtonForwardingStatusChanged(TeamButton teamButton)
    {
        // Passes the team button whose forwarding state changed.
        for (CallFeatureServiceListener listener : mListeners)
        {
            listener.onTeamButtonForwardingStatusChanged(this, teamButton);
        }
    }
    /**
     * Reports the new malicious call trace state, matching isMaliciousCallTraceActive.
     */
    @SuppressWarnings("unused") // Used from native code
    private void onMaliciousCallTraceStatusChanged(boolean isStatusOn)
    {
        for (CallFeatureServiceListener listener : mListeners)
        {
            listener.onMaliciousCallTraceStatusChanged(this,isStatusOn);
        }
    }
}
