/*
 * Keeps a local mirror of one conference participant's roles, media states and connection status,
 * which changes only when native code calls the private on… callbacks; each callback stores the
 * new value first and then notifies every registered listener. Moderator-style actions such as
 * mute, blockVideo or assignAsLecturer are native calls that take a CallCompletionHandler, and
 * their outcome is delivered later through the private …Successful and …Failed callbacks, which
 * only complete that handler. Capabilities, timestamps and the raised-hand state are read from
 * native code on each call rather than cached. Listeners are registered both here and in the
 * superclass, and equality is decided by participant id.
 */
package com.jaltatia.clientservices.call.conference;

import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.call.CallError;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.common.Capability;

import java.util.Date;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

class ActiveParticipantImpl extends ParticipantImpl implements ActiveParticipant {
    /**
     * All role flags start false and only the matching set/unset callbacks from native code change
     * them, so a getter reports false until native code has said otherwise.
     */
    private boolean mIsModerator = false;
    private boolean mIsLecturer = false;
    private boolean mIsPresenter = false;
    private boolean mIsRestrictedParticipant = false;
    private boolean mWasPreviouslyNotVisibleInParticipantList = false;
    private boolean mIsCameraRemoteControllable = false;
    
    /**
     * Because the set is copy-on-write, a listener added twice is kept once, and a listener may
     * add or remove listeners while a notification loop runs without a
     * ConcurrentModificationException; the loop keeps using the set as it was when it started.
     */
    private Set<ActiveParticipantListener> mListeners = new CopyOnWriteArraySet<ActiveParticipantListener>();

    /**
     * Stays null until native code first reports a video status; getVideoStatus returns this value
     * unchanged.
     */
    private ParticipantMediaStatus mVideoStatus;

    private ParticipantMediaStatus mAudioStatus;

    /**
     * Derived in onParticipantVideoStatusChanged from the reported status and never set on its
     * own.
     */
    private boolean mIsVideoBlocked;

    private boolean mIsAudioMuted;

    /**
     * Starts as UNKNOWN so getConnectionStatus never returns null before the first connection
     * report.
     */
    private ParticipantConnectionStatus mConnectionStatus = ParticipantConnectionStatus.UNKNOWN;

    boolean mIsApplicationSharingActive;

    /**
     * Derived from the audio status as any value other than NO_MEDIA; false until the first audio
     * report.
     */
    public boolean mIsActiveAudioParticipant;

    public boolean mIsActiveVideoParticipant;

    @Override
    public void addListener(ActiveParticipantListener listener) {
        // The listener goes into the superclass's registry as well as this class's set, so it gets
        // both the general participant events and the ones fired below.
        super.addListener(listener);
        mListeners.add(listener);
    }

    @Override
    public void removeListener(ActiveParticipantListener listener) {
        // Removes from both registries, mirroring addListener, so one call fully unregisters the
        // listener.
        super.removeListener(listener);
        mListeners.remove(listener);
    }


    /**
     * No field backs this: the hand raised and lowered callbacks below notify listeners but store
     * nothing, so the answer always comes from native code.
     */
    @Override
    public native boolean isHandRaised();

    @Override
    public ParticipantConnectionStatus getConnectionStatus() {
        return mConnectionStatus;
    }

    public ParticipantMediaStatus getVideoStatus() {
        // Returns null if no video status has been reported yet.
        return mVideoStatus;
    }

    public boolean isVideoBlockedByServer() {
        // True only when video is present but neither SEND_RECEIVE nor SEND_ONLY; see
        // onParticipantVideoStatusChanged for the rule.
        return mIsVideoBlocked;
    }

    public ParticipantMediaStatus getAudioStatus() {
        return mAudioStatus;
    }

    public boolean isAudioMutedByServer() {
        // True only when audio is present but neither SEND_RECEIVE nor SEND_ONLY; see
        // onParticipantAudioStatusChanged.
        return mIsAudioMuted;
    }
    

    public boolean isApplicationSharingActive() {
        return mIsApplicationSharingActive;
    }

    public boolean isActiveAudioParticipant() {
        return mIsActiveAudioParticipant;
    }

    public boolean isActiveVideoParticipant() {
        return mIsActiveVideoParticipant;
    }

    @Override
    public boolean isModerator() {
        // Reflects only the last onParticipantSetAsModerator or onParticipantUnsetAsModerator
        // callback; a successful assignAsModerator does not set it by itself, since its success
        // callback only completes the handler.
        return mIsModerator;
    }

