// Stands in for the SIP SDK type ActiveParticipant (the native SDK cannot be had): only what the SDK parts in src/main/java use.
package com.jaltatia.clientservices.call.conference;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.Set;
import java.util.Date;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CallError;
import com.jaltatia.clientservices.call.CallCompletionHandler;

public interface ActiveParticipant {
    void addListener(ActiveParticipantListener listener);

    void removeListener(ActiveParticipantListener listener);

    boolean isHandRaised();

    ParticipantConnectionStatus getConnectionStatus();

    boolean isModerator();

    boolean isPresenter();

    boolean isLecturer();

    boolean isRestrictedParticipant();

    boolean wasPreviouslyNotVisibleInParticipantList();

    boolean IsCameraRemoteControllable();

    Capability getUnassignAsPresenterCapability();

    Capability getUnassignAsLecturerCapability();

    Capability getAssignAsPresenterCapability();

    Capability getAssignAsLecturerCapability();

    Capability getAssignAsModeratorCapability();

    void assignAsLecturer(CallCompletionHandler completionHandler);

    void assignAsModerator(CallCompletionHandler completionHandler);

    void assignAsPresenter(CallCompletionHandler completionHandler);

    void unassignAsLecturer(CallCompletionHandler completionHandler);

    void unassignAsModerator(CallCompletionHandler completionHandler);

    void unassignAsPresenter(CallCompletionHandler completionHandler);

    Capability getMuteAudioCapability();

    Capability getUnmuteAudioCapability();

    Capability getCameraRemoteControlCapability();

    Capability getBlockVideoCapability();

    Capability getUnblockVideoCapability();

    Capability getLowerHandCapability();

    Capability getLowerHandAndUnmuteAudioCapability();

    Capability getVideoPinCapability();

    Date getEntryTime();

    Date getHandRaisedTime();

    Date getHandLoweredTime();

    Date getLastSpokenTime();

    Capability getInConferencePrivateChatCapability();

    void mute(CallCompletionHandler completionHandler);

    void unmute(CallCompletionHandler completionHandler);

    void blockVideo(CallCompletionHandler completionHandler);

    void unblockVideo(CallCompletionHandler completionHandler);

    void controlRemoteCamera(CameraControl cameraControl, CallCompletionHandler completionHandler);

    void lowerHand(boolean unmute, CallCompletionHandler completionHandler);

    void pinVideo(float x, float y, CallCompletionHandler completionHandler);

    boolean equals(Object obj);

    String getParticipantId();
}
