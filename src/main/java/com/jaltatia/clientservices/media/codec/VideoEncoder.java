package com.jaltatia.clientservices.media.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;

import com.jaltatia.clientservices.media.Logger;
import com.jaltatia.clientservices.media.MediaServicesInstance;
import com.jaltatia.clientservices.media.gui.VideoSink;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
* Video encoder driving an Android MediaCodec, with buffer handling done in native code.
* @publicLevel  Public
*/
public class VideoEncoder extends VideoSink
{
private static final Logger log = Logger.getInstance(VideoEncoder.class);
private static final boolean ENABLE_DEBUG_LOGS = false;
private static final boolean s_bIsEncoder = true;

/**
 * In microseconds, so 10000 is 10 ms.
 */
private static final long TIMEOUT_USECS = 10000L;

private static final String KEY_SLICE_SIZE = "slice-size";
private static final String KEY_LEVEL = "level";
private static final String KEY_STRIDE = "stride";
private static final String KEY_SLICE_HEIGHT = "slice-height";
private static final String KEY_PREPEND_SPS_PPS_TO_IDR = "prepend-sps-pps-to-idr-frames";
private int m_nVideoCodecType = 0;
private String m_strFormat = MediaFormat.MIMETYPE_VIDEO_AVC;
private VideoCodecInfo m_VideoCodecInfo = null;
private String m_strDriver;

private boolean m_bStarted = false;

private int m_nRequestedWidth = 640;
private int m_nRequestedHeight = 360;
private int m_nSupportedWidth = 640;
private int m_nSupportedHeight = 360;
private int m_nBitRate = 384000; // 384 kbps
private int m_nFrameRate = 30; // 30 fps
private int m_nSliceSize = 1260;
private int m_nProfile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
private int m_nLevel = MediaCodecInfo.CodecProfileLevel.AVCLevel32;
private int m_nColorFormat = 0;
/**
 * The key frame interval is in seconds, so one key frame about every 30 s unless requestKeyFrame()
 * forces one.
 */
private int m_nIFrameInterval = 30;
private int m_nKeyFrameRequested = 0;

private MediaCodec m_codec = null;
private VideoMediaFormat m_outputFormat = null;

static
{
   // Native IDs are set up once, when the class loads, before any native method is called.
   initIDs();
}

/**
 * @param  nVideoCodecType IN.
 * @param  strFormat IN. The codec mime type. MediaFormat.MIMETYPE_VIDEO_AVC="video/avc" for example
 * @param  strDriver IN.
 * @return
 * @exception IOException
 * @publicLevel  Internal
 */
public VideoEncoder(int nVideoCodecType, String strFormat, String strDriver) throws IOException
{
   super();
   log.logW("VideoEncoder", "calling createNativeObject");
   m_nVideoCodecType = nVideoCodecType;
   m_strFormat = strFormat;
   m_strDriver = strDriver;
   m_VideoCodecInfo = VideoCodecInfo.getCodecInfoForFormat(s_bIsEncoder, strFormat);
   // The NV12 value also appears in initialize(). Other platforms keep color format 0.
   if(MediaServicesInstance.IsVantagePlatform2())
   {
      // NV12 (0x7F000100)
      m_nColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar;
   }
   else if(MediaServicesInstance.IsVantagePlatform3())
   {
      m_nColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
   }

   // Runs last, after the format and codec info are stored. m_VideoCodecInfo may be null, and
   // initialize() then logs the error.
   createNativeObject(nVideoCodecType, strFormat, strDriver);
}

/**
 * @param  strFormat IN. The codec mime type. MediaFormat.MIMETYPE_VIDEO_AVC="video/avc" for example
 * @return
 * @exception
 * @publicLevel  Public
 */
public static String getDriverForFormat(String strFormat)
{
   String driver = null;
   // Below Lollipop no lookup is made and null is returned.
   if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
   {
      CodecVerifier codecVerifier = new CodecVerifier();
      driver = VideoCodecInfo.getDriverForFormat(s_bIsEncoder, strFormat, codecVerifier);
   }
   return driver;
}

/**
 * @param  strFormat IN.
 * @param  nWidth IN.
 * @param  nHeight IN.
 * @param  nBitRate IN.
 * @param  nFrameRate IN.
 * @param  nProfile IN.
 * @param  nLevel IN.
 * @return
 * @exception
 * @publicLevel  Internal
 */
public synchronized boolean setFormat(String strFormat,
                                      int nWidth, int nHeight,
                                      int nBitRate, int nFrameRate,
                                      int nProfile, int nLevel)
{
   boolean bRet = false;

   // The format must equal the one given to the constructor. Otherwise nothing changes and false
   // is returned.
   if (strFormat.equals(m_strFormat)==false || m_VideoCodecInfo==null)
   {
      return bRet;
   }

   m_nRequestedWidth = nWidth;
   m_nRequestedHeight = nHeight;
   m_nSupportedWidth = m_VideoCodecInfo.getSupportedWidth(nWidth);
   m_nSupportedHeight = m_VideoCodecInfo.getSupportedHeight(nHeight);
   m_nBitRate = nBitRate;
   m_nFrameRate = nFrameRate;
   // A result of -1 means the profile and level are not supported. The size, bit rate and frame
   // rate above are stored even in that case, while the previous profile and level are kept.
   int nMaxProfile = m_VideoCodecInfo.getMaxProfileForLevel(nProfile, nLevel);

   if (nMaxProfile!=-1)
   {
      m_nProfile = nMaxProfile;
      m_nLevel = nLevel;
      // Any profile other than High or Main is logged as "base".
      String strProfile = (MediaCodecInfo.CodecProfileLevel.AVCProfileHigh==nProfile ? "high" : (MediaCodecInfo.CodecProfileLevel.AVCProfileMain==nProfile ? "main": "base"));
      log.logW("setFormat", "{0} {1}x{2} {3}bps {4}fps profile:{5} ({6}) level:{7}", strFormat, m_nRequestedWidth, m_nRequestedHeight, nBitRate, nFrameRate, nProfile, strProfile, nLevel);
      if ( (m_nRequestedWidth != m_nSupportedWidth) ||
           (m_nRequestedHeight != m_nSupportedHeight) )
      {
         log.logW("setFormat", "Internally using closest supported format {0}x{1}", m_nSupportedWidth, m_nSupportedHeight);
      }
      if (nProfile != m_nProfile)
      {
         log.logW("setFormat", "Internally using closest supported profile:{0} ({1}) level:{2}", m_nProfile,
            (MediaCodecInfo.CodecProfileLevel.AVCProfileHigh==m_nProfile ? "high" : (MediaCodecInfo.CodecProfileLevel.AVCProfileMain==m_nProfile ? "main": "base")),
            nLevel);
      }
      // Native code gets the supported size and the adjusted profile, but the level as requested.
      handleFormatChange(strFormat, m_nSupportedWidth, m_nSupportedHeight, nBitRate, nFrameRate, m_nProfile, nLevel);

      bRet = true;
   }
   else
   {
      String strProfile = (MediaCodecInfo.CodecProfileLevel.AVCProfileHigh==nProfile ? "high" : (MediaCodecInfo.CodecProfileLevel.AVCProfileMain==nProfile ? "main": "base"));
      log.logE("setFormat", "{0} {1}x{2} {3}bps {4}fps profile:{5} ({6}) level:{7} - not supported", strFormat, nWidth, nHeight, nBitRate, nFrameRate, nProfile, strProfile, nLevel);
   }

   return bRet;
}

/**
 * @return
 * @exception
 * @publicLevel  Internal
 */
public synchronized void start()
{
   // Restarting is allowed: a running codec is flushed and stopped first, then configured again
   // with the current fields.
   stop();

   initialize();

   if (m_codec != null)
   {
      // Cleared so the first format change after a restart is logged and stored again.
      m_outputFormat = null;

      MediaFormat mFmt = MediaFormat.createVideoFormat(m_strFormat, m_nSupportedWidth, m_nSupportedHeight);

      mFmt.setInteger(MediaFormat.KEY_COLOR_FORMAT, m_nColorFormat);
      mFmt.setInteger(MediaFormat.KEY_BIT_RATE, m_nBitRate);
      mFmt.setInteger(MediaFormat.KEY_FRAME_RATE, m_nFrameRate);
      mFmt.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, m_nIFrameInterval);
      // Constant bit rate. requestBitRate() changes the target while the codec runs.
      mFmt.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
      if (m_strFormat.equals(MediaFormat.MIMETYPE_VIDEO_AVC))
      {
         mFmt.setInteger(MediaFormat.KEY_PROFILE, m_nProfile);
         mFmt.setInteger(KEY_LEVEL, m_nLevel);
         // Platform 3 gets no slice-size key.
         if(MediaServicesInstance.IsVantagePlatform3() == false)
         {
            mFmt.setInteger(KEY_SLICE_SIZE, m_nSliceSize);
         }
         mFmt.setInteger(KEY_STRIDE, m_nSupportedWidth);
         mFmt.setInteger(KEY_SLICE_HEIGHT, m_nSupportedHeight);
         // These calls overwrite the stride and slice height set just above with the supported
         // size rounded up to a multiple of 32. For example, 640x360 gives a stride of
         // (640+31)&~31 = 640 and a slice height of (360+31)&~31 = 384.
         if(MediaServicesInstance.IsVantagePlatform2())
         {
             // stride and slice height aligned up to a multiple of 32
             mFmt.setInteger(KEY_STRIDE, (m_nSupportedWidth+31) & ~31);
             mFmt.setInteger(KEY_SLICE_HEIGHT, (m_nSupportedHeight+31) & ~31);
         }
         if(MediaServicesInstance.IsVantagePlatform3())
         {
            // Platform 3 asks for parameter sets ahead of each IDR frame.
            mFmt.setInteger(KEY_PREPEND_SPS_PPS_TO_IDR, 1);
         }
      }
      try
      {
         log.logD("start", "Calling codec.configure: {0}", mFmt);
         // No surface or crypto is given. Frames are passed in as ByteBuffers and the output is
         // read back from the codec.
         m_codec.configure(mFmt, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
      }
      catch (Throwable e)
      {
         log.logE("start", "Exception in codec.configure", e);
      }
      try
      {
         log.logD("start", "Calling codec.start");
         m_codec.start();
         // Set only when start succeeds. The dequeue methods and stop() do nothing while it is
         // false.
         m_bStarted = true;
      }
      catch (Throwable e)
      {
         log.logE("start", "Exception in codec.start", e);
      }
   }
   else
   {
      log.logE("start", "No codec set!");
   }
}

/**
 * @return
 * @exception
 * @publicLevel  Internal
 */
public synchronized void stop()
{
   if (m_bStarted)
   {
      // The flag is cleared first, so the state is stopped even if flush or stop throws, and a
      // second stop() does nothing.
      m_bStarted = false;

      log.logW("stop", "");

      if (m_codec != null)
      {
         try
         {
            log.logD("stop", "Calling codec.flush");
            // Flush and stop each have their own try block, so a failed flush still lets stop run.
            m_codec.flush();
         }
         catch (Throwable e)
         {
            log.logE("stop", "Exception in codec.flush", e);
         }
         try
         {
            log.logD("stop", "Calling codec.stop");
            m_codec.stop();
         }
         catch (Throwable e)
         {
            log.logE("stop", "Exception in codec.stop", e);
         }
      }
      else
      {
         log.logI("stop", "No codec set!");
      }
   }
}

/**
 * @return
 * @exception
 * @publicLevel  Internal
 */
public void initialize()
{
   // The codec is created once. Later calls log and return until uninitialize() clears m_codec.
   if (m_codec==null)
   {
      log.logW("initialize", "initialize({0})", m_strFormat);

      if (m_VideoCodecInfo!=null)
      {
         try
         {
            m_codec = m_VideoCodecInfo.createCodec();
         }
         catch (Throwable e)
         {
            log.logE("initialize", "createCodec failed", e);
         }
         if (m_codec!=null)
         {
            // These checks only log. m_nColorFormat is chosen in the constructor, not here.
            if (m_VideoCodecInfo.supportsColor(MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar))
            {
               log.logI("initialize", "supports NV12");
            }
            if (m_VideoCodecInfo.supportsColor(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar))
            {
               log.logI("initialize", "supports NV12 or NV21 (usually NV21 for encoder)");
            }
            if (m_VideoCodecInfo.supportsColor(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar))
            {
               log.logI("initialize", "supports I420 and YV12");
            }

            log.logW("initialize", "initialized!");
         }
         else
         {
            log.logE("initialize", "createCodec failed");
         }
      }
      else
      {
         log.logE("initialize", "VideoCodecInfo is not set!");
      }

   }
   else
   {
      log.logW("initialize", "Already initialized");
   }
}

/**
 * @return
 * @exception
 * @publicLevel  Internal
 */
public void uninitialize()
{
   // Stopped before release, since release is the last call on this codec instance.
   stop();

   log.logW("uninitialize", "");

   if (m_codec!=null)
   {
      log.logD("uninitialize", "Calling codec.release");
      try
      {
         m_codec.release();
      }
      catch (Throwable e)
      {
         log.logE( "uninitialize", "Exception in codec.release", e);
      }
      finally
      {
         log.logD("uninitialize", "setting m_codec = null");
         // Set to null in finally, so even a failed release leaves the next initialize() to create
         // a new codec.
         m_codec = null;
      }
   }
   else
   {
      log.logW("uninitialize", "No codec set!");
   }
}

/**
 * @param  videoDecoder IN.
 * @return
 * @exception
 * @publicLevel  Public
 */
public native void setVideoDecoder(VideoDecoder videoDecoder);

/**
 * @return
 * @exception
 * @publicLevel  Internal
 */
@Override
public void destroy()
{
   log.logW("destroy", "");
   // The codec is released before the base class is torn down.
   uninitialize();
   super.destroy();
}

/**
 * @param  nBitRate
 * @return
 * @exception
 * @publicLevel  Internal
 */
public synchronized void requestBitRate(int nBitRate)
{
   // A repeated request for the current rate skips the codec call.
   if (m_nBitRate != nBitRate)
   {
      log.logW("requestBitRate", "requestBitRate from: {0} to: {1}", m_nBitRate, nBitRate);
      try
      {
         initialize();

         if (m_bStarted == false)
         {
            // Not running: the next start() configures with this rate.
            m_nBitRate = nBitRate;
            return;
         }

         Bundle bundle = new Bundle();
         bundle.putInt("video-bitrate", nBitRate);
         m_codec.setParameters(bundle);

         // Stored only after setParameters succeeds, so a failed request is tried again by the
         // next call with the same value. The next start() configures with this rate.
         m_nBitRate = nBitRate;
      }
      catch(Throwable e)
      {
         log.logE("requestBitRate", "requestBitRate: {0} m_codec.setParameters failed", nBitRate, e);
      }
   }
   else
   {
      log.logD("requestBitRate", "requestBitRate: {0} (unchanged)", nBitRate);
   }
}

/**
 * @return
 * @exception
 * @publicLevel  Internal
 */
public synchronized void requestKeyFrame()
{
   log.logW("requestKeyFrame", "({0})", m_nKeyFrameRequested);

   // Counts requests, not successes. It is used only in the log line.
   m_nKeyFrameRequested++;
   try
   {
      initialize();

      Bundle bundle = new Bundle();
      // Only the presence of the key asks for a sync frame. The value 0 carries no meaning.
      bundle.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
      m_codec.setParameters(bundle);
   }
   catch(Throwable e)
   {
      log.logE("requestKeyFrame", "requestKeyFrame", e);
   }
}

/**
 * @return bool.
 * @exception
 * @publicLevel  Internal
 */
private synchronized boolean dequeueInputBuffer()
{
   boolean bRet = false;

   if ( m_bStarted==false || m_codec==null )
   {
      if (m_bStarted==false)
      {
         log.logE("dequeueInputBuffer", "Not started!");
      }
      else
      {
         log.logE("dequeueInputBuffer", "No codec set!");
      }
      return bRet;
   }

   try
   {
      // Waits up to 10 ms for a free buffer.
      int ix = m_codec.dequeueInputBuffer(TIMEOUT_USECS);
      if (ix >= 0)
      {
         MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

         logD("dequeueInputBuffer", "Calling codec.getInputBuffer({0})", ix);
         ByteBuffer inBuffer = m_codec.getInputBuffer(ix);

         logD("dequeueInputBuffer", "Calling native.handleInputBuffer({0})", ix);
         // Native code fills the buffer and sets offset, size, timestamp and flags in bufferInfo.
         // The queueInputBuffer call below relies on those fields, so they must be set before it
         // runs.
         handleInputBuffer(m_nColorFormat, m_nSupportedWidth, m_nSupportedHeight, inBuffer, bufferInfo);

         logD("dequeueInputBuffer", "Calling codec.queueInputBuffer({0})", ix);
         m_codec.queueInputBuffer(ix, bufferInfo.offset, bufferInfo.size, bufferInfo.presentationTimeUs, bufferInfo.flags);

         bRet = true;
      }
      else if (ix == MediaCodec.INFO_TRY_AGAIN_LATER)
      {
         //no input buffer available...
         logD("dequeueInputBuffer", "INFO_TRY_AGAIN_LATER");
      }
      else if (ix == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED)
      {
         //Android docs indicate this value is deprecated. Lint says not to use it.
         // Solution is not to assume the output buffer indices (i.e. do not cache them
         // or do not call this method multiple times). Do not rely on this code.
         //should never reach this point
         logD("dequeueInputBuffer", "INFO_OUTPUT_BUFFERS_CHANGED");
      }
      else if (ix == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
      {
         //shouldn't happen
         VideoMediaFormat outputFormat = new VideoMediaFormat(m_codec.getOutputFormat());
         // A format change is unexpected on the input side, so it is only logged.
         if( ( m_outputFormat==null ) || ( m_outputFormat.Equals(outputFormat)==false ) )
         {
            log.logW("dequeueInputBuffer", "INFO_OUTPUT_FORMAT_CHANGED: {0}", outputFormat);
         }
      }
      else
      {
         // Error
         log.logE("dequeueInputBuffer", "error:{0}", ix);
      }
   }
   catch (Throwable e)
   {
      log.logE("dequeueInputBuffer", "dequeueInputBuffer", e);
   }

   return bRet;
}

/**
 * @return bool.
 * @exception
 * @publicLevel  Internal
 */
private synchronized boolean dequeueOutputBuffer()
{
   boolean bRet = false;

   if ( m_bStarted==false || m_codec==null )
   {
      if (m_bStarted==false)
      {
         log.logE("dequeueOutputBuffer", "Not started!");
      }
      else
      {
         log.logE("dequeueOutputBuffer", "No codec set!");
      }
      return bRet;
   }

   try
   {
      MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
      int ix = m_codec.dequeueOutputBuffer(bufferInfo, TIMEOUT_USECS);
      if (ix >= 0)
      {
         logD("dequeueOutputBuffer", "codec.dequeueOutputBuffer({0}) returned-> size:{1} ofst:{2} ts:{3}", TIMEOUT_USECS, bufferInfo.size, bufferInfo.offset, bufferInfo.presentationTimeUs);

         ByteBuffer outBuffer = m_codec.getOutputBuffer(ix);

         logD("dequeueOutputBuffer", "codec.getOutputBuffer({0}) = {1}", ix, outBuffer);

         logD("dequeueOutputBuffer", "Calling native.handleOutputBuffer({0})", ix);
         handleOutputBuffer(outBuffer, bufferInfo);

         logD("dequeueOutputBuffer", "Calling codec.releaseOutputBuffer({0})", ix);
         // Released without rendering, since configure is given no surface.
         m_codec.releaseOutputBuffer(ix, false);

         bRet = true;
      }
      else if (ix == MediaCodec.INFO_TRY_AGAIN_LATER)
      {
         //no output available yet...
         logD("dequeueOutputBuffer", "INFO_TRY_AGAIN_LATER");
      }
      else if (ix == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED)
      {
         //Android docs indicate this value is deprecated. Lint says not to use it.
         // Solution is not to assume the output buffer indices (i.e. do not cache them
         // or do not call this method multiple times). Do not rely on this code.
         //should never reach this point
         logD("dequeueOutputBuffer", "INFO_OUTPUT_BUFFERS_CHANGED");
         // Reported as true, the same as a delivered buffer, even though no data was handled.
         bRet = true;
      }
      else if (ix == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
      {
         //should never reach this point
         VideoMediaFormat outputFormat = new VideoMediaFormat(m_codec.getOutputFormat());
         if( ( m_outputFormat==null ) || ( m_outputFormat.Equals(outputFormat)==false ) )
         {
            log.logW("dequeueOutputBuffer", "INFO_OUTPUT_FORMAT_CHANGED: {0}", outputFormat);
            // Only the output path stores the new format. The input path just logs, so its message
            // can repeat.
            m_outputFormat = outputFormat;
         }
         bRet = true;
      }
      else
      {
         // Error
         log.logE("dequeueOutputBuffer", "error:{0}", ix);
      }
   }
   catch (Throwable e)
   {
      log.logE("dequeueOutputBuffer", "dequeueOutputBuffer", e);
   }

   return bRet;
}

/**
 * @param methodName
 * @param pattern Varargs list of strings.
 * @return
 * @exception
 * @publicLevel  Internal
 */
//name of function, followed by varargs list of string
private void logD( String methodName, String pattern, Object... arguments )
{
   // The constant is false, so debug lines are dropped, but their arguments are still built.
   if (ENABLE_DEBUG_LOGS)
   {
      log.logD( methodName, pattern, arguments );
   }
}

/**
 * @param nVideoCodecType IN.
 * @param strFormat IN
 * @param strDriver IN
 * @return
 * @exception
 * @publicLevel  Internal
 */
private native void createNativeObject(int nVideoCodecType, String strFormat, String strDriver);

/**
 * @param strFormat IN.
 * @param nWidth IN.
 * @param nHeight IN.
 * @param nBitRate IN.
 * @param nFrameRate IN.
 * @param nProfile IN.
 * @param nLevel IN.
 * @return
 * @exception
 * @publicLevel  Internal
 */
private native void handleFormatChange(String strFormat, int nWidth, int nHeight, int nBitRate, int nFrameRate, int nProfile, int nLevel);


/**
 * @param nColorFormat IN.
 * @param nSupportedWidth IN.
 * @param nSupportedHeight IN.
 * @param inBuffer inBuffer.
 * @param bufferInfo Out.
 * @return
 * @exception
 * @publicLevel  Internal
 */
private native void handleInputBuffer(int nColorFormat, int nSupportedWidth, int nSupportedHeight, ByteBuffer inBuffer, MediaCodec.BufferInfo bufferInfo);


/**
 * @param outBuffer
 * @param bufferInfo
 * @return
 * @exception
 * @publicLevel  Internal
 */
private native void handleOutputBuffer(ByteBuffer outBuffer, MediaCodec.BufferInfo bufferInfo);

/**
 * @param
 * @return
 * @exception
 * @publicLevel  Internal
 */
private static native void initIDs();


/**
 * Picks the encoder driver. Non-H.264 codecs are always accepted. H.264 codecs are filtered by
 * platform.
 */
private static class CodecVerifier implements VideoCodecInfo.PredicateVideoCodecInfo
{
   @Override
   public boolean test(VideoCodecInfo codecInfo)
   {
      boolean bRetVal = false;
      if(codecInfo.isH264())
      {
         if(MediaServicesInstance.IsVantagePlatform2())
         {
            bRetVal = codecInfo.getName().contains("OMX.v4l.h264.encoder");
         }
         else if(MediaServicesInstance.IsVantagePlatform3())
         {
            // On platform 3 the name must match, and Baseline, High or Main must be supported at
            // level 3.2.
            boolean knownCodec = codecInfo.getName().contains("OMX.rk.")
                && (codecInfo.supportsProfileAndLevel(MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline,MediaCodecInfo.CodecProfileLevel.AVCLevel32)
                    || codecInfo.supportsProfileAndLevel(MediaCodecInfo.CodecProfileLevel.AVCProfileHigh,MediaCodecInfo.CodecProfileLevel.AVCLevel32)
                    || codecInfo.supportsProfileAndLevel(MediaCodecInfo.CodecProfileLevel.AVCProfileMain,MediaCodecInfo.CodecProfileLevel.AVCLevel32));
            bRetVal = knownCodec;
         }
         else
         {
            // On other platforms any H.264 encoder with High profile passes.
            bRetVal = codecInfo.supportsProfile(MediaCodecInfo.CodecProfileLevel.AVCProfileHigh);
         }
      }
      else
      {
        //accept all others
        bRetVal = true;
      }
      return bRetVal;
   }
}

}
