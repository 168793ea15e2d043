/*
 * Runs camera capture through native code behind the CameraCapturer interface. The constructor
 * sets 640x360 at 30 fps as the default parameters, creates and initialises the native object, and
 * hands it the inherited capture source. startCamera pushes the current parameters to native code
 * before starting, and stopCamera stops the native camera after the superclass stops. The started
 * flag is kept on the Java side.
 */
package com.jaltatia.clientservices.media.capture;

import com.jaltatia.clientservices.media.Logger;

/**
 * Vantage platform-specific interface to camera.
 *
 * @hide
 */
public class VantageCapturer extends CameraCapturer {
    private static final Logger mLog = Logger.getInstance(VantageCapturer.class);

    private boolean m_bStarted = false;

    VantageCapturer() throws Exception {
        mLog.logI("VantageCapturer", "Using VantageCapturer");

        setUsingVantageLibrary();

        // p360_30 means 30 fps with 640x360 input and output and no rotation.
        setDefaultParams(VideoCaptureController.Params.p360_30);

        createNativeObject();

        // Throwing here means no capturer is returned, and VideoCaptureController then catches the
        // exception and falls back to camera1.
        if (!nativeInitialize()) {
            throw new Exception("Failed to initialize vantage capturer");
        }

        nativeSetVideoCaptureSource(m_VideoCaptureSource);
    }

    @Override
    public void destroy() {
        mLog.logI("destroy", "");
        super.destroy();
    }

    @Override
    public boolean hasVideoCamera(VideoCamera cameraType) throws VideoCaptureException {
        // Only the front camera is reported; every other type gives false.
        return (VideoCamera.Front == cameraType);
    }

    @Override
    public boolean isCameraStarted() {
        // Reflects only successful native starts and stops, not the superclass state.
        return m_bStarted;
    }

    @Override
    public void startCamera(VideoCamera cameraType) throws VideoCaptureException {
        // If the superclass throws, no native call is made and the flag is unchanged.
        super.startCamera(cameraType);

        // For p360_30 this passes 30, 640, 360, 640, 360, false.
        nativeSetVideoParams(getParams().framesPerSecond, getParams().inputWidth, getParams().inputHeight,
                getParams().outputWidth, getParams().outputHeight, getParams().outputRotate);

        final int NATIVE_SUCCESS = 0;
        // Any non-zero result throws before the flag is set, so isCameraStarted stays as it was.
        if (NATIVE_SUCCESS != nativeStartCamera()) {
            mLog.logE("startCamera", "Failed to start camera");
            throw new VideoCaptureException("Failed to start camera");
        }

        mLog.logI("startCamera", "Camera started");

        m_bStarted = true;
    }

    @Override
    public void stopCamera() throws VideoCaptureException {
        super.stopCamera();

        final int NATIVE_SUCCESS = 0;
        // If the native stop fails, the superclass has already stopped but the flag stays true.
        if (NATIVE_SUCCESS != nativeStopCamera()) {
            mLog.logE("stopCamera", "Failed to stop camera");
            throw new VideoCaptureException("Failed to stop camera");
        }

        mLog.logI("stopCamera", "Camera stopped");

        m_bStarted = false;
    }

    @Override
    public native int getRequestedCaptureFrameRate();

    @Override
    public native int getRequestedDeliverFrameRate();

    @Override
    public native int getMeasuredCaptureFrameRate();

    @Override
    public native int getMeasuredDeliverFrameRate();

    private native void createNativeObject();

    private native boolean nativeInitialize();

    private native int nativeStartCamera();

    private native void nativeSetVideoParams(int framesPerSecond, int inputWidth, int inputHeight, int outputWidth, int outputHeight, boolean outputRotate);

    private native int nativeStopCamera();

    private native void nativeSetVideoCaptureSource(VideoCaptureSource source);

    private static native void initIDs();
}
