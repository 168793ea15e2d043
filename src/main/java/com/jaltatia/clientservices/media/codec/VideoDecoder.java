/*
 * Wraps an Android MediaCodec video decoder that is fed and drained by native code. The
 * constructor looks up codec info for a MIME format, creates the native peer and then builds the
 * MediaCodec. start configures and starts it. Each private dequeue method then moves one buffer:
 * the input side asks native code to fill a buffer, and the output side hands decoded frames and
 * format changes back to native code. reset only raises a flag that the next input dequeue turns
 * into a flush. start, stop, reset, setFormat and both dequeue methods are synchronized on the
 * instance, so buffer handling never interleaves with starting, stopping or resetting.
 */
package com.jaltatia.clientservices.media.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;

import com.jaltatia.clientservices.media.Logger;
import com.jaltatia.clientservices.media.MediaServicesInstance;
import com.jaltatia.clientservices.media.gui.VideoSource;

import java.nio.ByteBuffer;

/**
 * This manages a video decoder
 */
public class VideoDecoder extends VideoSource {
    private static final Logger log = Logger.getInstance(VideoDecoder.class);

    /**
     * Timeout in microseconds for every dequeue call, so each input or output poll blocks for at
     * most 10 ms before returning a status code.
     */
    private static final long TIMEOUT_USECS = 10000L;
    /**
     * Passed as the encoder flag to each VideoCodecInfo lookup in this class.
     */
    private static final boolean s_bIsEncoder = false;
    private static final boolean s_bDebugLog = false;

    static {
        // Runs once when the class loads, before any constructor can reach the instance native
        // methods.
        initIDs();
    }

    private static native void initIDs();

    private int m_nVideoCodecType = 0;
    private String m_strFormat = MediaFormat.MIMETYPE_VIDEO_AVC;
    private String m_strDriver = "";
    /**
     * Stays null if no codec matches the format; initialize then logs an error and leaves m_codec
     * null.
     */
    private VideoCodecInfo m_VideoCodecInfo = null;

    /**
     * True only after codec.start returned without throwing; stop, reset and both dequeue methods
     * do nothing useful while it is false.
     */
    private boolean m_bStarted = false;
    /**
     * Set by reset and consumed by the next dequeueInputBuffer, which performs the actual flush.
     */
    private boolean m_bResetRequested = false;
    /**
     * Counts reset requests while started; it is only logged.
     */
    private int m_nResetRequested = 0;

    private int m_nWidth = 0;
    private int m_nHeight = 0;
    private int m_nBitRate = 0;
    private int m_nFrameRate = 0;

    /**
     * Left at 0 unless platform 2 or 3 is detected. The same value is written into the configure
     * format and passed to both native output handlers.
     */
    private int m_nColorFormat = 0;

    private MediaCodec m_codec = null;
    /**
     * Last output format forwarded to native code. start clears it, so the first format change
     * after each start is always forwarded.
     */
    private VideoMediaFormat m_outputFormat = null;

    public VideoDecoder(int nVideoCodecType, String strFormat, String strDriver) {
        super();
        log.logW("VideoDecoder", "calling createNativeObject");
        m_nVideoCodecType = nVideoCodecType;
        m_strFormat = strFormat;
        m_strDriver = strDriver;
        m_VideoCodecInfo = VideoCodecInfo.getCodecInfoForFormat(s_bIsEncoder, strFormat);
        // Both platform branches choose the semi-planar YUV 4:2:0 format; on any other platform
        // the color format key is configured as 0.
        if(MediaServicesInstance.IsVantagePlatform2()) {
            m_nColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        } else if(MediaServicesInstance.IsVantagePlatform3()) {
            m_nColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        }
        // The native peer is created before initialize builds the MediaCodec. The constructor does
        // not start the codec, so start must run before any buffer moves.
        createNativeObject(m_nVideoCodecType, strFormat, strDriver);
        initialize();
    }

    private static class CodecVerifier implements  VideoCodecInfo.PredicateVideoCodecInfo {
        private boolean m_bRequireVantageAndroid8 = true;

        CodecVerifier() {
            m_bRequireVantageAndroid8 = true;
        }

        CodecVerifier(boolean bRequireVantageAndroid8) {
            m_bRequireVantageAndroid8 = bRequireVantageAndroid8;
        }

