/*
 * Keeps a single static MediaPlayer shared by all callers. playSound creates it on first use or
 * otherwise resets it, then loads, prepares and starts the new source. pause and resume toggle it
 * through the isPause flag, and release frees it so that the next playSound builds a fresh player.
 */
package com.gardevik.common.widget.audio;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

/**
 * Plays one voice message at a time. Starting another one stops the current one.
 */
public class MediaManager {
    private static MediaPlayer mMediaPlayer;
    private static boolean isPause;

    /**
     * Plays a local path or URL; onCompletion is called when it ends or fails to play.
     */
    public static void playSound(String filePath, final MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Resetting returns the player to idle; returning false makes MediaPlayer call
                    // the completion listener as well.
                    mMediaPlayer.reset();
                    return false;
                }
            });
        } else {
            // reset is needed because a new data source can only be set on an idle player; it also
            // stops whatever was playing.
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(filePath);
            // prepare is synchronous, so this call returns only once the source is ready or has
            // failed.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            isPause = false;
        } catch (Exception e) {
            e.printStackTrace();
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mMediaPlayer);
            }
        }
    }

    public static void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            isPause = true;
        }
    }

    /**
     * Continues what pause() stopped.
     */
    public static void resume() {
        // isPause keeps resume from restarting a sound that finished or was never paused.
        if (mMediaPlayer != null && isPause) {
            mMediaPlayer.start();
            isPause = false;
        }
    }

    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            isPause = false;
        }
    }
}
