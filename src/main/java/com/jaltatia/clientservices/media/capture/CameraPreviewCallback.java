package com.jaltatia.clientservices.media.capture;

import android.media.Image;
import android.os.Environment;

import com.jaltatia.clientservices.media.Logger;
import com.jaltatia.clientservices.media.MediaServicesInstance;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Receives preview frames from the camera and forwards them through the VideoCaptureSource.
 * Also tracks display rotation to update the video device rotation.
 */
class CameraPreviewCallback implements RotationEventListener
{
	/**
	 * Singleton, logger.
	 */
	private static final Logger mLog =  
			Logger.getInstance(CameraPreviewCallback.class);
		
	/**
	 * The object that feeds frames to the JNI layer.
	 */
	protected VideoCaptureSource m_VideoCaptureSource = null;

	/**
	 * Helper class to determine requested and actual frame rates for capture and deliver
	 */
	protected FrameRateMonitor m_FrameRateMonitor = new FrameRateMonitor("CameraPreviewCallback");
	
	/**
	 * Tracks whether the camera is mounted on the front of the device
	 * or the back.
	 */
	private boolean m_bBackCamera = false;

	/**
	 * Camera sensor orientation relative to Device display orientation
	 */
	private int m_nCameraRotationDegrees = 0;
    
	/**
     * Whether a frame has already been dumped; only one is saved
     */
    private boolean m_bImageSaved     = false;

	/**
	 * sensorOrientation is in degrees and becomes the camera rotation used in every rotation
	 * calculation.
	 */
	CameraPreviewCallback(VideoCaptureSource videoSource, boolean bBackCamera, int sensorOrientation)
    {
        m_VideoCaptureSource = videoSource;
        m_bBackCamera = bBackCamera;
        m_nCameraRotationDegrees = sensorOrientation;
    }
	
	/**
	 * @return Is Camera a Back camera?
	 */
	public boolean isBackCamera() 
	{
		return m_bBackCamera;
	}
    
    /**
     * Statistics are reset before rotation events are registered.
     */
    public void startPreview() throws IOException
    {
        synchronized(this)
        {
        	m_FrameRateMonitor.reset();
        }
        
        // Add this callback to be notified whenever orientation changes
        RotationEventDispatcher.getSharedInstance().addListener(this);
    }
    
    /**
     * The source is cleared under the same lock that onRotationChanged holds, so a rotation event
     * sees either the old source or null.
     */
    public void stopPreview ()
    {
        // Stop listening for orientation events
        RotationEventDispatcher.getSharedInstance().removeListener(this);
        
        synchronized(this)
        {
            m_VideoCaptureSource = null;
        }
    }
    
	/**
	 * These setters do not lock this object; FrameRateMonitor synchronizes them itself.
	 */
	public void setRequestedCaptureFrameRate(int nReqCaptureFrameRate) 
	{
		m_FrameRateMonitor.setRequestedCaptureFrameRate(nReqCaptureFrameRate);
	}

	public void setRequestedDeliverFrameRate(int nReqDeliverFrameRate)
	{
		m_FrameRateMonitor.setRequestedDeliverFrameRate(nReqDeliverFrameRate);
	}

	public synchronized int getRequestedCaptureFrameRate() 
	{
		return m_FrameRateMonitor.getRequestedCaptureFrameRate();
	}
	
	public synchronized int getRequestedDeliverFrameRate() 
	{
		return m_FrameRateMonitor.getRequestedDeliverFrameRate();
	}
    
	public synchronized int getMeasuredCaptureFrameRate() 
	{
		return m_FrameRateMonitor.getMeasuredCaptureFrameRate();
	}
	
	public synchronized int getMeasuredDeliverFrameRate() 
	{
		return m_FrameRateMonitor.getMeasuredDeliverFrameRate();
	}