        /**
         * A non-H264 codec is always accepted; only H264 codecs are filtered by platform.
         */
        public boolean test(VideoCodecInfo videoCodecInfo) {
            if (videoCodecInfo.isH264()) {
                if(MediaServicesInstance.IsVantagePlatform2()) {
                    // Example: on platform 2 with Android 7 (SDK 24), the default verifier rejects
                    // every H264 codec, while one built with false falls through to the name
                    // check.
                    boolean bAndroid8HWDecoder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
                    if(!bAndroid8HWDecoder && m_bRequireVantageAndroid8)
                        return  false;
                    // Only the v4l H264 decoder is accepted on VantagePlatform2
                    return videoCodecInfo.getName().contains("OMX.v4l.h264.decoder");
                } else if(MediaServicesInstance.IsVantagePlatform3()) {
                    // Only the rk decoders with AVCProfileHigh are accepted on VantagePlatform3
                    if(videoCodecInfo.getName().contains("OMX.rk.") && videoCodecInfo.supportsProfile(MediaCodecInfo.CodecProfileLevel.AVCProfileHigh))
                        return  true;
                    // On platform 3 an rk codec without AVCProfileHigh is rejected, as is any
                    // codec without the rk name.
                    return  false;
                } else {
                    // On other platforms any H264 codec that supports AVCProfileHigh is accepted,
                    // whatever its name.
                    return videoCodecInfo.supportsProfile(MediaCodecInfo.CodecProfileLevel.AVCProfileHigh);
                }
            }
            return true;
        }
    }