    @Override
    public boolean isPresenter() {
        return mIsPresenter;
    }

    @Override
    public boolean isLecturer() {
        return mIsLecturer;
    }

    @Override
    public boolean isRestrictedParticipant() {
        return mIsRestrictedParticipant;
    }

    @Override
    public boolean wasPreviouslyNotVisibleInParticipantList() {
        // Never changed anywhere in this class, so it keeps its initial false unless native code
        // writes the field directly.
        return mWasPreviouslyNotVisibleInParticipantList;
    }

    @Override
    public boolean IsCameraRemoteControllable() {
        return mIsCameraRemoteControllable;
    }
    /*
     * --- SDK internal listener notification interface ---
     */

    // Called from native when participant application sharing status changed
    private void onParticipantApplicationSharingStatusChanged(boolean isActive) {
        // The field is written before the loop so a listener that calls isApplicationSharingActive
        // sees the new value.
        mIsApplicationSharingActive = isActive;
        for (ActiveParticipantListener listener : mListeners) {
            listener.onParticipantApplicantSharingStatusChanged(this);
        }
    };

    /**
     * Called from native when participant connection status changed
     */
    private void onParticipantConnectionStatusChanged(
            ParticipantConnectionStatus connectionStatus) {
        // Stored before notifying, so getConnectionStatus inside a listener already returns
        // connectionStatus.
        mConnectionStatus = connectionStatus;
        for (ActiveParticipantListener listener : mListeners) {
            listener.onParticipantConnectionStatusChanged(
                    this, connectionStatus);
        }
    }

    // Called from native when participant was set as moderator
    private void onParticipantSetAsModerator() {
        // Set before the loop so listeners calling isModerator see true; the unset, lecturer and
        // presenter callbacks below follow the same store-then-notify order.
        mIsModerator = true;
        for (ActiveParticipantListener listener : mListeners) {
            listener.onParticipantSetAsModerator(
                    this);
        }
    }
    
    // Called from native when moderator was removed from participant
    private void onParticipantUnsetAsModerator() {
        mIsModerator = false;
        for (ActiveParticipantListener listener : mListeners) {
            listener.onParticipantUnsetAsModerator(
                    this);
        }
    }
    
    // Called from native when participant was promoted to lecturer
    private void onParticipantSetAsLecturer() {
        mIsLecturer = true;
        for (ActiveParticipantListener listener : mListeners) {
            listener.onParticipantSetAsLecturer(
                    this);
        }
    }
    
    // Called from native when lecturer role was removed from participant
    private void onParticipantUnsetAsLecturer() {
        mIsLecturer = false;
        for (ActiveParticipantListener listener : mListeners) {
            listener.onParticipantUnsetAsLecturer(
                    this);
        }
    }
    
    // Called from native when participant was promoted to presenter
    private void onParticipantSetAsPresenter() {
        mIsPresenter = true;
        for (ActiveParticipantListener listener : mListeners) {
            listener.onParticipantSetAsPresenter(
                    this);
        }
    }
    
    // Called from native when presenter role was removed from participant
    private void onParticipantUnsetAsPresenter() {
        mIsPresenter = false;
        for (ActiveParticipantListener listener : mListeners) {
            listener.onParticipantUnsetAsPresenter(
                    this);
        }
    }

    // Called from native when participant audio status changed
    private void onParticipantAudioStatusChanged(ParticipantMediaStatus audioStatus) {
        // For example, NO_MEDIA gives active false and muted false, SEND_ONLY gives active true
        // and muted false, and any other status apart from SEND_RECEIVE gives active true and
        // muted true.
        mIsActiveAudioParticipant = audioStatus != ParticipantMediaStatus.NO_MEDIA;
        // The active check comes first so a participant without audio is never counted as muted by
        // the server.
        mIsAudioMuted = mIsActiveAudioParticipant && audioStatus != ParticipantMediaStatus.SEND_RECEIVE && audioStatus != ParticipantMediaStatus.SEND_ONLY;
        // All three fields are updated before listeners run, so the status and both derived flags
        // agree when a listener reads them.
        mAudioStatus = audioStatus;
        for (ActiveParticipantListener listener : mListeners) {
            listener.onParticipantAudioStatusChanged(
                    this, audioStatus);
        }
    }

