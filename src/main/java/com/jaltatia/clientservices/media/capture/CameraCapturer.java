package com.jaltatia.clientservices.media.capture;

import android.graphics.ImageFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.jaltatia.clientservices.media.Logger;
import com.jaltatia.clientservices.media.MediaServicesInstance;
import com.jaltatia.clientservices.media.Utils;
import com.jaltatia.clientservices.media.gui.NativeObject;
import com.jaltatia.clientservices.media.gui.VideoLayerLocal;
import com.jaltatia.clientservices.media.gui.VideoSource;

import java.util.concurrent.Semaphore;

/**
 * Base camera capturer. It manages the capture and preview threads and sequences
 * the steps to open and close the camera.
 */
class CameraCapturer extends NativeObject implements ICameraCapturer 
{
	/**
	 * Singleton, logger.
	 */
	private static final Logger mLog =  
			Logger.getInstance(CameraCapturer.class);
	
    /**
     * Whether the Vantage library is used.
     */
	protected boolean m_bUsingVantageLibrary = false;

	/**
	 * The object that feeds frames to the JNI layer.
	 */
	protected VideoCaptureSource m_VideoCaptureSource = new VideoCaptureSource();
    
    /**
     * A lock guarding opening/closing of the video camera.
     */
    protected Semaphore m_CameraOpenCloseLock = new Semaphore(1);	
    
    /**
	 * The application-supplied callback to allow the application to get asynchronous
	 * openVideoCamera call status.
	 */
	private VideoCaptureCompletionHandler m_VideoCaptureCompletionHandler = null;

    /**
     * Handler to deliver completion events on the Main thread
     */
    private Handler m_MainHandler = new Handler(Looper.getMainLooper());
    
    /**
     * The thread on which capture operations happen.
     * All operations that start, stop, or modify the flow of capture data must run on this thread.
     */
    private HandlerThread m_CaptureThread = null;
    
    /**
     * The thread on which preview images get forwarded.
     */
    private HandlerThread m_PreviewThread = null;

    /**
     * Stores the default capture parameters.
     */
    private VideoCaptureController.Params m_DefaultVideoCaptureParams;
    
    /**
     * Stores the capture parameters that were set by the application before starting capture.
     */
    private VideoCaptureController.Params m_VideoCaptureParams;
    
    /**
     * Tracks the camera type used for the prior capture
     */
    protected VideoCamera m_LastVideoCameraType = null;

    /**
     * The object that receives a call on every image preview frame.
     */
    protected CameraPreviewCallback m_PreviewCallback = null;

    /**
     * The object that lets us push our local preview images to the application.
     */
    protected VideoLayerLocal m_VideoLayerLocal = null;

    /**
     * Handler associated with m_CaptureThread, on which the capture is running.
     */
    protected Handler m_CaptureHandler = null;

    protected Handler m_PreviewHandler = null;
    	
	/**
	 * Picks default params by precedence: the 1080p property, then the 720p property, then the
	 * platform checks, and 272p otherwise. Only a property value of exactly "1" counts. The
	 * threads are started here so that useVideoCamera can post work straight away.
	 */
	CameraCapturer()
	{
		Logger mLog = CameraCapturer.mLog;
        mLog.logI("CameraCapturer", "Build.MODEL={0}", Build.MODEL);
        mLog.logI("CameraCapturer", "Build.PRODUCT={0}", Build.PRODUCT);
        
		boolean bAllow1080p = Utils.getSystemProperty("jaltatia.video.allow1080p").equals("1");
		String strAllow720p = Utils.getSystemProperty("jaltatia.video.allow720p");
		boolean bAllow720p = strAllow720p.equals("1");
		
		if (bAllow1080p)
		{
			setDefaultParams(VideoCaptureController.Params.p1080_30);
		}
		else if (bAllow720p)
		{
			setDefaultParams(VideoCaptureController.Params.p720_30);
		}
		else if (MediaServicesInstance.IsVantagePlatform3())
		{
			setDefaultParams(VideoCaptureController.Params.p720_30);
		}
		else if (MediaServicesInstance.IsVantagePlatform2())
		{
			setDefaultParams(VideoCaptureController.Params.p360_30);
		}
		else
		{
			setDefaultParams(VideoCaptureController.Params.p272_30);
		}
		
		// Without these threads m_CaptureHandler stays null, and useVideoCamera reports an error
		// immediately instead of opening a camera.
		startBackgroundThreads();
	}
	
	
	@Override
	public void destroy()
	{
		mLog.logI("destroy", "");
		
		// A null camera type closes any running camera on the capture thread without opening
		// another. The completion runs later on the main thread. Both outcomes stop the threads so
		// they do not outlive this object.
		useVideoCamera (null, new VideoCaptureCompletionHandler()
        {
            @Override
            public void onSuccess() { stopBackgroundThreads(); }

			@Override
			public void onError(VideoCaptureException error) 
			{ 
				stopBackgroundThreads();
            	mLog.logE("destroy", ": useVideoCamera with camera type = null failed.", error);
			}
        });
		
		if (m_VideoLayerLocal != null)
		{
			// Reset the local video layer
			m_VideoLayerLocal = null;
		}
		
		if (m_VideoCaptureSource != null)
		{
			// Destroy the video capture source
			m_VideoCaptureSource.destroy();
			m_VideoCaptureSource = null;
		}
		
		super.destroy();
	}
	
