package com.jaltatia.clientservices.media.capture;

import com.jaltatia.clientservices.media.gui.VideoSink;
import com.jaltatia.clientservices.media.gui.VideoSource;

import java.nio.ByteBuffer;

/**
 * Enqueing video frame buffers to be transmitted received by the call peer.
 */
public class VideoCaptureSource
    extends VideoSource
{
    /**
     * Format code for NV12 frames, passed as the format argument of the frame and format methods
     * below.
     */
    public final static int NV12 = 842094158;
    
    /**
     * Runs once when the class loads, before any instance or native call of this class.
     */
    static  
    {
        initIDs();
    }
    
    /**
     * Constructor with native side initialization
     */
    public VideoCaptureSource()
    {
        super();       
        // The native counterpart is created right after the base constructor, before any frame or
        // format call.
        createNativeObject();
    }
    
    @Override
    public void destroy()
    {       
        // The local sink is detached before the base class tears the source down.
        setLocalVideoSink(null);
        super.destroy();
    }
    
    // -----------------------------------------------------------------------

    /**
     * Feed video frames into the native media stack local view pipeline.
     * @param format the video frame format represented as a FOURCC constant.
     * @param buffer the video frame data.
     * @param timestampInNs the frame timestamp stored as long value.
     */
    public native void handleVideoFrameBuffer(int format, byte[] buffer, long timestampInNs);
    
    /**
     * Feed video frames into the native media stack local view pipeline.
     * @param format the video frame format represented as a FOURCC constant.
     * @param yPlane   image plane captured from Y Component of YUV Image.
     * @param yRowStride   Y Component row stride.
     * @param yPixelStride   Y Component pixel stride.
     * @param uPlane   image plane captured from U Component of YUV Image.  
     * @param uRowStride   U Component row stride.
     * @param uPixelStride   U Component pixel stride.
     * @param vPlane   image plane captured from V Component of YUV Image.
     * @param vRowStride   V Component row stride.
     * @param vPixelStride   V Component pixel stride.
     * @param timestampInNs the frame timestamp stored as long value.
     */
    public native void handleVideoFramePlanes(int format, 
                        ByteBuffer yPlane, int yRowStride, int yPixelStride, 
                        ByteBuffer uPlane, int uRowStride, int uPixelStride, 
                        ByteBuffer vPlane, int vRowStride, int vPixelStride, 
                        long timestampInNs);
    
    /**
     * Sets the provided VideoSink (a VideoLayerLocal instance attached to the Media Stack) to receive
     * video from the local camera video frame buffer feeding source.
     * @param localVideoSink the video layer to get samples for local view
     */
    public native void setLocalVideoSink(VideoSink localVideoSink);
    
    /**
     * Writes the format of the device attached to the video capture source.
     * @param format               video capture format
     * @param width                video frame width
     * @param height               video frame height
     */
    public native void setVideoInputFormat(int format, int width, int height);
    
    /**
     * Writes the format of the video capture source.
     * @param format            video capture format
     * @param width             video frame width
     * @param height            video frame height
     * @param needMirroring     flag indicating if mirroring is required
     */
    public native void setVideoOutputFormat(int format, int width, int height, boolean needMirroring);
    
    /**
     * Writes the type of the video device attached to the video capture source
     * and its rotation on horizontal plane. Rotation is set in degrees and 
     * uses UI rotation representation (as opposed to device rotation or camera
     * rotation representations). It means that when device is held in 
     * landscape with correct (left) side up, rotation is 0 degrees, 90 when
     * device is flipped 90 degrees right (right side up) 180 when device is 
     * held upside down and 270 when device is flipped 90 degrees left 
     * (left side down).
     *  
     * In general, UI rotation is co-relates to camera rotation in opposite
     * direction depending on camera type - for back-facing camera it is 
     * reciprocal, for front-facing camera it is line-symmetrical:
     *  
     * ui_rotation == 360 - camera_rotation, for back facing camera and 
     * ui_rotation == camera_rotaion, for front-facing camera 
     * 
     *  
     * @param type   The camera type as defined in VideoCamera enum, but
     *               passed as integer for JNI simplicity. 
     * @param degrees Rotation as described above.
     */
    public native void setVideoDeviceRotation(int type, int degrees);

	/**
	 * Called once from the constructor.
	 */
	private native void createNativeObject();
	private static native void initIDs();
}
