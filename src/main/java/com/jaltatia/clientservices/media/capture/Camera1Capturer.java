/*
 * Opens an Android Camera1 device whose facing matches the requested VideoCamera and feeds its
 * preview frames into the shared m_VideoCaptureSource. startCamera configures the parameters by
 * asking for NV21, the best-fitting preview size and an FPS range that covers the target rate. It
 * then seeds callback buffers and sets the source's input and output formats. Last, it hands the
 * open camera to a Camera1PreviewCallback, which owns it from then on and releases it in
 * stopPreview. stopCamera and isCameraStarted both work only through that callback field, so the
 * camera counts as started exactly while the callback exists.
 */
package com.jaltatia.clientservices.media.capture;

import android.graphics.ImageFormat;
import android.hardware.Camera;

import com.jaltatia.clientservices.media.Logger;
import com.jaltatia.clientservices.media.MediaServicesInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * Video capturer implementation which handles camera1 video capture
 */
class Camera1Capturer extends CameraCapturer {

    /** The singleton logging utility for this class. */
    private static final Logger mLog = Logger.getInstance(Camera1Capturer.class);

    /**
     * Mutable width and height pair; 0x0 is the marker for "no size found" used by
     * getBestPreviewSize.
     */
    class ImageSize {
        public ImageSize(int w, int h) {
            width = w;
            height = h;
        }

        public void Reset() {
            width = 0;
            height = 0;
        }

        public boolean IsEmpty() {
            return width == 0 && height == 0;
        }

        public int width;
        public int height;
    }

    /********************************************************
     * Constructor/Destructor.
     ********************************************************/
    Camera1Capturer()
    {
        mLog.logI("Camera1Capturer", "Using Camera1Capturer");
    }

    @Override
    public void destroy()
    {
        mLog.logI("destroy", "");
        super.destroy();
    }

    /********************************************************
     * CameraCapturer implementation.
     ********************************************************/
    @Override
    public boolean hasVideoCamera(final VideoCamera cameraType)
        throws VideoCaptureException
    {
        // Starts from the base class answer, so the camera scan below can only turn a false into
        // true, never the reverse.
        boolean bResult = super.hasVideoCamera(cameraType);
    try {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int cameraCount = Camera.getNumberOfCameras();
            for (int cameraId = 0; cameraId < cameraCount; ++cameraId) {
                Camera.getCameraInfo(cameraId, cameraInfo);
                if (cameraInfo.facing == cameraType.facing) {
                    bResult = true;
                    break;
                }
            }
        }
        catch (Throwable ex) {
            mLog.logE("hasPlatformCamera", "Failed to get camera info", ex);
            // Any platform failure, including a camera service error, reaches callers only as a
            // VideoCaptureException.
            throw new VideoCaptureException("Failed to get camera info", ex);
        }
        return bResult;
    }

