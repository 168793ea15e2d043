/*
 * Runs an Android Camera2 device and feeds its YUV_420_888 frames to the capture source through a
 * Camera2PreviewCallback. startCamera takes m_CameraOpenCloseLock, picks the first camera whose
 * facing matches, and opens it asynchronously on m_PreviewHandler. onOpened calls
 * configureCameraSession, which chooses a size and frame-rate range, sets the source formats,
 * creates an ImageReader and a one-surface capture session, then starts a repeating preview
 * request once the session is configured. Each failure point in that chain reports an error and
 * releases the lock, while success releases it in onConfigured. stopCamera tears the session,
 * callback, reader and device down in that order.
 */
package com.jaltatia.clientservices.media.capture;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import com.jaltatia.clientservices.media.Logger;

import java.util.Collections;
import java.util.List;

class Camera2Capturer extends CameraCapturer
{
    private static final Logger mLog = Logger.getInstance(Camera2Capturer.class);
    /**
     * Obtained from the system service in the constructor; when it is null, startCamera opens
     * nothing and hasVideoCamera relies only on the superclass answer.
     */
    private CameraManager m_CameraManager = null;
    /**
     * Set only once onOpened has run configureCameraSession, so it stays null if the open fails;
     * stopCamera closes and clears it.
     */
    private CameraDevice m_CameraDevice = null;
    private CameraCaptureSession m_CaptureSession = null;
    /**
     * Kept as a builder so onConfigured can build the final request after the session exists, with
     * the reader target, FPS range and control mode already set.
     */
    private CaptureRequest.Builder m_CaptureRequest = null;
    // Surface used for obtaining frames.
    private ImageReader m_ImageReader = null;

    Camera2Capturer(Context context)
    {
        mLog.logI("Camera2Capturer", "Using Camera2Capturer");
        m_CameraManager = (CameraManager)context.getSystemService(Context.CAMERA_SERVICE);
    }

    @Override
    public void destroy()
    {
        mLog.logI("destroy", "");
        super.destroy();
    }

    /**
     * True when the superclass already reports the camera or a Camera2 id with the matching facing
     * exists; a CameraAccessException while listing cameras becomes a VideoCaptureException rather
     * than a false result.
     */
    @Override
    public boolean hasVideoCamera(VideoCamera cameraType) throws VideoCaptureException
    {
        boolean bResult = super.hasVideoCamera(cameraType);
        String cameraId;
        try
        {
            cameraId = findCameraOfType(cameraType);
        }
        catch (CameraAccessException e)
        {
            mLog.logE("hasVideoCamera", "Failed to get camera info", e);
            throw new VideoCaptureException("Failed to get camera info", e);
        }
        if (cameraId != null)
        {
            bResult = true;
        }
        return bResult;
    }