	/**
	 * Safe to call repeatedly, because a thread is only created when its field is null. Each
	 * handler is built from its thread's looper after start().
	 */
	private void startBackgroundThreads() 
	{
		if (m_CaptureThread == null)
		{
			m_CaptureThread = new HandlerThread("CameraCapture", Process.THREAD_PRIORITY_DEFAULT);
			m_CaptureThread.start();
			m_CaptureHandler = new Handler(m_CaptureThread.getLooper());
		}
		
		if (m_PreviewThread == null)
		{
			m_PreviewThread = new HandlerThread("CameraPreview", Process.THREAD_PRIORITY_DEFAULT);
			m_PreviewThread.start();
            m_PreviewHandler = new Handler(m_PreviewThread.getLooper());
		}
	}

	/**
	 * Both threads are asked to quit before either is joined, so they wind down together.
	 * quitSafely still runs messages that are already due, so a posted camera close finishes
	 * before join returns. If a join is interrupted, its fields stay set, and
	 * startBackgroundThreads will not replace that thread.
	 */
	private void stopBackgroundThreads() 
	{
		if (m_CaptureThread != null)
		{
			m_CaptureThread.quitSafely();
		}
		
		if (m_PreviewThread != null)
		{
			m_PreviewThread.quitSafely();
		}
		
		try 
		{
			if (m_CaptureThread != null)
			{
				m_CaptureThread.join();
				m_CaptureThread = null;
				m_CaptureHandler = null;
			}
		}
		catch (InterruptedException e)
		{
			mLog.logE("stopBackgroundThreads", "Failed to stop capture thread", e);
		}
		
		try 
		{
			if (m_PreviewThread != null)
			{
				m_PreviewThread.join();
				m_PreviewThread = null;
	            m_PreviewHandler = null;
			}
		}
		catch (InterruptedException e)
		{
			mLog.logE("stopBackgroundThreads", "Failed to stop preview thread", e);
		}
	}
	
	/**
     * This should be called if application wants to try to use Vantage lib
     */
	public void setUsingVantageLibrary()
	{
		SpecialResolutionFileManager.setUsingVantageLibrary();
	}
	
	@Override
	public VideoSource getVideoSource()
	{
		return m_VideoCaptureSource;
	}
	
	@Override
    public void setLocalVideoLayer(VideoLayerLocal localVideoLayer)
	{	
		// Initialize the VideoCaptureSource with the local video layer.
		m_VideoLayerLocal = localVideoLayer;
		if (m_VideoCaptureSource != null)
		{
			m_VideoCaptureSource.setLocalVideoSink(localVideoLayer);
		}
	}
	
	/**
	 * Sets the default camera params for use if setParams is not used.
	 */
	public void setDefaultParams(VideoCaptureController.Params params)
	{
		mLog.logI("setDefaultParams", "{0}", params);
		m_DefaultVideoCaptureParams = params;
		m_VideoCaptureParams = params;
	}
	
	/* (non-Javadoc)
	 * @see com.jaltatia.clientservices.media.capture.ICameraCapturer#setParams(com.jaltatia.clientservices.media.capture.VideoCaptureController.Params)
	 */
	@Override
	public void setParams(VideoCaptureController.Params params)
	{
		// On this platform the application's params are ignored and the defaults stay in effect.
		// setParamsTest does not have this check.
		if (!MediaServicesInstance.IsVantagePlatform2())
		{
			mLog.logI("setParams", "{0}", params);
			m_VideoCaptureParams = params;
		}
	}

	/* (non-Javadoc)
	 * @see com.jaltatia.clientservices.media.capture.ICameraCapturer#getParams()
	 */
	@Override
	public VideoCaptureController.Params getParams()
	{
		return m_VideoCaptureParams;
	}
	