    @Override
    public void startCamera(final VideoCamera cameraType)
        throws VideoCaptureException
    {
        // The base class runs first; if it throws, no camera is opened.
        super.startCamera(cameraType);

        // Holds a camera that is open but not yet owned by a preview callback, so the catch block
        // can release it; it is cleared once ownership passes on.
        Camera pendingCamera = null;
        try {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int cameraCount = Camera.getNumberOfCameras();
            // Each camera with the matching facing is tried in id order until one gives a usable
            // preview size; the break after startPreview stops the scan, so at most one camera
            // stays open.
            for (int cameraId = 0; cameraId < cameraCount; ++cameraId) {
                Camera.getCameraInfo(cameraId, cameraInfo);
                if (cameraInfo.facing == cameraType.facing) {
                    Camera camera = Camera.open(cameraId);
                    pendingCamera = camera;
                    if (camera != null) {
                        Camera.Parameters parameters = camera.getParameters();
                        logCameraParameters(parameters);
                        adjustCameraParameters(parameters);
                        // The preview size and format are read back after setParameters, so they
                        // reflect the adjusted values or the camera's defaults if no preferred
                        // size was found.
                        camera.setParameters(parameters);

                        Camera.Size previewSize = parameters.getPreviewSize();
                        if (previewSize != null && previewSize.height > 0 && previewSize.width > 0) {
                            boolean bBackCamera = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK;
                            int nCaptureFormat = parameters.getPreviewFormat();
                            int bitsPerPixel = ImageFormat.getBitsPerPixel(nCaptureFormat);
                            // Bytes per frame come from the reported format's bits per pixel, for
                            // example 640x480 NV21 at 12 bits gives 640*480*12/8 = 460800. This is
                            // computed before the Vantage override below, so it uses the camera's
                            // reported format.
                            int bufferSize = previewSize.width * previewSize.height * bitsPerPixel / 8;
                            // NV12 fourcc
                            int nDeliverFormat = VideoCaptureSource.NV12;

                            // We know the preview format will be NV21
                            // (see adjustCameraParameters implementation)
                            if (MediaServicesInstance.IsVantagePlatform2())
                                nCaptureFormat = ImageFormat.NV21;

                            // Seed the camera buffers.
                            camera.addCallbackBuffer(new byte[bufferSize]);
                            // With setPreviewCallbackWithBuffer, frames are delivered only into
                            // queued buffers; onPreviewFrame re-queues each one, so the number
                            // seeded here caps frames in flight at two.
                            camera.addCallbackBuffer(new byte[bufferSize]);

                            // Add extra buffers on Vantage platforms.
                            if (MediaServicesInstance.IsVantagePlatform()) {
                                // Raises the buffer pool to five on Vantage platforms.
                                camera.addCallbackBuffer(new byte[bufferSize]);
                                camera.addCallbackBuffer(new byte[bufferSize]);
                                camera.addCallbackBuffer(new byte[bufferSize]);
                            }

                            // Setup/update the formats.
                            if (m_VideoCaptureSource != null) {
                                // The input format is the camera's frame layout, NV21 or as
                                // reported, at the actual preview size, which may differ from the
                                // requested input size.
                                mLog.logW("startCamera", "m_captureSource.setVideoInputFormat({0} {1}x{2})",
                                    getImageFormatString(nCaptureFormat),
                                    previewSize.width, previewSize.height);
                                m_VideoCaptureSource.setVideoInputFormat(
                                    nCaptureFormat,
                                    previewSize.width,
                                    previewSize.height);

                                mLog.logW("startCamera", "m_captureSource.setVideoOutputFormat({0} {1}x{2} rotate:{3})",
                                    getImageFormatString(nDeliverFormat),
                                    getParams().outputWidth,
                                    getParams().outputHeight,
                                    getParams().outputRotate);
                                // Output uses the fixed NV12 deliver format but the caller's
                                // requested size and rotation from getParams, independent of the
                                // preview size.
                                m_VideoCaptureSource.setVideoOutputFormat(
                                    nDeliverFormat,
                                    getParams().outputWidth,
                                    getParams().outputHeight,
                                    getParams().outputRotate);
                            }

                            // Hook up the preview callback to the capture source...
                            m_PreviewCallback = new Camera1PreviewCallback(
                                m_VideoCaptureSource,
                                bBackCamera,
                                cameraInfo.orientation,
                                camera,
                                nCaptureFormat);
                            // The callback now owns the camera and releases it in stopPreview, so
                            // the catch block must no longer release it.
                            pendingCamera = null;
                            // Capture and deliver rates are both set to the same requested frames
                            // per second.
                            m_PreviewCallback.setRequestedCaptureFrameRate(getParams().framesPerSecond);
                            m_PreviewCallback.setRequestedDeliverFrameRate(getParams().framesPerSecond);
                            // Starting the preview comes last so that buffers, formats and the
                            // callback are all in place before the first frame arrives.
                            m_PreviewCallback.startPreview();
                            break;
                        }
                        else {
                            // A camera with no valid preview size is released and the scan moves
                            // on to the next matching camera.
                            camera.release();
                            pendingCamera = null;
                        }
                    }
                }
            }
        }
        catch (Throwable ex) {
            mLog.logE("startCamera", "Failed to open camera", ex);
            // Releases only a camera that was not yet handed to a callback.
            if (pendingCamera != null) {
                pendingCamera.release();
            }
            throw new VideoCaptureException("Failed to open camera", ex);
        }
        return;
    }

    @Override
    public void stopCamera()
    {
        // Stopping through the callback stops and releases the camera, and nulling the field makes
        // isCameraStarted return false; calling this twice is harmless.
        if (m_PreviewCallback != null) {
            m_PreviewCallback.stopPreview();
            m_PreviewCallback = null;
        }
    }

    @Override
    public boolean isCameraStarted()
    {
        return (m_PreviewCallback != null);
    }

    /**
     * Mutates only the Parameters object; the caller must still call setParameters for the changes
     * to take effect.
     */
    private void adjustCameraParameters(Camera.Parameters parameters)
    {
        // Request NV21 preview format.
        parameters.setPreviewFormat(ImageFormat.NV21);

        // Get the best preview size for the requested input size and request that preview size.
        ImageSize previewSize = getBestPreviewSize(parameters);
        // When no supported size was found, the camera's default preview size is kept.
        if (!previewSize.IsEmpty()) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }

        // Get an FPS range including the target frame rate and request that FPS range.
        List<Integer> fpsRange = getBestPreviewFpsRange(parameters);
        // An empty list means no supported range contains the target, so the default FPS range
        // stays.
        if (fpsRange.size() >= 2) {
            parameters.setPreviewFpsRange(fpsRange.get(0), fpsRange.get(1));
        }

