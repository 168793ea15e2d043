// Stands in for the SIP SDK type ActiveParticipantListener (the native SDK cannot be had): only what the SDK parts in src/main/java use.
package com.jaltatia.clientservices.call.conference;

public interface ActiveParticipantListener extends ParticipantListener {
    void onParticipantApplicantSharingStatusChanged(ActiveParticipantImpl participant);
    void onParticipantAudioStatusChanged(ActiveParticipantImpl participant, ParticipantMediaStatus audioStatus);
    void onParticipantCameraRemoteControlSupportChanged(ActiveParticipantImpl participant);
    void onParticipantConnectionStatusChanged(ActiveParticipantImpl participant, ParticipantConnectionStatus connectionStatus);
    void onParticipantHandLowered(ActiveParticipantImpl participant);
    void onParticipantHandRaised(ActiveParticipantImpl participant);
    void onParticipantSetAsLecturer(ActiveParticipantImpl participant);
    void onParticipantSetAsModerator(ActiveParticipantImpl participant);
    void onParticipantSetAsPresenter(ActiveParticipantImpl participant);
    void onParticipantUnsetAsLecturer(ActiveParticipantImpl participant);
    void onParticipantUnsetAsModerator(ActiveParticipantImpl participant);
    void onParticipantUnsetAsPresenter(ActiveParticipantImpl participant);
    void onParticipantVideoStatusChanged(ActiveParticipantImpl participant, ParticipantMediaStatus videoStatus);
}