    /**
     * The lock stays held past this method when openCamera is issued, and the device callbacks or
     * configureCameraSession release it later. If the manager, type or preview handler is null, or
     * no camera matches, the method returns normally without opening anything and the finally
     * block releases the lock.
     */
    @Override
    public void startCamera(VideoCamera cameraType) throws VideoCaptureException
    {
        mLog.logI("startCamera", "");
        boolean bCameraOpened = false;
        try
        {
            m_CameraOpenCloseLock.acquire();
            super.startCamera(cameraType);

            if ((m_CameraManager != null) && (cameraType != null) && (m_PreviewHandler != null))
            {
                String cameraId = findCameraOfType(cameraType);
                if (cameraId != null)
                {
                    // Opening is asynchronous: this call only queues the request, and the result
                    // arrives on m_PreviewHandler through the callback below.
                    m_CameraManager.openCamera(cameraId,
                            new CameraDevice.StateCallback()
                            {
                                // Once opened, configureCameraSession ends the start sequence.
                                private boolean m_bOpened = false;

                                @Override
                                public void onOpened(CameraDevice cameraDevice)
                                {
                                    m_bOpened = true;
                                    mLog.logI("startCamera callback.onOpened", ": camera={0}", cameraDevice.getId());
                                    configureCameraSession(cameraDevice);
                                }

                                @Override
                                public void onDisconnected(CameraDevice cameraDevice)
                                {
                                    mLog.logW("startCamera callback.onDisconnected", ": camera={0}", cameraDevice.getId());
                                    reportError(new VideoCaptureException("Camera is disconnected"));
                                    // Before onOpened nothing else will release the lock from
                                    // startCamera, so the device is closed and the lock released
                                    // here; after opening, the session callbacks own the release
                                    // and the device is left for stopCamera to close.
                                    if (!m_bOpened)
                                    {
                                        cameraDevice.close();
                                        m_CameraOpenCloseLock.release();
                                    }
                                }

                                @Override
                                public void onError(CameraDevice cameraDevice, int error)
                                {
                                    mLog.logE("startCamera callback.onError", ": camera={0} error={1}", cameraDevice.getId(), error);
                                    reportError(new VideoCaptureException("Camera error " + error));
                                    if (!m_bOpened)
                                    {
                                        cameraDevice.close();
                                        m_CameraOpenCloseLock.release();
                                    }
                                }
                            },
                            m_PreviewHandler);
                    // Set only after openCamera returns, so an exception thrown by openCamera
                    // still leaves the flag false and the finally block releases the lock.
                    bCameraOpened = true;
                }
            }
        }
        catch (Throwable e)
        {
            mLog.logE("startCamera", "Failed to start camera", e);
            throw new VideoCaptureException("Failed to start camera", e);
        }
        finally
        {
            if (!bCameraOpened)
            {
                m_CameraOpenCloseLock.release();
            }
        }
    }

    /**
     * Runs on m_PreviewHandler from onOpened. Any exception thrown before createCaptureSession
     * returns lands in the outer catch, which reports the error and releases the lock. If
     * getBestCameraSize finds no size, the null result throws on getWidth and takes that same
     * path.
     */
    private void configureCameraSession(CameraDevice cameraDevice)
    {
        try
        {
            m_CameraDevice = cameraDevice;
            CameraCharacteristics characteristics = m_CameraManager.getCameraCharacteristics(cameraDevice.getId());
            logCameraHardwareLevel(characteristics);

            // Find resolution.
            int nCaptureFormat = ImageFormat.YUV_420_888;
            // The target comes from the input width and height in the params; for example, a
            // 1280x720 target picks the largest listed size that fits inside 1280x720.
            Size selectedSize = getBestCameraSize(characteristics, nCaptureFormat, new Size(getParams().inputWidth, getParams().inputHeight));

            // Set media framework video format (FourCC 'NV12').
            int nDeliverFormat = VideoCaptureSource.NV12;
            if (m_VideoCaptureSource != null)
            {
                // Input dimensions are those of the size the camera will actually deliver, while
                // the output dimensions and rotation come straight from the params.
                m_VideoCaptureSource.setVideoInputFormat(-1, selectedSize.getWidth(), selectedSize.getHeight());
                m_VideoCaptureSource.setVideoOutputFormat(nDeliverFormat, getParams().outputWidth, getParams().outputHeight, getParams().outputRotate);
            }

            // Create capture request.
            m_CaptureRequest = m_CameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);

            // Create preview callback.
            boolean bBackCamera = isBackCamera(characteristics);
            // The facing and orientation fall back to back-facing and 0 when the characteristics
            // lack them, as the helpers below show.
            Camera2PreviewCallback pPreviewCallback = new Camera2PreviewCallback(m_VideoCaptureSource, bBackCamera, getSensorOrientation(characteristics));
            // isCameraStarted checks this field, so the capturer reports started from here on,
            // even before the session is configured.
            m_PreviewCallback = pPreviewCallback;
            m_PreviewCallback.startPreview();

            // Create preview surface.
            m_ImageReader = ImageReader.newInstance(selectedSize.getWidth(), selectedSize.getHeight(), nCaptureFormat, 10);
            // Frames are handled on m_CaptureHandler, while the device and session callbacks run
            // on m_PreviewHandler.
            m_ImageReader.setOnImageAvailableListener(pPreviewCallback, m_CaptureHandler);
            m_CaptureRequest.addTarget(m_ImageReader.getSurface());

            // Set preview FPS.
            Range<Integer> fpsRange = getPreferredFPS(characteristics);
            // With a supported range, the AE target range is set and the requested capture rate is
            // the params rate; without one the camera keeps its default AE range and 30 is
            // assumed. The deliver rate is the params rate in both cases.
            if (fpsRange != null)
            {
                m_CaptureRequest.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fpsRange);
                m_PreviewCallback.setRequestedCaptureFrameRate(getParams().framesPerSecond);
            }
            else
            {
                // Reasonable default.
                m_PreviewCallback.setRequestedCaptureFrameRate(30);
            }
            m_PreviewCallback.setRequestedDeliverFrameRate(getParams().framesPerSecond);