    /**
     * Gets called when rotation changes since RotationEventDispatcher
     * calls this method with a new value for 'displayRotation'
     *
     * @param displayRotationEnum new display rotation
     */
    @Override
    public synchronized void onRotationChanged(int displayRotationEnum) 
    {        
        try
        {
        	int displayRotationDegrees = RotationEventDispatcher.getRotationDegrees(displayRotationEnum);

        	int videoDeviceRotationDegrees = 0;
        	
        	// Device rotation stays 0 on these platforms whatever the display rotation.
        	if (MediaServicesInstance.IsVantageDisplayLandscape() || MediaServicesInstance.IsVantagePlatform3())
        	{
                // Device rotation stays 0 on these platforms
                mLog.logW("onRotationChanged", "display: {0}, camera: {1}, device(K155): {2}", displayRotationDegrees, m_nCameraRotationDegrees, videoDeviceRotationDegrees);
        	}
        	else
        	{
	    		if (m_bBackCamera)
	    		{
	    			videoDeviceRotationDegrees = (m_nCameraRotationDegrees + 360 - displayRotationDegrees) % 360;
	    			
	                mLog.logW("onRotationChanged", "display: {0}, camera: {1}, device(back): {2}", displayRotationDegrees, m_nCameraRotationDegrees, videoDeviceRotationDegrees);
	    		}
	    		else
	    		{
	    			videoDeviceRotationDegrees = (m_nCameraRotationDegrees + displayRotationDegrees) % 360;
	    			
	    			mLog.logW("onRotationChanged", "display: {0}, camera: {1}, device(front): {2}", displayRotationDegrees, m_nCameraRotationDegrees, videoDeviceRotationDegrees);
	    		}
        	}
    		
            if (m_VideoCaptureSource != null)
            {
                m_VideoCaptureSource.setVideoDeviceRotation(videoDeviceRotationDegrees, m_nCameraRotationDegrees);
            }
        }
        catch(Throwable e)
        {
            mLog.logE("onRotationChanged", "Failed to set rotation of camera", e);
        }
    }
    
    /**
     * Reads capacity() bytes from the current position, so the buffer is expected to be at
     * position 0. The read advances the position.
     */
    private void dumpPlane(ByteBuffer buffer, String fileName) throws FileNotFoundException, IOException 
    {
		byte[] dmp = new byte[buffer.capacity()];
        buffer.get(dmp);
		
		FileOutputStream outputStream = new FileOutputStream(fileName);
		try
		{
	    outputStream.write(dmp);			    
		}
		finally
		{
		    outputStream.close();
		}
	}
	
	/**
	 * Expects an image with at least three planes. The flag is set only after all three writes
	 * succeed, so a failure is rethrown to the caller and the dump is tried again on a later
	 * frame.
	 */
	protected void dumpFrameOnce(Image img)
	{		
	    if (!m_bImageSaved)
		{
	        Image.Plane[] planes = img.getPlanes();
	        
	        mLog.logI("dumpFrameOnce", "Incoming resolution: {0}x{1}; (plane; pixel stride; row stride): (Y; {2}; {3}) (U; {4}; {5}) (V; {6}; {7}) ",
	        		img.getWidth(), img.getHeight(), 
	        		planes[0].getPixelStride(), planes[0].getRowStride(),
	        		planes[1].getPixelStride(), planes[1].getRowStride(),
	        		planes[2].getPixelStride(), planes[2].getRowStride()
	        		);
			
		    try 
		    {        
		    	String directory = Environment.getExternalStorageDirectory().getPath() + "/dump";
		    	File dir = new File(directory);
		    	dir.mkdirs();
			    
			    dumpPlane(planes[0].getBuffer(), directory + "/src_frame_yplane.bin");
			    dumpPlane(planes[1].getBuffer(), directory + "/src_frame_uplane.bin");
			    dumpPlane(planes[2].getBuffer(), directory + "/src_frame_vplane.bin");
		    }
		    catch (Throwable e) 
		    {
		        mLog.logE("dumpFrameOnce", "Failed to dump frame", e);
		        
		        throw new RuntimeException("Failed to dump frame", e);
		    }
		    
		    m_bImageSaved = true;
		}
	}

}