    /**
     * Get a video decoder by format, check if it can decode AVCProfileHigh (0x8)
     */
    static public String getDriverForFormat(String strFormat) {
        // Below API 21 no lookup happens and null is returned. The default verifier demands
        // Android 8 on platform 2.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return VideoCodecInfo.getDriverForFormat(s_bIsEncoder, strFormat, new VideoDecoder.CodecVerifier());
        } else {
            return null;
        }
    }

    /**
     * Get a video decoder by format, check if it can decode AVCProfileHigh (0x8)
     * On VantagePlatform2, bRequireVantageAndroid8 rejects decoders below Android 8
     */
    static public String getDriverForFormat(String strFormat, boolean bRequireVantageAndroid8) {
        // Same as the one-argument overload, except that the Android 8 requirement on platform 2
        // is chosen by the caller.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return VideoCodecInfo.getDriverForFormat(s_bIsEncoder, strFormat, new VideoDecoder.CodecVerifier(bRequireVantageAndroid8));
        } else {
            return null;
        }
    }

    /**
     * The codec is stopped and released before the base class tears down.
     */
    public void destroy() {
        log.logW("destroy", "");
        uninitialize();
        super.destroy();
    }

    public void initialize() {
        // A second call only logs, so initialize is safe to repeat. Failures are logged rather
        // than thrown and leave m_codec null, after which start reports "No codec set!".
        if(m_codec == null) {
            log.logW("initialize", "initialize({0})", m_strFormat);

            if(m_VideoCodecInfo != null) {
                try {
                    m_codec = m_VideoCodecInfo.createCodec();
                } catch(Throwable value) {
                    log.logE("initialize", "createCodec failed", value);
                }
                if(m_codec != null) {
                    // These checks only log support; they never change m_nColorFormat.
                    if (m_VideoCodecInfo.supportsColor(MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar)) { // 2130706688
                        log.logI("initialize", "supports NV12");
                    }
                    if (m_VideoCodecInfo.supportsColor(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)) { // 21
                        // This picture format requires Y and UV pixels to interleave within the same plane.
                        log.logI("initialize", "supports NV12 or NV21 (usually NV12 for decoder)");
                    }
                    if (m_VideoCodecInfo.supportsColor(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar)) { // 19
                        log.logI("initialize", "supports I420 and YV12");
                    }
                    log.logW("initialize", "initialized!");
                } else {
                    log.logE("initialize", "createCodec failed");
                }
            } else {
                log.logE("initialize", "VideoCodecInfo is not set!");
            }
        }
        else {
            log.logW("initialize", "Already initialized");
        }

    }

    public void uninitialize() {
        log.logW("uninitialize", "");
        if(m_codec != null) {
            // The codec is stopped before release so a started codec is flushed first.
            stop();
            try {
                log.logW("uninitialize", "Calling codec.release");
                m_codec.release();
            } catch(Throwable value) {
                log.logE("uninitialize", "Exception in codec.release", value);
            }
            finally {
                // Cleared even when release throws, so a later initialize can create a fresh
                // codec.
                m_codec = null;
            }
        } else {
            log.logW("uninitialize", "No codec set!");
        }
    }

    public synchronized boolean setFormat(String strFormat) {
        log.logW("setFormat", "setFormat {0}", strFormat);
        // Only reports whether the given format equals the current one; m_strFormat is never
        // changed here.
        boolean bSame = strFormat.equals(m_strFormat);
        return bSame;
    }

    public synchronized void start() {
        // Stopping first lets start be called on a running decoder: it is flushed and stopped
        // before being reconfigured.
        stop();

        log.logW("start", "");
        if(m_codec != null) {
            m_outputFormat = null;
            // The fixed 1920x1080 size is only the configure size; the real size and crop arrive
            // later through the output format.
            MediaFormat format =  MediaFormat.createVideoFormat(m_strFormat, 1920, 1080);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, m_nColorFormat);

            try {
                log.logD("start", "Calling codec.configure: {0}", format);
                // With no surface, decoded frames stay in output buffers and are read through
                // getOutputBuffer. A configure failure is only logged; start is still attempted,
                // and if it throws, m_bStarted stays false.
                m_codec.configure(format, null, null, 0);
            } catch(Throwable value) {
                log.logE("start", "Exception in codec.configure", value);
            }
            try {
                log.logD("start", "Calling codec.start");
                m_codec.start();
                m_bStarted = true;
                log.logD("start", "Started!");
            } catch(Throwable value) {
                log.logE("start", "Exception in codec.started", value);
            }
        } else {
            log.logE("start", "No codec set!");
        }
    }

    public synchronized void stop() {
        // The flag is cleared before touching the codec, so the decoder counts as stopped even if
        // flush or stop throws. Each call has its own try, so a failed flush still lets stop run.
        if(m_bStarted) {
            log.logW("stop", "");
            m_bStarted = false;
            log.logD("stop", "Stopped!");
            if(m_codec != null) {
                try {
                    log.logD("stop", "Calling codec.flush");
                    m_codec.flush();
                } catch(Throwable value) {
                    log.logE("stop", "Exception in codec.flush", value);
                }
                try {
                    log.logD("stop", "Calling codec.stop");
                    m_codec.stop();
                } catch(Throwable value) {
                    log.logE("stop", "Exception in codec.stop", value);
                }
            } else {
                log.logI("stop", "No codec set!");
            }
        }
    }

    public synchronized void reset() {
        // Ignored while not started. Several resets before the next input dequeue collapse into
        // one flush, though each one raises the counter. The log shows the count before the
        // increment, so the first reset logs 0.
        if(m_bStarted) {
            log.logW("reset", "({0})", m_nResetRequested);
            m_nResetRequested++;
            m_bResetRequested = true;
        }
    }

    // Process 1 input buffer
    private synchronized boolean dequeueInputBuffer() {
        boolean bResult = false;
        // The pending flush runs before the next input buffer is taken, so that buffer is queued
        // into a freshly flushed codec. The flag is cleared first, so a failed flush is not
        // retried.
        if(m_bStarted && m_bResetRequested && m_codec != null) {
            m_bResetRequested = false;
            try {
                log.logD("dequeueInputBuffer", "Calling codec.flush");
                m_codec.flush();
            } catch(Throwable value) {
                log.logE("dequeueInputBuffer", "Exception in codec.flush", value);
            }
        }
        if(m_bStarted && (m_codec != null)) {
            // Returns a buffer index (zero or more) or a negative status code.
            int nOffset = m_codec.dequeueInputBuffer(TIMEOUT_USECS);
            if (nOffset >= 0) {
                ByteBuffer inputBuffer = m_codec.getInputBuffer(nOffset);
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                // Native code fills the buffer and writes offset, size, timestamp and flags into
                // info, which starts zeroed.
                handleInputBuffer(inputBuffer, info);
                if(MediaCodec.BUFFER_FLAG_CODEC_CONFIG == (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG)) {
                    log.logD("dequeueInputBuffer", "have config: offset:{0} length:{1} ts:{2} flags:{3}", info.offset, info.size, info.presentationTimeUs, info.flags);
                }
                // Queues exactly what native code wrote into info. This call is outside any try,
                // so its exceptions propagate to the caller.
                m_codec.queueInputBuffer(nOffset, info.offset, info.size, info.presentationTimeUs, info.flags);
                // Only a queued buffer makes this method return true.
                bResult = true;
            } else if (nOffset == MediaCodec.INFO_TRY_AGAIN_LATER || nOffset == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // The timeout was reached without a buffer, or the buffers changed: nothing to do
            } else if (nOffset == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // Only report the format change when the format differs from the known one
                VideoMediaFormat outputFormat = new VideoMediaFormat(m_codec.getOutputFormat());
                // On the input side a changed format is only logged; m_outputFormat is updated
                // solely by dequeueOutputBuffer.
                if(m_outputFormat == null || !m_outputFormat.Equals(outputFormat)) {
                  log.logW("dequeueInputBuffer", "INFO_OUTPUT_FORMAT_CHANGED: {0}", outputFormat);
                }
            } else {
                // Any other negative code is logged and the method returns false.
                log.logE("dequeueInputBuffer", "error:{0}", nOffset);
            }
        }
        else {
            if(!m_bStarted)
                log.logE("dequeueInputBuffer", "Not started!");
            else
                log.logE("dequeueInputBuffer", "No codec set!");
        }
        return bResult;
    }

    /**
     * Process 1 output buffer from the codec
     */
    private synchronized boolean dequeueOutputBuffer() {
        boolean bResult = false;
        if(m_bStarted && (m_codec != null)) {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // info is filled by the codec here, unlike the input path where native code fills it.
            int nOffset = m_codec.dequeueOutputBuffer(info, TIMEOUT_USECS);
            if(nOffset >= 0) {
                bResult = true;
                ByteBuffer outputBuffer = m_codec.getOutputBuffer(nOffset);
                // The output format is read again for each frame, so the size and crop passed on
                // match the codec's current format.
                VideoMediaFormat outputFormat = new VideoMediaFormat(m_codec.getOutputFormat());
                // Passes the configured m_nColorFormat, not a color format read from the output
                // format.
                handleOutputBuffer(outputBuffer, info, m_nColorFormat, outputFormat.m_nWidth, outputFormat.m_nHeight, outputFormat.m_nLeft, outputFormat.m_nTop, outputFormat.m_nRight, outputFormat.m_nBottom);
                // The buffer goes back to the codec without rendering once the native handler
                // returns; native code must not keep it after this.
                m_codec.releaseOutputBuffer(nOffset, false);
            } else if (nOffset == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // The timeout was reached without a buffer: nothing to do
            } else if (nOffset == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // Returning true tells the caller that progress was made and polling can continue
                // at once.
                bResult = true;
            } else if (nOffset == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                VideoMediaFormat outputFormat = new VideoMediaFormat(m_codec.getOutputFormat());
                // Example: if the codec announces 1920x1088 with crop 0,0,1919,1079 twice, only
                // the first announcement reaches native code.
                if(m_outputFormat == null || !m_outputFormat.Equals(outputFormat)) {
                    log.logW("dequeueOutputBuffer", "INFO_OUTPUT_FORMAT_CHANGED: {0}", outputFormat);
                    m_outputFormat = outputFormat;
                    handleOutputFormatChanged(m_nColorFormat, m_outputFormat.m_nWidth, m_outputFormat.m_nHeight, m_outputFormat.m_nLeft, m_outputFormat.m_nTop, m_outputFormat.m_nRight, m_outputFormat.m_nBottom);
                }
                // A format change counts as progress whether or not it was forwarded.
                bResult = true;
            } else {
                log.logE("dequeueOutputBuffer", "error:{0}", nOffset);
            }
        }
        else {
            if(!m_bStarted)
                log.logE("dequeueOutputBuffer", "Not started!");
            else
                log.logE("dequeueOutputBuffer", "No codec set!");
        }
        return bResult;
    }

    ////// JNI //////
    //
    //////////////////////////////////////////////////

    private native void createNativeObject(int nVideoCodecType, String strFormat, String strDriver);

    /**
     * Fills inputBuffer with encoded data and sets info's fields for queueInputBuffer.
     */
    private native void handleInputBuffer(ByteBuffer inputBuffer, MediaCodec.BufferInfo info);

    /**
     * Receives the decoded frame size and crop rectangle each time the output format changes.
     */
    private native void handleOutputFormatChanged(int nColorFormat, int nWidth, int nHeight, int nLeft, int nTop, int nRight, int nBottom);

    /**
     * Receives each decoded frame with its buffer info, color format, frame size and crop
     * rectangle.
     */
    private native void handleOutputBuffer(ByteBuffer outputBuffer, MediaCodec.BufferInfo info, int nColorFormat, int nWidth, int nHeight, int nLeft, int nTop, int nRight, int nBottom);
}