    // Called from native when participant video status changed
    private void onParticipantVideoStatusChanged(
            ParticipantMediaStatus videoStatus) {
        // Same rule as audio: NO_MEDIA means not an active video participant, and video counts as
        // blocked only when present but neither SEND_RECEIVE nor SEND_ONLY.
        mIsActiveVideoParticipant=videoStatus!=ParticipantMediaStatus.NO_MEDIA;
        mIsVideoBlocked=mIsActiveVideoParticipant&&videoStatus!=ParticipantMediaStatus.SEND_RECEIVE&&videoStatus!=ParticipantMediaStatus.SEND_ONLY;
        mVideoStatus = videoStatus;
        for (ActiveParticipantListener listener : mListeners) {
            listener.onParticipantVideoStatusChanged(
                    this, videoStatus);
        }
    }

    // Called from native when participant raised a hand
    private void onParticipantHandRaised() {
        // Nothing is cached for the hand state; listeners that need it must call the native
        // isHandRaised.
        for (ActiveParticipantListener listener : mListeners) {
            listener.onParticipantHandRaised(
                    this);
        }
    }

    // Called from native when participant lowered a hand
    private void onParticipantHandLowered() {
        for (ActiveParticipantListener listener : mListeners) {
            listener.onParticipantHandLowered(
                    this);
        }
    }
    
    // Called from native when camera control support state is changed
    private void onParticipantCameraRemoteControlSupportChanged() {
        // The callback carries no value, so the cached flag is flipped: starting from false, the
        // first call makes it true and a second call makes it false again.
        mIsCameraRemoteControllable = !mIsCameraRemoteControllable;
        for (ActiveParticipantListener listener : mListeners) {
            listener.onParticipantCameraRemoteControlSupportChanged(
                    this);
        }
    }
    
    /**
     * The success and failure callbacks below each receive the handler passed to the matching
     * native operation; a null handler means the caller asked for no result, so the outcome is
     * silently dropped.
     */
    private void onParticipantMuteAudioSuccessful(
            CallCompletionHandler completionHandler) {
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }

    /**
     * Wraps the failure in a CallException whose message is a fixed prefix followed by
     * error.toString(), and passes on the protocol code and reason phrase; error is dereferenced,
     * so it must not be null when a handler is present.
     */
    private void onParticipantMuteAudioFailed(CallError error,
            int protocolErrorCode, String protocolReasonPhrase,
            CallCompletionHandler completionHandler) {
        if (completionHandler != null) {
            completionHandler.onError(
                    new CallException("Muting participant has failed: "
                            + error.toString(), error, protocolErrorCode, protocolReasonPhrase));
        }
    }

    private void onParticipantUnmuteAudioSuccessful(
            CallCompletionHandler completionHandler) {
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }

    private void onParticipantUnmuteAudioFailed(CallError error,
            int protocolErrorCode, String protocolReasonPhrase,
            CallCompletionHandler completionHandler) {
        if (completionHandler != null) {
            completionHandler.onError(
                    new CallException("Unmuting participant has failed: "
                            + error.toString(), error, protocolErrorCode, protocolReasonPhrase));
        }
    }

    /**
     * Completing the handler does not update mIsVideoBlocked; that flag changes only when native
     * code reports a new video status.
     */
    private void onParticipantBlockVideoSuccessful(
            CallCompletionHandler completionHandler) {
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }

    private void onParticipantBlockVideoFailed(CallError error,
            int protocolErrorCode, String protocolReasonPhrase,
            CallCompletionHandler completionHandler) {
        if (completionHandler != null) {
            completionHandler.onError(
                    new CallException("Blocking participant's video has failed: "
                            + error.toString(), error, protocolErrorCode, protocolReasonPhrase));
        }
    }

    private void onParticipantUnblockVideoSuccessful(
            CallCompletionHandler completionHandler) {
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }

    private void onParticipantUnblockVideoFailed(CallError error,
            int protocolErrorCode, String protocolReasonPhrase,
            CallCompletionHandler completionHandler) {
        if (completionHandler != null) {
            completionHandler.onError(
                    new CallException("Unblocking participant's video has failed: "
                            + error.toString(), error, protocolErrorCode, protocolReasonPhrase));
        }
    }

    /**
     * Camera-control success only completes the handler; mIsCameraRemoteControllable is changed by
     * a separate callback.
     */
    private void onParticipantRemoteCameraControlSuccessful(CallCompletionHandler completionHandler) {
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }

