/*
 * Drives a MediaRecorder from touch events. A press creates a recorder that writes to a new,
 * uniquely named file. Moves track whether the finger has left the button's bounds. Release or
 * cancel stops the recorder and then either hands the file to the listener or deletes it. A
 * non-null mRecorder marks a recording in progress, and the move handling, finishRecording and
 * releaseRecorder all test it; mStartTime, set at start, gives the length on finish.
 */
package com.gardevik.common.widget.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.gardevik.common.FileUtils;

import java.io.File;
import java.util.UUID;

/**
 * Hold-to-talk button: records from the microphone (AMR) into the app's audio folder while it is
 * held. Releasing it on the button hands the length in seconds and the file to the listener;
 * sliding off it first, or holding it less than a second, throws the recording away.
 */
public class AudioRecorderButton extends AppCompatButton {
    private static final long MIN_MILLIS = 1000;
    private static final String TEXT_NORMAL = "按住 说话";
    private static final String TEXT_RECORDING = "松开 结束";
    private static final String TEXT_WANT_CANCEL = "松开手指，取消发送";

    private AudioFinishRecorderListener mListener;
    private MediaRecorder mRecorder;
    private String mFilePath;
    private long mStartTime;
    private boolean mWantCancel;

    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath);
    }

    public AudioRecorderButton(Context context) {
        super(context);
        setText(TEXT_NORMAL);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(TEXT_NORMAL);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mWantCancel = false;
                startRecording();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mRecorder != null) {
                    // Coordinates are relative to the button, so leaving its bounds in any
                    // direction counts as outside.
                    boolean outside = event.getX() < 0 || event.getX() > getWidth()
                            || event.getY() < 0 || event.getY() > getHeight();
                    // The label changes only when the finger crosses the edge, not on every move.
                    if (outside != mWantCancel) {
                        mWantCancel = outside;
                        setText(outside ? TEXT_WANT_CANCEL : TEXT_RECORDING);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                finishRecording(!mWantCancel);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture always discards the recording.
                finishRecording(false);
                break;
        }
        // Consuming every event, including the press, is what makes the move and release events
        // arrive here.
        return true;
    }

    private void startRecording() {
        mFilePath = FileUtils.getSavePath(getContext(), 2) + UUID.randomUUID().toString() + ".amr";
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFilePath);
            mRecorder.prepare();
            mRecorder.start();
            mStartTime = System.currentTimeMillis();
            setText(TEXT_RECORDING);
        } catch (Exception e) {
            e.printStackTrace();
            // After a failure mRecorder is null, so finishRecording ignores the later release.
            releaseRecorder();
            Toast.makeText(getContext(), "无法录音，请检查麦克风权限", Toast.LENGTH_SHORT).show();
        }
    }

    private void finishRecording(boolean send) {
        if (mRecorder == null) {
            return;
        }
        // The length is measured before stopping: held 1500 ms, it reports 1.5 s; held 800 ms, it
        // is rejected as too short.
        long millis = System.currentTimeMillis() - mStartTime;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stopping right after start leaves no valid file
            send = false;
        }
        releaseRecorder();
        setText(TEXT_NORMAL);
        if (send && millis < MIN_MILLIS) {
            send = false;
            Toast.makeText(getContext(), "录音时间过短", Toast.LENGTH_SHORT).show();
        }
        if (send && mListener != null) {
            mListener.onFinish(millis / 1000f, mFilePath);
        } else {
            // Any recording that is not sent, including when no listener is set, has its file
            // removed.
            new File(mFilePath).delete();
        }
    }

    /**
     * Setting mRecorder to null afterwards marks that no recording is running.
     */
    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }
}