	/**
	 * A test method to switch to a specific capture params.
	 */
	@Override
	public void setParamsTest(VideoCaptureController.Params params)
	{
		mLog.logI("setParamsTest", "{0}", params);
		m_VideoCaptureParams = params;
	}
    
	/**
	 * The frame rate getters return 0 while no preview callback exists.
	 */
	@Override
	 public int getRequestedCaptureFrameRate() 
    {
        int nResult = 0;
         
        if (m_PreviewCallback != null)
        {
             nResult = m_PreviewCallback.getRequestedCaptureFrameRate();
        }
        
        return nResult;
	}
		
	@Override
    public int getRequestedDeliverFrameRate() 
    {
	   int nResult = 0;
            
	   if (m_PreviewCallback != null)
	   {
	        nResult = m_PreviewCallback.getRequestedDeliverFrameRate();
	   }
	       
	   return nResult;
    }
		
	@Override
    public int getMeasuredCaptureFrameRate()
    {
       int nResult = 0;
             
       if (m_PreviewCallback != null)
       {
           nResult = m_PreviewCallback.getMeasuredCaptureFrameRate();
       }
       
       return nResult;
    }
		
	@Override
    public int getMeasuredDeliverFrameRate()
    {
        int nResult = 0;
        
        if (m_PreviewCallback != null)
        {
            nResult = m_PreviewCallback.getMeasuredDeliverFrameRate();
        }
        
        return nResult;
    }
    
	/**
	 * The base class reports no camera for any type and rejects a null type.
	 */
	@Override
	public boolean hasVideoCamera(VideoCamera cameraType) throws VideoCaptureException 
	{
		if (cameraType == null)
		{
			mLog.logE("hasApiCamera", "Does not support unspecified camera type");
			throw new VideoCaptureException("Does not support unspecified camera type");
		}
		
		return false;
	}
    
    /**
     * The callback replaces any earlier one before the work is posted. Reports still pending from
     * an earlier request read the field when they run, so they reach the newest callback. A null
     * camera type only closes the current camera.
     */
    @Override
    public void useVideoCamera(final VideoCamera cameraType, final VideoCaptureCompletionHandler callback)
    {
    	mLog.logI("useVideoCamera", "");
  
    	this.m_VideoCaptureCompletionHandler = callback;
        
        // Try to use the camera
    	if (m_CaptureHandler != null)
    	{
    		m_CaptureHandler.post(new Runnable() 
    		{
				@Override
				public void run() 
				{
					try 
					{
						openVideoCamera(cameraType);
                        reportSuccess();
					} 
					catch (VideoCaptureException e) 
					{
						mLog.logE("useVideoCamera", "Failed to open camera.", e);
						
						reportError(new VideoCaptureException("Failed to open camera", e));
					}
				}
		    });
        }
        else
        {
        	reportError(new VideoCaptureException("Failed to open camera"));
        }
    }

    /**
     * A running camera is always closed first, even when the same type is requested again.
     * SpecialResolutionFileManager is incremented once for each started camera and decremented
     * once when that camera is stopped or fails to start.
     */
    private void openVideoCamera(VideoCamera cameraType) throws VideoCaptureException
    {
        mLog.logW("openVideoCamera", String.valueOf(cameraType));
        
        if(isCameraStarted())
        {
            stopCamera();
            
            // Balances the incrementRefCount() made when the camera was started
            SpecialResolutionFileManager.decrementRefCount();
        }
        

        if (cameraType != null)
        {
            try
            {
                // Balanced by decrementRefCount() if starting the camera fails.
                SpecialResolutionFileManager.incrementRefCount();
                
                // Update the VideoLayerLocal
                if (m_VideoLayerLocal != null)
                {
                    // The layer is marked rotated only when switching between two different camera
                    // types. The first use, with no previous type, does not mark it.
                    if (m_LastVideoCameraType != null && m_LastVideoCameraType != cameraType)
                        {m_VideoLayerLocal.setRotated();}
                    
                    // Every camera that does not face back is mirrored.
                    m_VideoLayerLocal.setMirrored(VideoCamera.Back.ordinal() != cameraType.facing);
                }

                // Start camera
                startCamera(cameraType);
                
                // Record this as the last successfully used camera
                m_LastVideoCameraType = cameraType;
            }
            catch (Throwable e)
            {
                // Throwable is caught so that the ref count is restored for any failure, unchecked
                // ones included, before the exception is wrapped.
                SpecialResolutionFileManager.decrementRefCount();
                mLog.logE("openVideoCamera", "Failed to open camera", e);

                // Rethrow the exception wrapped with VideoCaptureException.
                throw new VideoCaptureException("Failed to open camera", e);
            }
        }
    }
    