    private void onParticipantRemoteCameraControlFailed(CallError error,
            int protocolErrorCode, String protocolReasonPhrase,
            CallCompletionHandler completionHandler) {
        if (completionHandler != null) {
            completionHandler.onError(
                    new CallException("Remote camera control has failed: "
                            + error.toString(), error, protocolErrorCode, protocolReasonPhrase));
        }
    }

    /**
     * Lowering the hand stores no state here; the separate onParticipantHandLowered callback
     * notifies listeners.
     */
    private void onParticipantLowerHandSuccessful(
            CallCompletionHandler completionHandler) {
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }

    private void onParticipantLowerHandFailed(CallError error,
            int protocolErrorCode, String protocolReasonPhrase,
            CallCompletionHandler completionHandler) {
        if (completionHandler != null) {
            completionHandler.onError(
                    new CallException("Lowering participant's hand has failed: "
                            + error.toString(), error, protocolErrorCode, protocolReasonPhrase));
        }
    }
    
    /**
     * As with the other role callbacks, success here does not set mIsLecturer;
     * onParticipantSetAsLecturer does.
     */
    private void onParticipantSetAsLecturerSuccessful(
            CallCompletionHandler completionHandler) {
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }

    private void onParticipantSetAsLecturerFailed(CallError error,
            int protocolErrorCode, String protocolReasonPhrase,
            CallCompletionHandler completionHandler) {
        if (completionHandler != null) {
            completionHandler.onError(
                    new CallException("Setting participant as lecturer has failed: "
                            + error.toString(), error, protocolErrorCode, protocolReasonPhrase));
        }
    }
    
    private void onParticipantSetAsModeratorSuccessful(
            CallCompletionHandler completionHandler) {
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }

    private void onParticipantSetAsModeratorFailed(CallError error,
            int protocolErrorCode, String protocolReasonPhrase,
            CallCompletionHandler completionHandler) {
        if (completionHandler != null) {
            completionHandler.onError(
                    new CallException("Setting participant as moderator has failed: "
                            + error.toString(), error, protocolErrorCode, protocolReasonPhrase));
        }
    }
    
    private void onParticipantSetAsPresenterSuccessful(
            CallCompletionHandler completionHandler) {
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }

    private void onParticipantSetAsPresenterFailed(CallError error,
            int protocolErrorCode, String protocolReasonPhrase,
            CallCompletionHandler completionHandler) {
        if (completionHandler != null) {
            completionHandler.onError(
                    new CallException("Setting participant as presenter has failed: "
                            + error.toString(), error, protocolErrorCode, protocolReasonPhrase));
        }
    }
    
    private void onParticipantUnsetAsLecturerSuccessful(
            CallCompletionHandler completionHandler) {
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }

    private void onParticipantUnsetAsLecturerFailed(CallError error,
            int protocolErrorCode, String protocolReasonPhrase,
            CallCompletionHandler completionHandler) {
        if (completionHandler != null) {
            completionHandler.onError(
                    new CallException("Unsetting participant as lecturer has failed: "
                            + error.toString(), error, protocolErrorCode, protocolReasonPhrase));
        }
    }

    private void onParticipantUnsetAsModeratorSuccessful(
            CallCompletionHandler completionHandler) {
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }

    private void onParticipantUnsetAsModeratorFailed(CallError error,
            int protocolErrorCode, String protocolReasonPhrase,
            CallCompletionHandler completionHandler) {
        if (completionHandler != null) {
            completionHandler.onError(
                    new CallException("Unsetting participant as moderator has failed: "
                            + error.toString(), error, protocolErrorCode, protocolReasonPhrase));
        }
    }
    
    private void onParticipantUnsetAsPresenterSuccessful(
            CallCompletionHandler completionHandler) {
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }

    private void onParticipantUnsetAsPresenterFailed(CallError error,
            int protocolErrorCode, String protocolReasonPhrase,
            CallCompletionHandler completionHandler) {
        if (completionHandler != null) {
            completionHandler.onError(
                    new CallException("Unsetting participant as presenter has failed: "
                            + error.toString(), error, protocolErrorCode, protocolReasonPhrase));
        }
    }

    /**
     * The pin result has no cached counterpart in this class, so success only completes the
     * handler.
     */
    private void onParticipantPinVideoSuccessful(CallCompletionHandler completionHandler) {
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }
    
