package com.jaltatia.clientservices.media.capture;

import android.content.Context;
import android.os.Build;

import com.jaltatia.clientservices.media.Logger;
import com.jaltatia.clientservices.media.MediaServicesInstance;
import com.jaltatia.clientservices.media.Utils;
import com.jaltatia.clientservices.media.gui.Destroyable;
import com.jaltatia.clientservices.media.gui.VideoLayerLocal;
import com.jaltatia.clientservices.media.gui.VideoSource;

/**
 * Allows the application to register for notifications of significant events that relate to video capture from a camera.
 * This class also allows server-recommended camera capture parameters to be applied to the
 * video Capturer component.
 *
 * @hide
 */
public class VideoCaptureController implements Destroyable {
    protected static final String Tag = "VideoCaptureController";

    private static final Logger mLog = Logger.getInstance(VideoCaptureController.class);

    /**
     * The VideoCaptureController framesPer Second, input/capture resolution, and output/encoded resolution defined here.
     *
     * @hide
     */
    public enum Params {
        /**
         * Arguments are (fps, width, height[, outWidth, outHeight][, outputRotate]). With three,
         * output equals input: p360_30 captures and encodes 640x360 at 30 fps.
         */
        p1080_30(30, 1920, 1080),
        p1080_15(15, 1920, 1080),
        p720_30(30, 1280, 720),
        p720_15(15, 1280, 720),
        p540_30(30, 960, 540),
        p540_15(15, 960, 540),
        p480_30(30, 848, 480),
        p480_15(15, 848, 480),
        p360_30(30, 640, 360),
        p360_15(15, 640, 360),
        /**
         * Captures 640x360 and encodes 624x352.
         */
        p352_30(30, 640, 360, 624, 352),
        p352_15(15, 640, 360, 624, 352),
        /**
         * A 640x480 input becomes a 480x272 output.
         */
        p272_30(30, 640, 480, 480, 272),
        p272_15(15, 640, 480, 480, 272),
        p240_30(30, 320, 240),
        p240_15(15, 320, 240),
        p180_30(30, 320, 180),
        p180_15(15, 320, 180),
        /**
         * outputRotate is true only for the LandscapePortrait entries; capturers read it, e.g.
         * VantageCapturer passes it to its native params.
         */
        LandscapePortrait_VGA_30(30, 640, 480, 640, 480, true),
        LandscapePortrait_VGA_15(15, 640, 480, 640, 480, true),
        LandscapePortrait_p272_30(30, 640, 480, 480, 272, true),
        LandscapePortrait_p272_15(15, 640, 480, 480, 272, true);

        /**
         * Fields are declared height first, but every constructor takes width before height.
         */
        public final int inputHeight, inputWidth;
        public final int outputHeight, outputWidth;
        public final int framesPerSecond;
        public final boolean outputRotate;

        Params(int framesPerSecond, int inputWidth, int inputHeight, int outputWidth, int outputHeight, boolean outputRotate) {
            this.framesPerSecond = framesPerSecond;
            this.inputWidth = inputWidth;
            this.inputHeight = inputHeight;
            this.outputWidth = outputWidth;
            this.outputHeight = outputHeight;
            this.outputRotate = outputRotate;
        }

        Params(int framesPerSecond, int inputWidth, int inputHeight, int outputWidth, int outputHeight) {
            this(framesPerSecond, inputWidth, inputHeight, outputWidth, outputHeight, false);
        }

        /**
         * Output size copies the input size, and outputRotate is false.
         */
        Params(int framesPerSecond, int inputWidth, int inputHeight) {
            this(framesPerSecond, inputWidth, inputHeight, inputWidth, inputHeight);
        }
    }


    // Parameters reported while no capturer exists, chosen by platform.
    private Params m_DefaultParams = MediaServicesInstance.IsVantagePlatform3() ? Params.p720_30 : MediaServicesInstance.IsVantagePlatform2() ? Params.p360_30 : Params.p272_30;

    /**
     * Non-null from construction until destroy. Afterwards every method below is a no-op returning
     * null, 0 or false, and getParams returns m_DefaultParams.
     */
    private ICameraCapturer m_capturer = null;

    // Note: the constructor that takes a Context is preferred. Without a Context, the camera2 capturer is not available.
    public VideoCaptureController() {
        this(null);
    }

