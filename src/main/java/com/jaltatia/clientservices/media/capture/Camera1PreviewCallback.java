package com.jaltatia.clientservices.media.capture;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.SystemClock;

import com.jaltatia.clientservices.media.Logger;

import java.io.IOException;

/**
 * Camera1PreviewCallback is a subclass of CameraPreviewCallback which
 *   - implements android.hardware.Camera.PreviewCallback
 *   - implements the onPreviewFrame method to handle the preview frames
 */
class Camera1PreviewCallback extends CameraPreviewCallback implements Camera.PreviewCallback {

    /********************************************************
     * Data
     ********************************************************/
    /** The singleton logging utility for this class. */
    private static final Logger mLog = Logger.getInstance(Camera1PreviewCallback.class);

    // The camera to deliver previews from.
    private Camera m_camera;
    private SurfaceTexture m_texture;
    private int m_nCaptureFormat;

    /********************************************************
     * Constructor/Destructor
     ********************************************************/

    /**
     * Camera1PreviewCallback constructor
     *
     * @param videoSource    Instance of VideoCaptureSource
     * @param bBackCamera    true if camera is back camera, false if it is not
     * @param nSensorOrientationDegrees Sensor orientation in degrees
     * @param camera         The camera object
     * @param nCaptureFormat format of preview frames
     */
    Camera1PreviewCallback(VideoCaptureSource videoSource, boolean bBackCamera, int nSensorOrientationDegrees, Camera camera, int nCaptureFormat)
    {
        super(videoSource, bBackCamera, nSensorOrientationDegrees);
        // Camera1 needs a preview target before startPreview delivers frames, so an offscreen
        // texture is supplied.
        m_texture = new SurfaceTexture(0);
        m_camera = camera;
        m_nCaptureFormat = nCaptureFormat;
    }

    @Override
    public void startPreview() throws IOException {

        super.startPreview();
        // Shares the lock with stopPreview and onPreviewFrame, so a frame is never handled while
        // the camera is being released.
        synchronized (this) {
            if (m_camera != null) {
                m_camera.setPreviewTexture(m_texture);
                // The texture and buffered callback are set before starting, so frames go to the
                // queued buffers from the first one.
                m_camera.setPreviewCallbackWithBuffer(this);
                m_camera.startPreview();
            }
        }
    }

    @Override
    public void stopPreview() {
        super.stopPreview();
        synchronized (this) {
            if (m_camera != null) {
                m_camera.stopPreview();
                // Released here, so this object owns the camera passed in. Setting the field to
                // null makes a repeated stop harmless.
                m_camera.release();
                m_camera = null;
            }
        }
    }

    /********************************************************
     * implementation of Camera.PreviewCallback interface
     ********************************************************/

    @Override
    public synchronized void onPreviewFrame(byte[] data, Camera camera)
    {
        // Counts every frame the camera produced, including those not delivered for lack of a
        // capture source.
        m_FrameRateMonitor.incCaptureFrameCount();
        try {
            long captureTimeMs = SystemClock.elapsedRealtime();
            if (m_VideoCaptureSource != null) {
                m_FrameRateMonitor.incDeliverFrameCount();
                m_VideoCaptureSource.handleVideoFrameBuffer(
                    m_nCaptureFormat,
                    data,
                    captureTimeMs);
            }
        }
        catch (Throwable t) {
            mLog.logE("onPreviewFrame", "Failed to preview frame from camera", t);
        }
        finally {
            // Re-enqueue the buffer, also when handling the frame failed.
            if (m_camera != null) {
                m_camera.addCallbackBuffer(data);
            }
        }
        // Runs even when handling the frame failed, so the rate figures keep updating.
        m_FrameRateMonitor.updateFramerate();
    }
}
