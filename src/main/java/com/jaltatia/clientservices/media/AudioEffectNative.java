package com.jaltatia.clientservices.media;

import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;

/**
 * Manages audio effects supported by the WebRtc engine. Audio effects include AutomaticGainControl,
 * EchoCancellation and NoiseSuppression.
 *
 */
class AudioEffectNative {

    /**
     * Holds one session id and at most one object per effect. -1 means no session; every start
     * method creates nothing and returns false while it holds.
     */
    private int mSessionId = -1;

    private AcousticEchoCanceler mEchoCanceller = null;
    private AutomaticGainControl mAutomaticGainControl = null;
    private NoiseSuppressor mNoiseSuppressor = null;

    private static final Logger mLog = Logger.getInstance(AudioEffectNative.class);

    /**
     * Constructs this object
     *
     */
    AudioEffectNative() {
        mLog.logD("AudioEffectNative", "startup");
    }

    /**
     * Shutdown this object.
     *
     */
    public void shutdown() {
        mLog.logD("shutdown", "");
        // The session is cleared before stopping, so start calls after shutdown return false
        // instead of recreating effects.
        mSessionId = -1;
        stop();
    }

    /**
     * Stores the audio session id used by the AudioRecord and AudioTrack objects.
     *
     * If the audio session changes, all current audio filters are stopped.
     *
     * @param audioSessionId AudioRecord and AudioTrack session Id.
     */
    public void setAudioSessionId(int audioSessionId) {
        mLog.logD("setAudioSessionId", ": {0}", audioSessionId);
        // Session ID is different, stop all filters. New filters will use the
        // updated audio session id.
        if (mSessionId != audioSessionId) {
            // Repeating the current id does nothing, so running effects survive. Effects are
            // created for one session id, so a new id releases them and the next start creates
            // them for the new session.
            mSessionId = audioSessionId;
            stop();
        }
    }

    /**
     *  Stop all audio filters.
     *
     */
    public void stop() {
        // Each effect is stopped independently and one that is not held is skipped, so repeated
        // calls do nothing further.
        mLog.logD("stop", "");
        stopAutomaticGainControl();
        stopNoiseSuppression();
        stopEchoCancellation();
    }

    /**
     * Returns if this device supports this audio effect feature.
     *
     * @return true if device supports audio effects.
     */
    public boolean deviceSupportsAudioEffects() {
        // All has methods return false below this platform level, which also blocks every start
        // method.
        return WebRtcAudioUtils.runningOnJellyBeanOrHigher();
    }

    /**
     * Returns if Android supports the system AutomaticGainControl feature.
     *
     * @return true if the device can support Automatic Gain Control, a fales does NOT mean it is in use.
     */
    public boolean hasAutomaticGainControl() {
        final boolean bResult = deviceSupportsAudioEffects() && WebRtcAudioEffects.canUseAutomaticGainControl();
        mLog.logI("hasAutomaticGainControl", "= {0}", bResult);
        return bResult;
    }

/**
 * Enables AutomaticGainControl for the current audio session id.
 *
 * @return True if Automatic Gain Control was started.
 */
    public synchronized boolean startAutomaticGainControl() {
        boolean result = false;
        // Without support or a session nothing is created and false is returned, leaving any held
        // effect untouched.
        if (hasAutomaticGainControl() && (mSessionId != -1)) {
            // An object kept from an earlier start is reused and only enabled again.
            if (mAutomaticGainControl == null) {
                try {
                    mLog.logD("startAutomaticGainControl", "creating native object");
                    // A thrown exception is handled like an unavailable effect, so the call falls
                    // through to the failure path below.
                    mAutomaticGainControl = AutomaticGainControl.create(mSessionId);
                } catch (Exception e) {
                    mLog.logE("startAutomaticGainControl", "creating native object exception {0}", e);
                    mAutomaticGainControl = null;
                }
            }
            if (mAutomaticGainControl != null) {
                mLog.logI("startAutomaticGainControl", "");
                final int iResult = mAutomaticGainControl.setEnabled(true);
                if (iResult == AudioEffect.SUCCESS) {
                    result = true;
                } else {
                    mLog.logE("startAutomaticGainControl", "hardware failure code: {0}", iResult);
                }
            } else {
                mLog.logE("startAutomaticGainControl", "hardware unavailable");
            }
            // Any failure drops the object, so a failed start holds nothing and the next start
            // tries creating it again.
            if (!result) {
                stopAutomaticGainControl();
            }
        }
        return result;
    }

    /**
     * Removes a previously set audio Automati Gain Control.
     *
     * @return True if successful.
     */
    public synchronized boolean stopAutomaticGainControl() {
        boolean result = false;
        // Returns false when no effect is held or disabling fails; in both cases no effect is held
        // afterwards.
        if (mAutomaticGainControl != null) {
            mLog.logI("stopAutomaticGainControl", "");
            final int iResult = mAutomaticGainControl.setEnabled(false);
            if (iResult == AudioEffect.SUCCESS) {
                mAutomaticGainControl.release();
                result = true;
            } else {
                mLog.logE("stopAutomaticGainControl", "hardware failure code: {0}", iResult);
                mAutomaticGainControl.release();
            }
            // The reference is dropped even when disabling failed, so the next start creates a new
            // object.
            mAutomaticGainControl = null;
        }
        return result;
    }