    /**
     * The base always returns false. Without an override, openVideoCamera never stops a camera and
     * stopCamera always throws.
     */
    public boolean isCameraStarted()
    {
    	// Overridden by subclasses
    	return false;
    }
    
    /**
     * Starts the camera of the given type.
     *
     * @param cameraType camera to start
     * @throws VideoCaptureException if the camera type is unspecified or the camera is already running
     */
    public void startCamera(VideoCamera cameraType) throws VideoCaptureException 
    {
		if (cameraType == null)
		{
			mLog.logE("startCamera", "Can not start unspecified camera type");
			throw new VideoCaptureException("Can not start unspecified camera type");
		}
		
		if (isCameraStarted())
		{
			mLog.logE("startCamera", "Can not start camera - already running");
			throw new VideoCaptureException("Can not start camera - already running");
		}
	}
	
	/**
	 * Stops camera capture of video frames.
	 *
	 * @throws VideoCaptureException if the camera is not running
	 */
	public void stopCamera() throws VideoCaptureException
	{
		if (!isCameraStarted())
		{
			mLog.logE("stopCamera", "Can not stop camera - not running");
			throw new VideoCaptureException("Can not stop camera - not running");
		}
	}
    
    /**
     * @param format image format value
     * @return readable name of the image format, or its hex value if unknown
     */
    String getImageFormatString(int format)
    {
        switch (format)
        {
            case ImageFormat.UNKNOWN: return "UNKNOWN";
            case ImageFormat.RGB_565: return "RGB_565";
            case ImageFormat.NV16: return "NV16";
            case ImageFormat.NV21: return "NV21";
            case ImageFormat.YUY2: return "YUY2";
            case ImageFormat.RAW_SENSOR: return "RAW_SENSOR";
            case ImageFormat.PRIVATE: return "PRIVATE";
            case ImageFormat.YUV_420_888: return "YUV_420_888";
            case ImageFormat.RAW_PRIVATE: return "RAW_PRIVATE";
            case ImageFormat.RAW10: return "RAW10";
            case ImageFormat.RAW12: return "RAW12";
            case ImageFormat.YUV_422_888: return "YUV_422_888";
            case ImageFormat.YUV_444_888: return "YUV_444_888";
            case ImageFormat.FLEX_RGB_888: return "FLEX_RGB_888";
            case ImageFormat.FLEX_RGBA_8888: return "FLEX_RGBA_8888";
            case ImageFormat.JPEG: return "JPEG";
            case ImageFormat.DEPTH_POINT_CLOUD: return "DEPTH_POINT_CLOUD";
            case ImageFormat.Y8: return "Y8";
            case VideoCaptureSource.NV12: return "NV12";
            case ImageFormat.YV12: return "YV12";
            case ImageFormat.DEPTH16: return "DEPTH16";
            case ImageFormat.HEIC: return "HEIC";
            case ImageFormat.DEPTH_JPEG: return "DEPTH_JPEG";

            default: return "0x" + Integer.toHexString(format);
        }
    }
    
    /**
     * The callback field is read again inside the runnable, so the report goes to whichever
     * callback is current when it runs. Exceptions from the application are logged and are not
     * passed on to the main looper. Nothing is posted while no callback is set.
     */
    void reportError (final VideoCaptureException e)
    {
		Handler mainHandler = m_MainHandler;
		if (mainHandler != null)
		{
			if (m_VideoCaptureCompletionHandler != null)
			{
				mainHandler.post(new Runnable()
				{
					@Override
					public void run() 
					{
						try
						{
							if (m_VideoCaptureCompletionHandler != null)
							{
								m_VideoCaptureCompletionHandler.onError(e);
							}
						}
						catch (Throwable ex)
						{
							mLog.logE("reportError", "Exception notifiying application: "+String.valueOf(e), ex);
						}
					}
				});
			}
		}
    }

    void reportSuccess()
    {
		Handler mainHandler = this.m_MainHandler;
		if (mainHandler != null)
		{
			if (m_VideoCaptureCompletionHandler != null)
			{
				mainHandler.post(new Runnable()
				{
					@Override
					public void run() 
					{
						try
						{
							if (m_VideoCaptureCompletionHandler != null)
							{
								m_VideoCaptureCompletionHandler.onSuccess();
							}
						}
						catch (Throwable ex)
						{
							mLog.logE("reportSuccess", "Exception notifiying application", ex);
						}
					}
				});
			}
		}
    }
}
