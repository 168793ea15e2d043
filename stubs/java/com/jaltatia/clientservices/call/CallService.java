// Stands in for the SIP SDK's call service: creates and keeps a user's calls.
package com.jaltatia.clientservices.call;

import com.jaltatia.clientservices.common.Capability;

import java.util.Collection;
import java.util.List;

public interface CallService {
    void addListener(CallServiceListener listener);

    void removeListener(CallServiceListener listener);

    Collection<Call> getCalls();

    Collection<Call> getIgnoredCalls();

    Call getActiveCall();

    boolean hasHeldCall();

    boolean hasInitiatingCall();

    boolean isAutoAnswerAdministered();

    Call createCall();

    Call createCall(CallCreationInfo callCreationInfo);

    List<LineAppearance> getLineAppearances();

    List<String> getEmergencyNumbers();

    Capability getVideoCapability();

    Capability getVideoCapability(CallType type);

    Capability getVoIPCallingCapability();

    Capability getVoIPCallingCapability(CallType type);

    Capability getCreateCallCapability(CallCreationInfo callCreationInfo);

    String applyDialingRulesForEC500(String dialedNumber);
}