    /**
     * Same wrapping as the other failures, with its own message prefix.
     */
    private void onParticipantPinVideoFailed(CallError error, int protocolErrorCode, String protocolReasonPhrase, CallCompletionHandler completionHandler) {
        if (completionHandler != null) {
            completionHandler.onError(new CallException("Pinning participant's video has failed: " + error.toString(), error, protocolErrorCode, protocolReasonPhrase));
        }
    }
    
    /**
     * Each capability getter is a native query made fresh on every call; nothing is cached in
     * Java.
     */
    @Override
    public native Capability getUnassignAsPresenterCapability();

    @Override
    public native Capability getUnassignAsLecturerCapability();
    
    @Override
    public native Capability getAssignAsPresenterCapability();

    @Override
    public native Capability getAssignAsLecturerCapability();

    @Override
    public native Capability getAssignAsModeratorCapability();

    /**
     * Role changes run asynchronously: the call returns at once, and the result later reaches
     * completionHandler through the matching …Successful or …Failed callback above.
     */
    @Override
    public native void assignAsLecturer(CallCompletionHandler completionHandler);

    @Override
    public native void assignAsModerator(CallCompletionHandler completionHandler);

    @Override
    public native void assignAsPresenter(CallCompletionHandler completionHandler);

    @Override
    public native void unassignAsLecturer(CallCompletionHandler completionHandler);

    @Override
    public native void unassignAsModerator(CallCompletionHandler completionHandler);

    @Override
    public native void unassignAsPresenter(CallCompletionHandler completionHandler);

    @Override
    public native Capability getMuteAudioCapability();

    @Override
    public native Capability getUnmuteAudioCapability();

    @Override
    public native Capability getCameraRemoteControlCapability();

    @Override
    public native Capability getBlockVideoCapability();

    @Override
    public native Capability getUnblockVideoCapability();

    @Override
    public native Capability getLowerHandCapability();

    @Override
    public native Capability getLowerHandAndUnmuteAudioCapability();

    @Override
    public native Capability getVideoPinCapability();

    /**
     * Timestamps come straight from native code on every call and are not stored in a field.
     */
    @Override
    public native Date getEntryTime();

    @Override
    public native Date getHandRaisedTime();
    
    @Override
    public native Date getHandLoweredTime();

    @Override
    public native Date getLastSpokenTime();

    @Override
    public native Capability getInConferencePrivateChatCapability();

    /**
     * The result arrives via onParticipantMuteAudioSuccessful or onParticipantMuteAudioFailed;
     * isAudioMutedByServer changes only when a new audio status is reported.
     */
    @Override
    public native void mute(CallCompletionHandler completionHandler);

    @Override
    public native void unmute(CallCompletionHandler completionHandler);

    @Override
    public native void blockVideo(CallCompletionHandler completionHandler);

    @Override
    public native void unblockVideo(CallCompletionHandler completionHandler);

    @Override
    public native void controlRemoteCamera(CameraControl cameraControl, CallCompletionHandler completionHandler);

    /**
     * The outcome comes back through onParticipantLowerHandSuccessful or
     * onParticipantLowerHandFailed, whichever the unmute flag was.
     */
    @Override
    public native void lowerHand(boolean unmute, CallCompletionHandler completionHandler);

    /**
     * The coordinates are passed to native code unchanged; the result comes back through the
     * pin-video callbacks.
     */
    @Override
    public native void pinVideo(float x, float y, CallCompletionHandler completionHandler);

    @Override
    public boolean equals(Object obj) {
        // Identity is checked first, so an instance equals itself even when its participant id is
        // null.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same runtime class, so a plain ParticipantImpl or another subclass
        // with the same id is never equal to this object.
        if (getClass() != obj.getClass()) {
            return false;
        }

        // The id field is inherited from the superclass; when it is null, two distinct instances
        // are never equal.
        if (mParticipantId == null) {
            return false;
        }

        // The cast cannot fail because the class check above already matched obj's runtime class
        // to this one.
        ActiveParticipant other = (ActiveParticipant) obj;
        if (other.getParticipantId() == null) {
            return false;
        }
        
        // Two different instances with equal non-null participant ids are treated as the same
        // participant.
        if (mParticipantId.equals(other.getParticipantId())) {
            return true;
        }

        return false;
    }
}