            // Start preview.
            m_CaptureRequest.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
            List<Surface> surfaceList = null;
            try
            {
                // Single entry list could be done without list.
                surfaceList = Collections.singletonList(m_ImageReader.getSurface());
                // The session outputs only to the ImageReader surface, which is also the request
                // target set above; the list must contain the request's targets.
                m_CameraDevice.createCaptureSession(surfaceList,
                        new CameraCaptureSession.StateCallback()
                        {
                            @Override
                            public void onConfigured(CameraCaptureSession session)
                            {
                                mLog.logI("configureCameraSession callback.onConfigured", "");
                                try
                                {
                                    // The repeating request keeps frames flowing into the
                                    // ImageReader until stopCamera closes the session. The finally
                                    // block releases the lock whether or not starting the request
                                    // succeeds.
                                    m_CaptureSession = session;
                                    CaptureRequest pRequest = m_CaptureRequest.build();
                                    m_CaptureSession.setRepeatingRequest(pRequest, null, m_CaptureHandler);
                                    reportSuccess();
                                }
                                catch (CameraAccessException e)
                                {
                                    reportError(new VideoCaptureException("Failed to configure capture session" + e.getMessage(), e));
                                    mLog.logE("configureCameraSession", "createCaptureSession: Failed to update preview", e);
                                }
                                finally
                                {
                                    m_CameraOpenCloseLock.release();
                                }
                            }

                            @Override
                            public void onConfigureFailed(CameraCaptureSession session)
                            {
                                mLog.logE("configureCameraSession", " Failed to configure capture session");
                                reportError(new VideoCaptureException("Failed to configure capture session"));
                                // No repeating request is started here, so the reader and device
                                // stay open until stopCamera clears them.
                                m_CameraOpenCloseLock.release();
                            }
                        }, m_PreviewHandler);
            }
            catch (Exception e)
            {
                // surfaceList is non-null only if the list was built, so the reader's surface is
                // released only when it was obtained; the ImageReader object itself remains for
                // stopCamera to close.
                if (surfaceList != null)
                {
                    for (Surface surface : surfaceList)
                    {
                        if (surface != null)
                        {
                            surface.release();
                        }
                    }
                }
                // Rethrown to the outer catch, so the error is reported and the lock released
                // exactly once on this path.
                throw e;
            }
        }
        catch (Exception e)
        {
            mLog.logE("configureCameraSession", "Failed to configure camera session", e);
            reportError(new VideoCaptureException("Failed to configure camera session. " + e.getMessage(), e));
            m_CameraOpenCloseLock.release();
        }
    }

    /**
     * The session is closed before the reader and device it uses. Clearing m_PreviewCallback makes
     * isCameraStarted return false. Each field is null-checked, so a second call or a call after a
     * failed start only closes what exists.
     */
    @Override
    public void stopCamera() throws VideoCaptureException
    {
        mLog.logI("stopCamera", "");
        super.stopCamera();

        if (m_CaptureSession != null)
        {
            m_CaptureSession.close();
            m_CaptureSession = null;
        }
        if (m_PreviewCallback != null)
        {
            m_PreviewCallback.stopPreview();
            m_PreviewCallback = null;
        }
        if (m_ImageReader != null)
        {
            m_ImageReader.close();
            m_ImageReader = null;
        }
        if (m_CameraDevice != null)
        {
            m_CameraDevice.close();
            m_CameraDevice = null;
        }
    }

    @Override
    public boolean isCameraStarted()
    {
        return (m_PreviewCallback != null);
    }

    /**
     * Walks the ids in the order the manager lists them and returns the first whose facing
     * matches, or null if none does or the type is neither Front nor Back. A camera whose facing
     * cannot be read counts as back-facing, and an external lens counts as not back, so it matches
     * a Front request.
     */
    private String findCameraOfType(VideoCamera cameraType) throws CameraAccessException
    {
        String result = null;
        if (m_CameraManager != null)
        {
            for (String cameraId : m_CameraManager.getCameraIdList())
            {
                CameraCharacteristics characteristics = m_CameraManager.getCameraCharacteristics(cameraId);
                if (characteristics != null)
                {
                    boolean bBackCamera = isBackCamera(characteristics);
                    if (((cameraType.facing == VideoCamera.Front.facing) && !bBackCamera) || ((cameraType.facing == VideoCamera.Back.facing) && bBackCamera))
                    {
                        result = cameraId;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Diagnostic only: it logs LEGACY, FULL or LIMITED by name and any other level as its raw
     * number, and nothing here changes behaviour.
     */
    private void logCameraHardwareLevel(CameraCharacteristics characteristics)
    {
        if (characteristics.getKeys().contains(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL))
        {
            try
            {
                int deviceLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                switch (deviceLevel)
                {
                case CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY:
                    mLog.logI("logCameraHardwareLevel", "Device hardware level: LEGACY");
                    break;
                case CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL:
                    mLog.logI("logCameraHardwareLevel", "Device hardware level: FULL");
                    break;
                case CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED:
                    mLog.logI("logCameraHardwareLevel", "Device hardware level: LIMITED");
                    break;
                default:
                    mLog.logI("logCameraHardwareLevel", "Unknown device level {0}", deviceLevel);
                }
            }
            catch (Exception e)
            {
                mLog.logE("logCameraHardwareLevel", "Failed to find CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL key");
            }
        }
        else
        {
            mLog.logE("logCameraHardwareLevel", "Failed to find CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL key");
        }
    }

    private void logCameraResolutions(Size[] sizes)
    {
        for (int i = 0; i < sizes.length; ++i)
        {
            mLog.logI("logCameraResolutions", "Camera supported resolution: {0}. {1}", i, sizes[i]);
        }
    }

    /**
     * Returns null when the map key is missing, the format has no sizes, or no size fits. A size
     * is taken only if neither dimension is below the current best and both fit in the target, so
     * the outcome depends on list order. For target 1280x720 and sizes 1920x1080, 640x480,
     * 1280x720, 800x600: 1920x1080 is too large, 640x480 becomes best, 1280x720 replaces it, and
     * 800x600 is rejected because 800 is below 1280.
     */
    private Size getBestCameraSize(CameraCharacteristics characteristics, int nFormat, Size targetSize)
    {
        Size cameraSize = null;
        // Obtain preview size.
        if (characteristics.getKeys().contains(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP))
        {
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // Find largest size for given format that is less than or equal to target
            Size[] sizes = map.getOutputSizes(nFormat);
            if (sizes != null)
            {
                logCameraResolutions(sizes);
                int bestWidth = 0;
                int bestHeight = 0;
                for (Size size : sizes)
                {
                    if ((bestWidth <= size.getWidth()) && (size.getWidth() <= targetSize.getWidth())
                        && (bestHeight <= size.getHeight()) && (size.getHeight() <= targetSize.getHeight()))
                    {
                        bestWidth = size.getWidth();
                        bestHeight = size.getHeight();
                    }
                }
                // Report success.
                if ((bestWidth != 0) && (bestHeight != 0))
                {
                    cameraSize = new Size(bestWidth, bestHeight);
                    mLog.logI("getBestCameraSize", "Selected camera resolution: {0} for target size:{1} format:{2}", cameraSize, targetSize, getImageFormatString(nFormat));
                }
                else
                {
                    mLog.logE("getBestCameraSize", "Failed to find suitable resolution for target size:{0} format:{1}", targetSize, getImageFormatString(nFormat));
                }
            }
            else
            {
                mLog.logE("getBestCameraSize", "Failed to find any resolutions for target size:{0} format:{1}", targetSize, getImageFormatString(nFormat));
            }
        }
        else
        {
            mLog.logE("getBestCameraSize", "Failed to find CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP key for target size:{0} format:{1}", targetSize, getImageFormatString(nFormat));
        }
        return cameraSize;
    }

    /**
     * Returns true when the facing key is missing or cannot be read; only a reported
     * LENS_FACING_BACK value keeps it true otherwise.
     */
    private boolean isBackCamera(CameraCharacteristics characteristics)
    {
        // Assume back camera.
        boolean bBackCamera = true;
        // Query camera's facing.
        if (characteristics.getKeys().contains(CameraCharacteristics.LENS_FACING))
        {
            try
            {
                bBackCamera = (CameraCharacteristics.LENS_FACING_BACK == characteristics.get(CameraCharacteristics.LENS_FACING));
            }
            catch (Exception e)
            {
                mLog.logE("isBackCamera", "Failed to find CameraCharacteristics.LENS_FACING key");
            }
        }
        else
        {
            mLog.logE("isBackCamera", "Failed to find CameraCharacteristics.LENS_FACING key");
        }
        return bBackCamera;
    }

    /**
     * Falls back to 0 when the key is missing or its value cannot be read.
     */
    private int getSensorOrientation(CameraCharacteristics characteristics)
    {
        int orientation = 0;
        // Query camera sensor orientation.
        if (characteristics.getKeys().contains(CameraCharacteristics.SENSOR_ORIENTATION))
        {
            try
            {
                orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            }
            catch (Exception e)
            {
                mLog.logE("getSensorOrientation", "Failed to find CameraCharacteristics.SENSOR_ORIENTATION key");
            }
        }
        else
        {
            mLog.logE("getSensorOrientation", "Failed to find CameraCharacteristics.SENSOR_ORIENTATION key");
        }
        return orientation;
    }

    /**
     * Returns the first listed range that contains the target rate or the target times 1000, not
     * the narrowest one. For target 30 and ranges [15,15], [7,30], [30,30], the result is [7,30].
     * It returns null when nothing matches, and configureCameraSession then leaves the AE range
     * unset.
     */
    private Range<Integer> getPreferredFPS(CameraCharacteristics characteristics)
    {
        Range<Integer> preferedRange = null;
        // Query camera supported FPS ranges.
        if (characteristics.getKeys().contains(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES))
        {
            Range<Integer>[] fpsRange = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            // Try to find a supported range for the target FPS (also checking the value scaled by 1000.)
            int targetFrameRate = getParams().framesPerSecond;
            Integer nFPS = targetFrameRate;
            Integer nFPMS = targetFrameRate * 1000;
            mLog.logI("getPreferredFPS", "{0}", nFPS);
            try
            {
                // A null range array throws here, is caught below and logged as a missing key,
                // leaving the result null.
                for (Range<Integer> range : fpsRange)
                {
                    mLog.logI("getPreferredFPS", "Supported fps range: {0}", range);
                    if (range.contains(nFPS) || range.contains(nFPMS))
                    {
                        mLog.logI("getPreferredFPS", "Selecting fps range: {0} for {1}", range, nFPS);
                        preferedRange = range;
                        break;
                    }
                }
            }
            catch (Exception e)
            {
                mLog.logE("getPreferredFPS", "Failed to find CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES key");
            }
            // Error if failed to find.
            if (preferedRange == null)
            {
                mLog.logE("getPreferredFPS", "Failed to find preferred fps range for target: {0}", targetFrameRate);
            }
        }
        else
        {
            mLog.logE("getPreferredFPS", "Failed to find CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES key");
        }
        return preferedRange;
    }
}
