/*
 * Offers the same capturer contract as the Camera2 path, but the camera is driven by native code
 * through JNI. The constructor creates the native object, initializes it and hands it the capture
 * source. startCamera passes the video params to native code first and then starts the camera
 * chosen by its enum ordinal. m_bStarted records only successful native starts and stops, and the
 * frame-rate getters are answered natively.
 */
package com.jaltatia.clientservices.media.capture;

import com.jaltatia.clientservices.media.Logger;

class Camera2Ndk extends CameraCapturer
{
    // NDK functions return zero on success.
    private static final int NATIVE_SUCCESS = 0;
    private static final Logger mLog = Logger.getInstance(Camera2Ndk.class);
    private boolean m_bStarted = false;

    /**
     * Create capturer that uses Camera2 through the NDK.
     */
    Camera2Ndk() throws Exception
    {
        mLog.logI("Camera2Ndk", "Using Camera2Ndk");
        createNativeObject();
        // A false result aborts construction with a plain Exception, so no capturer exists without
        // a native object.
        if (!nativeInitialize())
        {
            throw new Exception("Failed to initialize NDK capturer");
        }
        nativeSetVideoCaptureSource(m_VideoCaptureSource);
    }

    @Override
    public void destroy()
    {
        mLog.logI("destroy", "");
        super.destroy();
    }

    @Override
    public boolean hasVideoCamera(VideoCamera cameraType) throws VideoCaptureException
    {
        // A null type returns false without calling native code; otherwise the enum ordinal serves
        // as the native camera index.
        return (cameraType != null && nativeHasCamera(cameraType.ordinal()));
    }

    @Override
    public boolean isCameraStarted()
    {
        return m_bStarted;
    }

    @Override
    public void startCamera(VideoCamera cameraType) throws VideoCaptureException
    {
        super.startCamera(cameraType);
        // The params are pushed before the start call so native code opens the camera with the
        // current sizes, rate and rotation.
        nativeSetVideoParams(getParams().framesPerSecond,
                getParams().inputWidth,
                getParams().inputHeight,
                getParams().outputWidth,
                getParams().outputHeight,
                getParams().outputRotate);
        // Any non-zero return counts as failure and leaves m_bStarted unchanged before throwing.
        if (nativeStartCamera(cameraType.ordinal()) != NATIVE_SUCCESS)
        {
            mLog.logE("startCamera", "Failed to start camera");
            throw new VideoCaptureException("Failed to start camera");
        }
        else
        {
            mLog.logI("startCamera", "Camera started");
            m_bStarted = true;
        }
    }

    @Override
    public void stopCamera() throws VideoCaptureException
    {
        super.stopCamera();
        // On failure the exception is thrown and m_bStarted stays true.
        if (nativeStopCamera() != NATIVE_SUCCESS)
        {
            mLog.logE("stopCamera", "Failed to stop camera");
            throw new VideoCaptureException("Failed to stop camera");
        }
        else
        {
            mLog.logI("stopCamera", "Camera stopped");
            m_bStarted = false;
        }
    }

    private native boolean nativeInitialize();
    private native boolean nativeHasCamera(int cameraIndex);
    private native int nativeStartCamera(int cameraIndex);
    private native int nativeStopCamera();
    private native void nativeSetVideoParams(int fps, int nSourceWidth, int nSourceHeight, int nTargetWidth, int nTargetHeight, boolean bRotate);
    private native void nativeSetVideoCaptureSource(VideoCaptureSource source);
    @Override
    public native int getRequestedCaptureFrameRate();
    @Override
    public native int getRequestedDeliverFrameRate();
    @Override
    public native int getMeasuredCaptureFrameRate();
    @Override
    public native int getMeasuredDeliverFrameRate();

    private native void createNativeObject();
    private static native void initIDs();
}
