// Stands in for the SIP SDK type ActiveParticipantListener (the native SDK cannot be had): only what the SDK parts in src/main/java use.
package com.jaltatia.clientservices.call.conference;

public interface ActiveParticipantListener extends ParticipantListener {
    void onParticipantApplicantSharingStatusChanged(ActiveParticipantImpl arg0);
    void onParticipantAudioStatusChanged(ActiveParticipantImpl arg0, ParticipantMediaStatus arg1);
    void onParticipantCameraRemoteControlSupportChanged(ActiveParticipantImpl arg0);
    void onParticipantConnectionStatusChanged(ActiveParticipantImpl arg0, ParticipantConnectionStatus arg1);
    void onParticipantHandLowered(ActiveParticipantImpl arg0);
    void onParticipantHandRaised(ActiveParticipantImpl arg0);
    void onParticipantSetAsLecturer(ActiveParticipantImpl arg0);
    void onParticipantSetAsModerator(ActiveParticipantImpl arg0);
    void onParticipantSetAsPresenter(ActiveParticipantImpl arg0);
    void onParticipantUnsetAsLecturer(ActiveParticipantImpl arg0);
    void onParticipantUnsetAsModerator(ActiveParticipantImpl arg0);
    void onParticipantUnsetAsPresenter(ActiveParticipantImpl arg0);
    void onParticipantVideoStatusChanged(ActiveParticipantImpl arg0, ParticipantMediaStatus arg1);
}
