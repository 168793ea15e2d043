// Stands in for the SIP SDK's native call service: keeps the user's calls in memory; calls are
// LocalCall objects that connect locally. Video, EC500 and line appearances are not offered.
package com.jaltatia.clientservices.call;

import com.jaltatia.clientservices.common.Capability;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class LocalCallService implements CallService {
    private static int nextCallId = 1;

    private final Set<CallServiceListener> listeners = new CopyOnWriteArraySet<CallServiceListener>();
    private final List<Call> calls = new CopyOnWriteArrayList<Call>();

    @Override
    public void addListener(CallServiceListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(CallServiceListener listener) {
        listeners.remove(listener);
    }

    @Override
    public Collection<Call> getCalls() {
        return new ArrayList<Call>(calls);
    }

    @Override
    public Collection<Call> getIgnoredCalls() {
        return Collections.emptyList();
    }

    @Override
    public Call getActiveCall() {
        for (Call call : calls) {
            if (call.getState() == CallState.ESTABLISHED) {
                return call;
            }
        }
        return null;
    }

    @Override
    public boolean hasHeldCall() {
        return false;
    }

    @Override
    public boolean hasInitiatingCall() {
        for (Call call : calls) {
            if (call.getState() == CallState.INITIATING) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isAutoAnswerAdministered() {
        return false;
    }

    @Override
    public Call createCall() {
        return createCall(new CallCreationInfo(null));
    }

    @Override
    public Call createCall(CallCreationInfo callCreationInfo) {
        Call call;
        synchronized (LocalCallService.class) {
            call = new LocalCall(nextCallId++, callCreationInfo.getRemoteAddress(), this);
        }
        calls.add(call);
        for (CallServiceListener listener : listeners) {
            listener.onCallCreated(this, call);
        }
        return call;
    }

    void remove(Call call) {
        if (calls.remove(call)) {
            for (CallServiceListener listener : listeners) {
                listener.onCallRemoved(this, call);
            }
        }
    }

    @Override
    public List<LineAppearance> getLineAppearances() {
        return Collections.emptyList();
    }

    @Override
    public List<String> getEmergencyNumbers() {
        return Collections.emptyList();
    }

    @Override
    public Capability getVideoCapability() {
        return new Capability(false, "video is not offered");
    }

    @Override
    public Capability getVideoCapability(CallType type) {
        return getVideoCapability();
    }

    @Override
    public Capability getVoIPCallingCapability() {
        return new Capability(true, null);
    }

    @Override
    public Capability getVoIPCallingCapability(CallType type) {
        return new Capability(type == CallType.SIP, type == CallType.SIP ? null : "not a SIP call");
    }

    @Override
    public Capability getCreateCallCapability(CallCreationInfo callCreationInfo) {
        return getVoIPCallingCapability();
    }

    @Override
    public String applyDialingRulesForEC500(String dialedNumber) {
        return dialedNumber;
    }
}