        // The size logged here is the chosen one, or 0x0 when nothing was chosen, not necessarily
        // the camera's final size.
        mLog.logW("adjustCameraParameters", "NV21 {0}x{1} [{2} to {3} fps]",
            previewSize.width,
            previewSize.height,
            (fpsRange.size() >= 1) ? fpsRange.get(0) : "?",
            (fpsRange.size() >= 2) ? fpsRange.get(1) : "?");
    }

    /**
     * Returns the largest supported size fitting inside the requested input size. If none fits, it
     * returns the largest size that is at least as big in both dimensions. If neither exists, it
     * returns 0x0.
     */
    private ImageSize getBestPreviewSize(Camera.Parameters parameters)
    {
        ImageSize bestSize = new ImageSize(0, 0);

        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        if (supportedPreviewSizes != null) {

            // Find biggest size which is <= the required input size
            for (Camera.Size candidateSize : supportedPreviewSizes) {
                // A candidate replaces the best only when both width and height are at least as
                // big. For a 1280x720 request with sizes 640x480, 1280x720 and 1920x1080, the
                // result is 1280x720. Because both sides must grow, list order can matter: 800x400
                // would not replace 640x480.
                if (candidateSize.width <= getParams().inputWidth &&
                    candidateSize.height <= getParams().inputHeight &&
                    candidateSize.width >= bestSize.width &&
                    candidateSize.height >= bestSize.height) {
                    bestSize.width = candidateSize.width;
                    bestSize.height = candidateSize.height;
                }
            }

            // If we did not find a size <= the requested size take the biggest one >= it.
            if (bestSize.width == 0 || bestSize.height == 0) {
                // Reached only when no size fits inside the request, for example a 4000x3000
                // request when the largest size is 1920x1080.
                for (Camera.Size candidateSize : supportedPreviewSizes) {
                    if (candidateSize.width >= getParams().inputWidth &&
                        candidateSize.height >= getParams().inputHeight) {
                        // if this is the first acceptable one use it
                        // if this is not smaller than the previously found one use it
                        if (bestSize.width == 0 || bestSize.height == 0) {
                            // The first size covering the request is taken as a baseline.
                            bestSize.width = candidateSize.width;
                            bestSize.height = candidateSize.height;
                        } else if (candidateSize.width >= bestSize.width &&
                            candidateSize.height >= bestSize.height) {
                            // Later covering sizes replace it only if they are at least as big in
                            // both dimensions, so this pass keeps the biggest, not the closest.
                            bestSize.width = candidateSize.width;
                            bestSize.height = candidateSize.height;
                        }
                    }
                }
            }
        }
            // A null supported-size list also gives 0x0.
            return bestSize;
    }

    private List<Integer> getBestPreviewFpsRange(Camera.Parameters parameters)
    {
        List<Integer> fpsRange = new ArrayList<>();
        List<int[]> supportedFpsRanges = parameters.getSupportedPreviewFpsRange();
        if (supportedFpsRanges != null) {
            // Camera1 FPS ranges are scaled by 1000, so 30 fps becomes 30000.
            int nTargetFPS = getParams().framesPerSecond * 1000;

            // Select the first range including the target FPS.
            for (int[] candidateFpsRange : supportedFpsRanges) {
                // The first range in list order that contains the target wins. With ranges
                // [7000,15000] and [15000,30000] and a 30 fps target, the result is [15000,30000].
                // Bounds are inclusive.
                if (candidateFpsRange[0] <= nTargetFPS && candidateFpsRange[1] >= nTargetFPS) {
                    // Return the lowest and highest values of the range.
                    fpsRange.add(candidateFpsRange[0]);
                    fpsRange.add(candidateFpsRange[1]);
                    break;
                }
            }
        }
        // Returns either an empty list or exactly two values, minimum then maximum.
        return fpsRange;
    }

    private void logCameraParameters(Camera.Parameters parameters)
    {
        // Log the supported preview formats.
        mLog.logW("logCameraParameters", "Supported Formats:");
        // Logs the values, not names, of the parameters the camera reports before any adjustment.
        List<Integer> supportedPreviewFormats = parameters.getSupportedPreviewFormats();
        for (Integer format : supportedPreviewFormats) {
            mLog.logW("logCameraParameters", getImageFormatString(format));
        }

        // Log the supported frame sizes:
        mLog.logW("logCameraParameters", "Supported frame sizes:");
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        if (supportedPreviewSizes != null) {
            for (Camera.Size size : supportedPreviewSizes) {
                mLog.logW("logCameraParameters", "{0}x{1}", size.width, size.height);
            }
        }
        else {
            mLog.logW("logCameraParameters", "?x?");
        }

        // Log the supported frame rates.
        mLog.logW("logCameraParameters", "Supported frame rates:");
        List<int[]> supportedPreviewFpsRanges = parameters.getSupportedPreviewFpsRange();
        if (supportedPreviewFpsRanges != null) {
            for (int range[] : supportedPreviewFpsRanges) {
                mLog.logW("logCameraParameters", "[{0} to {1} fps]", range[0], range[1]);
            }
        }
        else {
            mLog.logW("logCameraParameters", "[? to ? fps]");
        }

        Camera.Size currentSize = parameters.getPreviewSize();
        if (currentSize != null) {
            mLog.logW("logCameraParameters", "Selected frame size: {0}x{1}",
                currentSize.width,
                currentSize.height);
        }
        else {
            mLog.logW("logCameraParameters", "Selected frame size: ?x?");
        }

        int[] currentFpsRange = new int[2];
        // Fills the two-element array with the current minimum and maximum, scaled by 1000.
        parameters.getPreviewFpsRange(currentFpsRange);
        mLog.logW("logCameraParameters", "Selected frame rate: [{0} to {1}]",
            currentFpsRange[0],
            currentFpsRange[1]);
    }
}
