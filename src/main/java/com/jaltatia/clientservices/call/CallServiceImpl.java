package com.jaltatia.clientservices.call;

import com.jaltatia.clientservices.common.Capability;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Java side of the call service, backed by native state. Query methods read from native on each
 * call, and native calls the private on* methods below to notify the registered listeners.
 */
class CallServiceImpl implements CallService {

    /**
     * Copy-on-write set: each notification loop iterates a snapshot, so a listener may add or
     * remove listeners from inside a callback without a ConcurrentModificationException and
     * without changing the dispatch in progress. Adding the same listener twice has no effect.
     */
    private Set<CallServiceListener> mListeners = new CopyOnWriteArraySet<CallServiceListener>();

    // Used in native to store implementation info
    private long mNativeStorage = 0;

    /*
     * --- CallService Interface methods ---
     */

    public void addListener(CallServiceListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(CallServiceListener listener) {
        mListeners.remove(listener);
    }

    public Collection<Call> getCalls() {
        // The result is a fixed-size view over the native array, so add and remove throw
        // UnsupportedOperationException. Native must return an array, empty when there are no
        // calls, because a null array makes Arrays.asList throw NullPointerException.
        return Arrays.asList(nativeGetCalls());
    }

    /**
     * {@inheritDoc}
     */
    public Collection<Call> getIgnoredCalls() {
        Call[] array=nativeGetIgnoredCalls();
        // Same contract as getCalls: a fixed-size view, and the native array must not be null.
        return Arrays.asList(array);
    }

    /**
     * {@inheritDoc}
     */
    public native Call getActiveCall();

    /**
     * {@inheritDoc}
     */
    public native boolean hasHeldCall();

    /**
     * {@inheritDoc}
     */
    @Override
    public native boolean hasInitiatingCall();

    /**
     * {@inheritDoc}
     */
    @Override
    public native boolean isAutoAnswerAdministered();

    /**
     * {@inheritDoc}
     */
    @Override
    public Call createCall(CallCreationInfo callCreationInfo) {
        return createCallFromCallCreationInfo(callCreationInfo);
    }
    
    public native Call createCallFromCallCreationInfo(CallCreationInfo callCreationInfo);

    /**
     * {@inheritDoc}
     */
    @Override
    public List<LineAppearance> getLineAppearances() {
        List<LineAppearance> result = nativeGetLineAppearances();
        // Native may return null here. Callers get an immutable empty list instead and never see
        // null.
        if (result == null) {
            return Collections.emptyList();
        }
        return result;
    }

    private native List<LineAppearance> nativeGetLineAppearances();

    /**
     * {@inheritDoc}
     */
    @Override
    public List<String> getEmergencyNumbers() {
        String[] emergencyNumbersArray = nativeGetEmergencyNumbers();
        // The unmodifiable wrapper also blocks set(), which the plain Arrays.asList view would
        // allow and write through to the array.
        return Collections.unmodifiableList(Arrays.asList(emergencyNumbersArray));
    }

    private native Call[] nativeGetCalls();
    private native Call[] nativeGetIgnoredCalls();
    private native String[] nativeGetEmergencyNumbers();

    /*
     * --- Listener notification methods ---
     */

    // Called from native when an incoming call is received
    private void onIncomingCall(Call call) {
        // Runs on whatever thread native calls from. Listeners are invoked one at a time, in
        // registration order.
        for (CallServiceListener listener : mListeners) {
            listener.onIncomingCallReceived(this, call);
        }
    }

    // Called from native version when incoming or outgoing call created
    private void onCallCreated(Call call) {
        for (CallServiceListener listener : mListeners) {
            listener.onCallCreated(this, call);
        }
    }

    // Called from native version when incoming call received but isn't delivered to the user
    private void onUndeliveredCall(Call call) {
        for (CallServiceListener listener : mListeners) {
            listener.onIncomingCallUndelivered(this, call);
        }
    }

    // Called from native version when call was terminated.
    private void onCallRemoved(Call call) {
        for (CallServiceListener listener : mListeners) {
            listener.onCallRemoved(this, call);
        }
    }

    // Called from native any time capability changed
    private void onCapabilityChanged() {
        for (CallServiceListener listener : mListeners) {
            listener.onCallServiceCapabilityChanged(this);
        }
    }

    //Called from native when active call changed
    private void onActiveCallChanged(Call call) {
        for (CallServiceListener listener : mListeners) {
            listener.onActiveCallChanged(this, call);
        }
    }
    
    // Called from native when a remotely initiated start call request is received
    private void onStartCallRequestReceived(Call call, final VideoMode videoMode) {
        for (CallServiceListener listener : mListeners) {
            listener.onStartCallRequestReceived(this, call, videoMode );
        }
    }

    // Called from native when a remotely initiated accept call request is received
    private void onAcceptCallRequestReceived(Call call, final VideoMode videoMode) {
        for (CallServiceListener listener : mListeners) {
            listener.onAcceptCallRequestReceived(this, call, videoMode);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public native Capability getVideoCapability();

    /**
     * {@inheritDoc}
     */
    @Override
    public native Capability getVideoCapability(CallType type);

    
    /**
     * {@inheritDoc}
     */
    @Override
    public native Capability getVoIPCallingCapability();

    /**
     * {@inheritDoc}
     */
    @Override
    public native Capability getVoIPCallingCapability(CallType type);

    /**
     * {@inheritDoc}
     */
    @Override
    public native Capability getCreateCallCapability(CallCreationInfo callCreationInfo);

    /**
     * {@inheritDoc}
     */
    @Override
    public native String applyDialingRulesForEC500(String dialedNumber);

    /**
     * {@inheritDoc}
     */
    @Override
    public native Call createCall();

    /**
     * Native method
     */
    private native void dispose();
}