    /**
     * Capturer choice: the property jaltatia.video.camera may force "1" (camera1), "2" (camera2,
     * needs API 21 and a Context) or "ndk" (needs API 24). Any other value, or an ndk failure,
     * falls to the platform default: Vantage 2 uses VantageCapturer, Vantage 3 uses the NDK
     * capturer on API 24 and up, and anything else uses camera1.
     */
    public VideoCaptureController(Context context) {
        String strCamera = Utils.getSystemProperty("jaltatia.video.camera");
        boolean bForceCamera1 = strCamera.equals("1");
        boolean bAvailableCamera2 = ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) && (context != null));
        boolean bForceCamera2 = (bAvailableCamera2 && strCamera.equals("2"));
        boolean bAvailableCamera2Ndk = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N);
        boolean bForceCamera2Ndk = (bAvailableCamera2Ndk && strCamera.equals("ndk"));

        // Forced camera1 and camera2 are not wrapped in try, so their constructor exceptions reach
        // the caller instead of falling back.
        if (bForceCamera1) {
            mLog.logI(Tag, "Forcing camera1 capturer");
            m_capturer = new Camera1Capturer();
        }
        else if (bForceCamera2) {
            mLog.logI(Tag, "Forcing camera2 capturer");
            m_capturer = new Camera2Capturer(context);
        }
        else if (bForceCamera2Ndk) {
            try {
                mLog.logI(Tag, "Forcing cameraNdk capturer");
                m_capturer = new Camera2Ndk();
            } catch (Exception e) {
                mLog.logW(Tag, "Failed to create cameraNdk, fallback to default capture");
                m_capturer = null;
            }
        }

        if (m_capturer == null) {
            if (MediaServicesInstance.IsVantagePlatform2()) {
                try {
                    mLog.logI(Tag, "Using Vantage camera capturer");
                    m_capturer = new VantageCapturer();
                } catch (Exception e) {
                    mLog.logW(Tag, "Failed to create VantageCapturer, fallback to default capturer");
                    m_capturer = null;
                }
            } else if (MediaServicesInstance.IsVantagePlatform3()) {
                if (bAvailableCamera2Ndk) {
                    try {
                        mLog.logI(Tag, "Using cameraNdk capturer");
                        m_capturer = new Camera2Ndk();
                    } catch (Exception e) {
                        mLog.logW(Tag, "Failed to create cameraNdk, fallback to default capturer");
                        m_capturer = null;
                    }
                }
            }
        }

        // Last fallback, also not guarded, so m_capturer is never null once the constructor
        // returns.
        if (m_capturer == null) {
            mLog.logI(Tag, "Using camera1 capturer");
            m_capturer = new Camera1Capturer();
        }
    }

    // Getters and Setters

    /**
     * Gets the VideoSource instance constructed to supply video samples to the
     * Native Media Stack Local View Pipeline.
     * <p/>
     * A custom application can use this instance to push video samples into
     * Native Media Stack through VideoSource#handleVideoFrameBuffer or
     * VideoSource#handleVideoFramePlanes.
     * <p/>
     * It can then attach a local VideoLayer to allow local video Monitor to be presented.
     *
     * @return a concrete instance of VideoSource.
     *
     */
    public VideoSource getVideoSource() {
        VideoSource result = null;
        if (m_capturer != null) {
            result = m_capturer.getVideoSource();
        }
        return result;
    }

    /**
     * Sets the provided VideoSink (a VideoLayerLocal instance attached to the Media Stack) to receive
     * video from the local camera.
     *
     * @param localVideoLayer VideoLayerLocal attached to the Media Stack originating the local camera video.
     *                            Pass null to stop monitor of this preview.
     */
    public void setLocalVideoLayer(VideoLayerLocal localVideoLayer) {
        if (m_capturer != null) {
            m_capturer.setLocalVideoLayer(localVideoLayer);
        }
    }

    /**
     * Set the parameters to apply to a video capture operation during an active
     * call of any type (audio/audio+video/receive-only video). video
     * <p/>
     * The VideoCaptureController lifetime is independent of the Call, so this
     * method may be invoked before a Call is created or after it is ended.
     * <p/>
     * Note that after this method is invoked, the VideoCaptureController will have
     * captured, encoded and streamed video with the new parameters as soon as
     * a local video track is successfully negotiated.
     */
    public void setParams(Params params) {
        if (m_capturer != null) {
            m_capturer.setParams(params);
        }
    }

    public Params getParams() {
        return (m_capturer != null) ? m_capturer.getParams() : m_DefaultParams;
    }

    public void setParamsTest(Params params) {
        if (m_capturer != null) {
            m_capturer.setParamsTest(params);
        }
    }

    public int getRequestedCaptureFrameRate() {
        int nResult = 0;
        if (m_capturer != null) {
            nResult = m_capturer.getRequestedCaptureFrameRate();
        }
        return nResult;
    }

    public int getRequestedDeliverFrameRate() {
        int nResult = 0;
        if (m_capturer != null) {
            nResult = m_capturer.getRequestedDeliverFrameRate();
        }
        return nResult;
    }

    public int getMeasuredCaptureFrameRate() {
        int nResult = 0;
        if (m_capturer != null) {
            nResult = m_capturer.getMeasuredCaptureFrameRate();
        }
        return nResult;
    }

    public int getMeasuredDeliverFrameRate() {
        int nResult = 0;
        if (m_capturer != null) {
            nResult = m_capturer.getMeasuredDeliverFrameRate();
        }
        return nResult;
    }

    /**
     * Interface destruction methods
     */
    @Override
    public void destroy() {
        // A second call does nothing because the field is cleared.
        if (m_capturer != null) {
            m_capturer.destroy();
            m_capturer = null;
        }
    }

    /**
     * Does the specified video camera exist on this device?
     *
     * @param cameraType the type of camera to check
     * @return true if the specified camera exists and false otherwise.
     * @throws VideoCaptureException if some error occurred.
     */
    public boolean hasVideoCamera(VideoCamera cameraType) throws VideoCaptureException {
        boolean result = false;
        if (m_capturer != null) {
            result = m_capturer.hasVideoCamera(cameraType);
        }
        return result;
    }

    /**
     * Sets the video camera type.
     *
     * @param cameraType camera type to use.
     */
    public void useVideoCamera(VideoCamera cameraType, VideoCaptureCompletionHandler callback) {
        if (m_capturer != null) {
            m_capturer.useVideoCamera(cameraType, callback);
        }
    }
}