    /**
     * Returns if Android supports the system AcousticEchoCanceler feature.
     *
     * @return  true if the device can support echo cancellation, a false does NOT mean echo cancellation is in use.
     */
    public boolean hasEchoCancellation() {
        final boolean bResult = deviceSupportsAudioEffects() && WebRtcAudioEffects.canUseAcousticEchoCanceler();
        mLog.logI("hasEchoCancellation", "= {0}", bResult);
        return bResult;
    }

    /**
     * Enables AcousticEchoCanceler for a given AudioRecord object using its audioSessionId.
     *
     * @return True if echo cancellation was started.
     */
    public synchronized boolean startEchoCancellation() {
        boolean result = false;
        // Same sequence as startAutomaticGainControl: reuse or create for mSessionId, enable, and
        // stop on any failure.
        if (hasEchoCancellation() && (mSessionId != -1)) {
            if (mEchoCanceller == null) {
                try {
                    mLog.logD("startEchoCancellation", "creating native object");
                    mEchoCanceller = AcousticEchoCanceler.create(mSessionId);
                } catch (Exception e) {
                    mLog.logE("startEchoCancellation", "creating native object exception {0}", e);
                    mEchoCanceller = null;
                }
            }
            if (mEchoCanceller != null) {
                mLog.logI("startEchoCancellation", "");
                final int iResult = mEchoCanceller.setEnabled(true);
                if (iResult == AudioEffect.SUCCESS) {
                    result = true;
                } else {
                    mLog.logE("startEchoCancellation", "hardware failure code: {0}", iResult);
                }
            } else {
                mLog.logE("startEchoCancellation", "hardware unavailable");
            }
            if (!result) {
                stopEchoCancellation();
            }
        }
        return result;
    }

    /**
     * Exit the Android AcousticEchoCanceler echo cancellation process.
     *
     * @return True if successful.
     */
    public synchronized boolean stopEchoCancellation() {
        boolean result = false;

        // Same rules as stopAutomaticGainControl: the reference is always cleared, and release
        // runs whether or not disabling succeeds.
        if (mEchoCanceller != null) {
            mLog.logI("stopEchoCancellation", "");
            final int iResult = mEchoCanceller.setEnabled(false);

            if (iResult == AudioEffect.SUCCESS) {
                mEchoCanceller.release();
                result = true;
            } else {
                mLog.logE("stopEchoCancellation", "hardware failure code: {0}", iResult);
                mEchoCanceller.release();
            }
            mEchoCanceller = null;
        }
        return result;
    }

    /**
     * Returns if Android supports the system NoiseSuppressor feature.
     *
     * @return  true if the device can support noise suppression, a false does NOT mean noise suppression is in use.
     */
    public boolean hasNoiseSuppression() {
        final boolean bResult = deviceSupportsAudioEffects() && WebRtcAudioEffects.canUseNoiseSuppressor();
        mLog.logI("hasNoiseSuppression", "= {0}", bResult);
        return bResult;
    }

    /**
     * Enables NoiseSuppressor for a given AudioRecord object using its audioSessionId.
     *
     * @return True if successful.
     */
    public synchronized boolean startNoiseSuppression() {
        boolean result = false;
        // Same sequence as startAutomaticGainControl: reuse or create for mSessionId, enable, and
        // stop on any failure.
        if (hasNoiseSuppression() && (mSessionId != -1)) {
            if (mNoiseSuppressor == null) {
                try {
                    mLog.logD("startNoiseSuppression", "creating native object");
                    mNoiseSuppressor = NoiseSuppressor.create(mSessionId);
                } catch (Exception e) {
                    mLog.logE("startNoiseSuppression", "creating native object exception {0}", e);
                    mNoiseSuppressor = null;
                }
            }
            if (mNoiseSuppressor != null) {
                mLog.logI("startNoiseSuppression", "");
                final int iResult = mNoiseSuppressor.setEnabled(true);
                if (iResult == AudioEffect.SUCCESS) {
                    result = true;
                } else {
                    mLog.logE("startNoiseSuppression", "hardware failure code: {0}", iResult);
                }
            } else {
                mLog.logE("startNoiseSuppression", "hardware unavailable");
            }
            if (!result) {
                stopNoiseSuppression();
            }
        }
        return result;
    }

    /**
     * Exit the Android NoiseSuppressor noise suppression process.
     *
     * @return True if successful.
     */
    public synchronized boolean  stopNoiseSuppression() {
        boolean result = false;

        // Same rules as stopAutomaticGainControl: the reference is always cleared, and release
        // runs whether or not disabling succeeds.
        if (mNoiseSuppressor != null) {
            mLog.logI("stopNoiseSuppression", "");
            final int iResult = mNoiseSuppressor.setEnabled(false);

            if (iResult == AudioEffect.SUCCESS) {
                mNoiseSuppressor.release();
                result = true;
            } else {
                mLog.logE("stopNoiseSuppression", "hardware failure code: {0}", iResult);
                mNoiseSuppressor.release();
            }
            mNoiseSuppressor = null;
        }
        return result;
    }
}
